package app.task

/**
 * A unit of background work with its input: AppExecutors runs [invoke] with [input] off the main
 * thread, then hands the result to [onResult] on the main thread.
 */
abstract class Task<IN, OUT>(@JvmField val input: IN) {
    abstract fun invoke(input: IN): OUT

    open fun onResult(result: OUT) {
    }
}
