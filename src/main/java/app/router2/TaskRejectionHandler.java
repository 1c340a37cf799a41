/*
 * Rejection policy for a ThreadPoolExecutor that only logs an error through ARouter's logger; the
 * rejected task is not run or retried, and the submitter gets no exception.
 */
package app.router2;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 这个类的作用 线程池拒绝处理
 */
public final class TaskRejectionHandler
  implements RejectedExecutionHandler
{
    @Override
    public final void rejectedExecution( Runnable r , ThreadPoolExecutor executor )
    {
        ARouter.logger.error( "ARouter::" , "Task rejected, too many task!" );
    }
}
