package app.time.flow

import kotlinx.coroutines.CoroutineScope

/**
 * A screen's flow collection handed to lifecycleScope.launchWhenXxx: invoking it runs collect(),
 * which returns only when the collected flow ends or the scope is cancelled.
 */
abstract class FlowCollectJob : suspend CoroutineScope.() -> Unit {

    abstract suspend fun collect()

    override suspend fun invoke(scope: CoroutineScope) {
        collect()
    }
}
