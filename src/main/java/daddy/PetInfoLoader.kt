package daddy

import com.evmeria.android.ilisten.watch.daddy.DaddyActivity

/**
 * Suspends while it collects the petInfo flow into a PetInfoCollector.
 */
suspend fun PetInfoLoader(activity:DaddyActivity){
   activity.viewModel.petInfo.collect(PetInfoCollector(activity))
}
