/*
 * Reports a change in the pet's draw count to the lottery API on an IO coroutine. It clears the
 * locally stored treasure case count once the server accepts the change.
 */
package daddy

import lottery.LotteryApiCalls as LotteryApi
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.PetSession
import util.LocalStore

fun changePetDrawNumber(deltaNum: Int) {
    CoroutineScope(Dispatchers.IO).launch {
        val jsonBody = JsonObject()
        jsonBody.addProperty("delta_num", deltaNum)
        // A missing pet ID is sent as 0.
        val result = LotteryApi.changeLotteryNum(if (PetSession.petId != null) (PetSession.petId ?: 0) else 0, jsonBody)
        // The stored count is only reset when the call succeeds and the session's draw number is
        // not negative.
        if (result.isSuccess && PetSession.drawNumber() >= 0) {
            LocalStore.putInt(0, DaddyManager.KEY_TREASURE_CASE_NUMBER)
        }
    }
}
