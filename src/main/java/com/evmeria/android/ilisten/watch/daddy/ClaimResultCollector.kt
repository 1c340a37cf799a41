/*
 * Turns each claim result from the view model's subtitlesState flow into feedback on
 * DaddyGiftActivity. SUCCESS, or ERROR with code 422, sets finished, shows the success toast and
 * may close the screen. Any other ERROR shows the failure toast, and other statuses do nothing.
 * Toasts and closing are skipped once the activity is destroyed.
 */
package com.evmeria.android.ilisten.watch.daddy

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import resource.ResultCodes
import util.ToastUtils

internal class ClaimResultCollector(private val activity: DaddyGiftActivity) : FlowCollector<Resource<Pair<String?, Boolean>>> {
    override suspend fun emit(value: Resource<Pair<String?, Boolean>>) {
        when (value.status) {
            ResultCodes.SUCCESS -> {
                // finished is set even when the activity is destroyed, so back and swipe-right
                // will close the screen rather than reopen the exit dialog.
                activity.finished = true
                if (!activity.isDestroyed) {
                    val data = value.data;
                    ToastUtils.showMessage(activity, "领取成功", Toast.LENGTH_SHORT)
                    // The screen closes only when the pair is non-null and its Boolean is true;
                    // otherwise it stays open after the toast.
                    if (data != null && data.second) activity.finish()
                }
            }

            // 422 同样视为领取成功
            ResultCodes.ERROR -> if (value.code == 422) {
                activity.finished = true
                if (!activity.isDestroyed) {
                    val data = value.data;
                    ToastUtils.showMessage(activity, "领取成功", Toast.LENGTH_SHORT)
                    if (data != null && data.second) activity.finish()
                }
            } else if (!activity.isDestroyed) {
                ToastUtils.showMessage(activity, "领取失败", Toast.LENGTH_SHORT)
            }

            else -> {}
        }
    }
}
