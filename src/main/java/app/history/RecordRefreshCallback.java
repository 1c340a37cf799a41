/*
 * Each of its two overrides launches a RecordRefreshJob for the held EldaZaViewModel in a fresh
 * coroutine scope on the IO dispatcher, which keeps the work off the calling thread.
 */
package app.history;

import androidx.activity.result.c_2;

import app.sync.records.SyncScopeUtils;

public final class RecordRefreshCallback extends c_2 {
    public final EldaZaViewModel viewModel;

    public RecordRefreshCallback(EldaZaViewModel eldaZaViewModel) {
        this.viewModel = eldaZaViewModel;
    }

    // Failure and success both start the same background refresh
    @Override
    public final void a(int i, String str) {
        // A new scope is created on every call, so repeated callbacks start independent jobs
        // rather than sharing one.
        SyncScopeUtils.launch(SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getIO()), null, 0, new RecordRefreshJob(viewModel, null), 3);
    }

    @Override
    public final void g(Object obj) {
        SyncScopeUtils.launch(SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getIO()), null, 0, new RecordRefreshJob(viewModel, null), 3);
    }
}
