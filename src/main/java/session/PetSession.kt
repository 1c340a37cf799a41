package session

import daddy.DaddyManager
import settings.PetRuntimeSettings

/**
 * The pet's values that its requests read: the lottery its treasure boxes draw from (from the
 * server config) and the boxes kept on the device while logged out.
 */
object PetSession {
    val petId: Int?
        get() = PetRuntimeSettings.lotteryId

    fun drawNumber(): Int = DaddyManager.getTreasureCaseNumber()
}
