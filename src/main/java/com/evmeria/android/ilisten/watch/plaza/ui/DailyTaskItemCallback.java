package com.evmeria.android.ilisten.watch.plaza.ui;

import android.content.Intent;

import app.plaza.adapter.DailyTaskAdapter;
import app.plaza.model.DailyTaskItem;

/**
 * What the rows of the daily task list do: the login row signs in, the prize row opens the prizes
 * to collect, a task row opens the task's page unless the task is finished or timed out.
 */
public final class DailyTaskItemCallback implements DailyTaskAdapter.OnDailyTaskClickListener {
    public final DailyTaskListActivity activity;

    public DailyTaskItemCallback(DailyTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinishClick() {
        DailyTaskListActivity.trackEvent(activity, null, "prize", 1);
        activity.startActivity(new Intent(activity, DailyTaskPrizeListActivity.class));
    }

    @Override
    public void onReceiveClick() {
        DailyTaskListActivity.trackEvent(activity, null, "login", 1);
        activity.loadDailyTask();
    }

    @Override
    public void onItemClick(DailyTaskItem item) {
        if ("1".equals(item.status) || "2".equals(item.status)) {
            return;
        }
        DailyTaskListActivity.trackEvent(activity, null, "task", 1);
        // finish type "1": opening the task's page does it, so it is reported done as it opens
        if ("1".equals(item.finishType) && item.id != null && app.task2.UserSession.isLoggedIn()) {
            activity.getViewModel().finishTaskTrigger.setValue(item.id);
        }
        if (item.uri != null && item.uri.length() > 0) {
            activity.openRoute(item.uri);
        }
    }

    @Override
    public void onTaskInfoClick() {
        DailyTaskListActivity.trackEvent(activity, null, "help", 1);
        activity.openRoute("ilisten:///trf/picture?id=117");
    }
}
