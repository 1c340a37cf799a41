package app.task

/**
 * Background work that needs no input: AppExecutors.runInDiskIO runs [compute] on the IO pool,
 * then hands the result to [onResult] on the main thread.
 */
abstract class FixedTask<OUT> {
    abstract fun compute(): OUT

    open fun onResult(result: OUT) {
    }
}
