package daddy

import com.evmeria.android.ilisten.watch.daddy.DaddyActivity

/**
 * Suspends while it collects the livePetState flow into a LimitCollector.
 */
suspend fun LimitLoader(activity:DaddyActivity){
    activity.viewModel.livePetState.collect(LimitCollector(activity))
}
