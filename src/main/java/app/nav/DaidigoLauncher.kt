/*
 * Acts as the listener for a StepChain. Once the chain completes, it shows a non-cancellable
 * loading dialog and fetches the adventure config on an IO scope. Back on the main thread it then
 * opens GameMainActivity with the config, shows the open-hours dialog, or toasts the resolved
 * error. For the open and closed cases it sends an enter_daidigo event first.
 */
package app.nav

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import analytics.EventBuilder
import app.adventure.dialog.OpenDialog
import app.daddy.support.DaddyHelper
import app.permission2.StepChain
import player.PlayerManager
import app.sync.records.SyncScopeUtils
import app.watch.adventure.GameRepo
import com.evmeria.android.ilisten.watch.adventure.ui.GameMainActivity
import drawing.LoadingDialog
import util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

class DaidigoLauncher(val context: Context) : StepChain.StepListener{

    override fun onComplete() {
        val dialog = LoadingDialog(context)
        dialog.setMessage("")
        dialog.setCancelable(false)
        dialog.show()
        // Load the adventure config in the background, then act on it on the main thread
        SyncScopeUtils.createScope(Dispatchers.IO).launch {
            val repo = GameRepo()
            var result = repo.getAdventureConfig()
            withContext(Dispatchers.Main) {
                // context is cast to Activity here and to AppCompatActivity below, so the launcher
                // must be built with an AppCompatActivity; a destroyed activity ends the block
                // early.
                if ((context as Activity).isDestroyed) {
                    return@withContext
                }
                if (result.isSuccess) {
                    if (result.data.isOpen()) {
                        PlayerManager.resume()
                        EventBuilder(null, "enter_daidigo", "1").apply { putString("status", "succeed") }.send(false)
                        val intent = Intent(context, GameMainActivity::class.java)
                        intent.putExtra("key_config", result.data)
                        context.startActivity(intent)
                    } else {
                        // The closed case still counts as an entry attempt and is logged with
                        // status failed before the open-hours dialog is shown.
                        EventBuilder(null, "enter_daidigo", "1").apply { putString("status", "failed") }.send(false)
                        OpenDialog.newInstance(result.data.open_hours)
                            .show((context as AppCompatActivity).supportFragmentManager, "")
                    }
                } else {
                    // On failure DaddyHelper turns the result into message text, which is shown as
                    // a toast.
                    val error =  DaddyHelper.resolveErrorMessage(result, null)
                    ToastUtils.show(error)
                }
                dialog.dismiss()
            }
        }
    }

    /**
     * Errors from the step chain are ignored, so on that path no dialog is shown and no request is
     * started.
     */
    override fun onError(code: Int, message: String) {

    }
}
