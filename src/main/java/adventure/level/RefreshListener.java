/*
 * Handles a retry from a checkpoint list's refresh view by first showing the loading state, then
 * asking the fragment to load its checkpoints again.
 */
package adventure.level;

import com.evmeria.android.ilisten.watch.widget.RefreshView;

public final class RefreshListener implements RefreshView.OnRetryListener {

    public final CheckPointListFragment owner;

    @Override
    public final void onRetry() {
        this.owner.refreshView.setState(RefreshView.RefreshState.ing);
        this.owner.loadCheckPoints();
    }

    public RefreshListener(CheckPointListFragment checkPointListFragment) {
        this.owner = checkPointListFragment;
    }
}
