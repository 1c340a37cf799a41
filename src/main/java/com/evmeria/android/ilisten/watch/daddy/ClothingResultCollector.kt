/*
 * Turns each Resource emitted by the dress-up request into UI work on PetClothingSelectActivity.
 * On a result it hides the loading indicator and sends a dress-up report through
 * activity.reportDressUpResult. It then either returns the chosen item to the caller or opens a
 * follow-up screen. It reads the activity's clothingItem, position and pageType, so those must be
 * set before the flow emits. Statuses whose ordinal is neither 0 nor 1 are ignored and do not hide
 * the loading indicator.
 */
package com.evmeria.android.ilisten.watch.daddy

import android.app.Activity
import android.content.Intent
import com.evmeria.android.ilisten.watch.daddy.service.DaddyPetTacticsJobService
import com.evmeria.android.ilisten.watch.mine.ui.ShellLittleMenuActivity
import app.danmaku3.DanmakuColorList
import loading.ClickGuard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import resource.Resource
import account.qrcode.LoginQrLaunch
import account.qrcode.QrInfo
import util.ToastUtils
import app.danmaku.DmkVipFragment

class ClothingResultCollector(private val activity: PetClothingSelectActivity) :
    FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when (value.status.ordinal) {
            0 -> {// 状态为0表示成功
                ClickGuard.hideLoading()
                // canuse is "y" only when chapterId is 1; a null clothingItem falls back to 2 and
                // gives "n". Each failure branch below derives it the same way.
                val type = activity.clothingItem?.chapterId ?: 2
                val canUse = if (type == 1) "y" else "n"
                activity.reportDressUpResult(
                    "succeed",
                    null, activity.clothingItem?.id, canUse
                )
                ToastUtils.show("更换装扮成功")
                DaddyPetTacticsJobService.Starter.start("normal")
                // The result Intent carries the item id (1 if the item is null) and the list
                // position so the caller can update that row. finish runs right after setResult,
                // so the caller receives RESULT_OK.
                Intent().apply {
                    putExtra("petClothingId", activity.clothingItem?.id ?: 1)
                    putExtra("position", activity.position)
                    activity.setResult(Activity.RESULT_OK, this)
                    activity.finish()
                }
            }

            1 -> {// 1表示失败，失败原因由code值决定
                ClickGuard.hideLoading()
                when (value.code) {
                    1 -> {
                        val type = activity.clothingItem?.chapterId ?: 2
                        val canUse = if (type == 1) "y" else "n"
                        activity.reportDressUpResult("failed", "bk", activity.clothingItem?.id, canUse)
                        activity.startActivity(
                            Intent(
                                activity,
                                ShellLittleMenuActivity::class.java
                            )
                        )
                    }

                    2 -> {// vip
                        val type = activity.clothingItem?.chapterId ?: 2
                        val canUse = if (type == 1) "y" else "n"
                        activity.reportDressUpResult("failed", "vip", activity.clothingItem?.id, canUse)
                        // The report above is sent even when clothingItem is null, but the VIP
                        // dialog is shown only for a non-null item.
                        activity.clothingItem?.let {
                            val dmkVipFragment = DmkVipFragment.newInstance(
                                DanmakuColorList.DanmakuColor().apply {
                                    role_avatar = it.chapterName
                                    auth_type = 1
                                    role_id = it.id
                                    // For pageType 3 the dialog item gets itemType 6 and the
                                    // source string "pet_dressup"; any other pageType, including
                                    // null, passes an empty source.
                                    if (activity.pageType == 3) {
                                        itemType = 6
                                    }
                                }, if (activity.pageType == 3) "pet_dressup" else ""
                            )
                            dmkVipFragment.show(activity.supportFragmentManager, "")
                        }
                    }

                    // Code 401 sends no report. It builds a QR login request titled "petDressRoom"
                    // and runs it in a new Main-dispatcher scope that is not tied to the
                    // activity's lifecycle.
                    401 -> QrInfo().apply {
                        title = "petDressRoom"
                        status = 0
                        subtitle = null
                        width = null
                        height = null
                        content = null
                        type = null
                        token = null
                        sessionId = null
                    }.let { qrInfo ->
                        CoroutineScope(Dispatchers.Main).launch {
                            LoginQrLaunch(activity, qrInfo, null).invokeSuspend(Unit)
                        }
                    }

                    else -> {
                        val type = activity.clothingItem?.chapterId ?: 2
                        val canUse = if (type == 1) "y" else "n"
                        activity.reportDressUpResult("failed", "others", activity.clothingItem?.id, canUse)
                        // Any failure code not listed above shows the server's own message text.
                        ToastUtils.show(value.message)
                    }
                }
            }
        }
    }

}
