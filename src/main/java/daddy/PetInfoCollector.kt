/*
 * On success, stores the received PetData on the activity and shows its pet name, then refreshes
 * the name guide. On a 404 error it resyncs the hatched state, but only if DaddyManager thinks the
 * pet has hatched.
 */
package daddy

import androidx.appcompat.widget.AppCompatTextView
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.daddy.DaddyActivity
import kotlinx.coroutines.flow.FlowCollector
import app.story.model.PetData
import resource.Resource
import resource.ResultCodes

class PetInfoCollector(private val activity: DaddyActivity): FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when(value.status){
            ResultCodes.LOADING -> {}
            ResultCodes.SUCCESS -> {
                val pet = value.data as PetData?
                pet?.let {
                    activity.petInfo = it
                    // Falls back to the fixed default name when the pet info or its name is null.
                    activity.findViewById<AppCompatTextView>(R.id.mDaddyName).text = it.pet_info?.name?:"小袋迪"
                }
                // Runs even when the data is null, so the guide refreshes on every success.
                activity.updateNameGuide()
            }
            ResultCodes.ERROR -> {
                if(value.code == 404 && DaddyManager.hatched){
                    DaddyManager.syncDaddyHatchedState()
                }
            }
            else -> {}
        }
    }
}
