/*
 * Runs task work off the main thread with coroutines and hands each result back on the main
 * thread. Every entry point launches in a new scope on Dispatchers.Main and moves compute or
 * invoke onto the IO or Default pool with withContext. It then calls onResult on the main thread.
 * MainThreadExecutor posts plain Runnables to the main dispatcher. The scopes are not stored
 * anywhere.
 */
package app.core

import app.task.FixedTask
import app.task.Task
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppExecutors {
    /**
     * 在主现场可调用
     */
    @JvmStatic
    fun <OUT> runInDiskIO(task: FixedTask<OUT>) {
        CoroutineScope(Dispatchers.Main).launch {
            // withContext suspends the main-thread coroutine without blocking it, and the block's
            // value comes back to main as result.
            val result = withContext(Dispatchers.IO) {
                task.compute()
            }
            task.onResult(result)
        }
    }
    /**
     * 在主现场可调用
     */
    @JvmStatic
    fun <IN, OUT> runInNetworkIO(task: Task<IN, OUT>) {
        CoroutineScope(Dispatchers.Main).launch {
            // The task is invoked with its own input field, so input must be set before the task
            // is submitted.
            val result = withContext(Dispatchers.IO) {
                task.invoke(task.input)
            }
            task.onResult(result)
        }
    }
    /**
     * Same main to worker to main round trip as the IO variants, but on the Default pool, which is
     * sized for CPU-bound work.
     */
    @JvmStatic
    fun <IN,OUT> runInWorkerThread (task: Task<IN, OUT>) {
        //CPU密集型计算，使用Dispatchers.Default
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            val result = withContext(Dispatchers.Default) { task.invoke(task.input) }
            task.onResult(result)
        }
    }
    /** Work without input (FixedTask): compute on the Default pool, onResult back on the main thread. */
    @JvmStatic
    fun <OUT> runInWorkerThread(task: FixedTask<OUT>) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.Default) { task.compute() }
            task.onResult(result)
        }
    }
    object MainThreadExecutor : Executor {
        override fun execute(command: Runnable) {
            // Plain Dispatchers.Main posts the runnable rather than running it inline, so it runs
            // later even when execute is called from the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                command.run()
            }
        }
    }
}
