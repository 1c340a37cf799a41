/*
 * Suspends while it collects the drawNumber flow into a CountCollector.
 */
package daddy

import com.evmeria.android.ilisten.watch.daddy.DaddyActivity

suspend fun CountLoader(activity:DaddyActivity){
    activity.viewModel.drawNumber.collect(CountCollector(activity))
}
