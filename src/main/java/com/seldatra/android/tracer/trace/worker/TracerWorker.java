/*
 * WorkManager job that calls TraceManager.loadPending on a background thread and turns the outcome
 * into a WorkManager result.
 */
package com.seldatra.android.tracer.trace.worker;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.trace.TraceManager;

/**
 * 后台执行埋点任务
 */
public final class TracerWorker extends Worker {
    public TracerWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public final Result doWork() {
        try {
            TraceManager.INSTANCE.loadPending();
            return new Result.Success();
        } catch (Throwable e) {
            return new Result.Failure();
        }
    }
}
