/*
 * Quieter task-result handling: on status ordinal 0 it calls refreshData only when the response
 * code equals 0, with no message shown. On ordinal 1 it toasts a fixed load-failed string, and
 * everything else is ignored.
 */
package app.plaza;

import com.evmeria.android.ilisten.watch.plaza.ui.DailyTaskListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import api.model.ResultResponse;

import resource.Resource;

import util.ToastUtils;


public final class TaskResultObserver extends Lambda implements Function1 {

    public final DailyTaskListActivity activity;

    public TaskResultObserver(
        final DailyTaskListActivity targetActivity
    ) {
        super(1);
        this.activity = targetActivity;
    }

    @Override
    public final Object invoke(
        final Object data
    ) {
        Resource resource = (Resource)data;
        int statusCode = resource.status.ordinal();
        switch (statusCode) {
            case 0: {
                ResultResponse response = (ResultResponse)resource.data;
                Integer resultCode = null;
                if (response != null) {
                    resultCode = response.result;
                }
                // A null response or a null code skips the refresh, and a non-zero code is dropped
                // without any feedback.
                if (resultCode != null) {
                    int successCode = 0;
                    // The Integer is unboxed only after the null check, so the comparison is
                    // numeric.
                    if (resultCode == successCode) {
                        int unusedVar = DailyTaskListActivity.DEFAULT_PAGE;
                        activity.refreshData();
                    }
                }
                break;
            }
            case 1: {
                int errorMsg = com.evmeria.android.ilisten.watch.R.string.com_tips_list_loaded_failed;
                ToastUtils.showToast(errorMsg);
                break;
            }
            default:
                break;
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
