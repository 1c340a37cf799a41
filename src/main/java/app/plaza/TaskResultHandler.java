/*
 * Handles the response to a task action on the daily-task list. Status ordinal 0 inspects the
 * ResultResponse: code 0 toasts its message and reloads the screen through refreshData, and any
 * other code only toasts the message. Ordinal 1 toasts a fixed load-failed string, and other
 * statuses are ignored.
 */
package app.plaza;

import com.evmeria.android.ilisten.watch.plaza.ui.DailyTaskListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import api.model.ResultResponse;

import resource.Resource;

import util.ToastUtils;

import resource.ResultCodes;

public final class TaskResultHandler extends Lambda implements Function1 {

    public final DailyTaskListActivity activity;

    public TaskResultHandler(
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
        ResultCodes statusValue = resource.status;
        int statusCode = statusValue.ordinal();
        switch (statusCode) {
            case 0: {
                ResultResponse response = (ResultResponse)resource.data;
                Integer resultValue = null;
                if (response != null) {
                    resultValue = response.result;
                }
                int successCode = 0;
                // The null test comes first, so the Integer is never unboxed when absent. A null
                // response or a null code takes this failure path, and a missing response gives
                // the toast a null message.
                if (resultValue == null || resultValue != successCode) {
                    String errorMsg = null;
                    if (response != null) {
                        errorMsg = response.msg;
                    }
                    ToastUtils.showToast(errorMsg);
                    break;
                }
                String successMsg = null;
                if (response != null) {
                    successMsg = response.msg;
                }
                ToastUtils.showToast(successMsg);
                int unusedVar = DailyTaskListActivity.DEFAULT_PAGE;
                activity.refreshData();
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
