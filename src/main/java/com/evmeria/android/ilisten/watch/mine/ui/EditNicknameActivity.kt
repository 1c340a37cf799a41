/*
 * Edits a nickname, either the signed-in user's own (refer "mine_info") or a pet's (refer
 * "pet_info"). The text is not typed here: tapping the name opens SearchActivity with the current
 * text. The text that comes back replaces or extends the field in onActivityResult. The delete
 * button removes the last character. Confirm checks that the length is between 1 and 20 and sends
 * the name to the view model that matches refer. Success and failure are handled by observers set
 * up in initData, which show a toast and close the screen on success. Both buttons share one
 * debounce timestamp in ClickGuard.
 */
package com.evmeria.android.ilisten.watch.mine.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import guard.ClickGuard
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.evmeria.android.ilisten.watch.search.SearchActivity
import daddy.DaddyViewModel as PetViewModel
import daddy.changeDaddyPetInfo
import kotlinx.coroutines.launch
import resource.Resource
import resource.ResultCodes
import app.task2.UserSession
import util.ToastUtils
import app.history.EditUserInfoViewModel

class EditNicknameActivity : BaseActivity(), View.OnClickListener {

    /**
     * The lazy delegate gets the ViewModel only on first use, and it is scoped to this activity.
     */
    private val mineInfoViewModel: EditUserInfoViewModel by lazy {
        ViewModelProvider(this)[EditUserInfoViewModel::class.java]
    }

    private val petInfoViewModel: PetViewModel by lazy {
        ViewModelProvider(this)[PetViewModel::class.java]
    }

    /**
     * For any refer value other than the two handled ones, initData sets up no observer and
     * confirm saves nothing once validation passes.
     */
    private var refer: String = "mine_info"
    private var petName: String = ""

    override fun initData(b: Bundle?) {
        // A missing "refer" extra is treated as editing the user's own nickname.
        refer = intent?.getStringExtra("refer") ?: "mine_info"
        if (refer == "mine_info") {
            // If no profile is loaded, the field stays empty and the counter is not refreshed.
            UserSession.profile?.run {
                findViewById<TextView>(R.id.tv_nickname).text = nickname
                updateNicknameCount()
            }
            // The observer stays tied to this activity's lifecycle; on failure it shows the
            // message and keeps the screen open.
            mineInfoViewModel.memberInfoResult.observe(this) {
                if (it.isSuccess()) {
                    ToastUtils.show(getString(R.string.change_success))
                    finish()
                } else {
                    ToastUtils.show(it.message)
                }
            }
        } else if (refer == "pet_info") {
            petName = intent?.getStringExtra("name") ?: ""
            findViewById<TextView>(R.id.tv_nickname).text = petName
            updateNicknameCount()
            // launchWhenStarted pauses collection while the activity is stopped, and the scope
            // cancels it on destroy.
            lifecycleScope.launchWhenStarted {
                petInfoViewModel.changePetInfo.collect { result ->
                    when (result.status) {
                        ResultCodes.SUCCESS -> {
                            ToastUtils.show(getString(R.string.change_success))
                            finish()
                        }
                        else -> {
                            ToastUtils.show(result.message)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_nickname -> {
                // ignore repeated clicks within 500 ms
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val interval = elapsedRealtime - ClickGuard.lastClickTime
                // A click counts only if at least 500 ms have passed, e.g. last 1000 and now 1300
                // is ignored, while now 1600 goes through; a zero or negative interval is not
                // blocked.
                if (0L < interval && interval < 500L) {
                    return
                }
                ClickGuard.lastClickTime = elapsedRealtime
                // The input screen opens only while the name is under 20 characters; at 20 a limit
                // toast is shown instead.
                if (findViewById<TextView>(R.id.tv_nickname).text.length < 20) {
                    val content = findViewById<TextView>(R.id.tv_nickname).text.toString()
                    val intent = Intent(this@EditNicknameActivity, SearchActivity::class.java)
                    intent.putExtra("pageType", 3)
                    intent.putExtra("defaultContent", content)
                    // Request code 2 is the one onActivityResult checks for.
                    startActivityForResult(intent, 2)
                } else {
                    ToastUtils.show(getString(R.string.content_mecism))
                }
            }
            R.id.editor_del_img -> {
                val text = findViewById<TextView>(R.id.tv_nickname).text.toString()
                if (!TextUtils.isEmpty(text)) {
                    // Removes one UTF-16 unit from the end and updates the counter; an empty field
                    // is left alone.
                    findViewById<TextView>(R.id.tv_nickname).text = text.substring(0, text.length - 1)
                    updateNicknameCount()
                }
            }
            R.id.mConfirmLabel -> { // 编辑——完成
                // ignore repeated clicks within 500 ms
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val interval = elapsedRealtime - ClickGuard.lastClickTime
                if (0L < interval && interval < 500L) {
                    return
                }
                ClickGuard.lastClickTime = elapsedRealtime
                // An empty name is rejected before the length check.
                if (findViewById<TextView>(R.id.tv_nickname).text.isEmpty()) { // 不允许空昵称
                    ToastUtils.show(getString(R.string.input_nickname))
                    return
                }

                // The text can go past 20 because onActivityResult appends without a limit, so
                // this check is what blocks saving; exactly 20 is allowed.
                if (findViewById<TextView>(R.id.tv_nickname).text.length > 20) {
                    ToastUtils.show(getString(R.string.content_mecism20))
                    return
                }

                if (refer == "mine_info") {
                    // Only the fifth argument carries a value, the new nickname.
                    mineInfoViewModel.updateMemberInfo(null,
                        null, null, null, findViewById<TextView>(R.id.tv_nickname).text.toString(), null)
                } else if (refer == "pet_info") {
                    // Runs in lifecycleScope, so it is cancelled if the activity is destroyed; the
                    // outcome arrives through changePetInfo, which initData collects.
                    lifecycleScope.launch { petInfoViewModel.changeDaddyPetInfo(findViewById<TextView>(R.id.tv_nickname).text.toString()) }
                }
            }
        }
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tv_nickname).setOnClickListener(this)
        findViewById<TextView>(R.id.mConfirmLabel).setOnClickListener(this)
        findViewById<ImageView>(R.id.editor_del_img).setOnClickListener(this)
    }

    override fun initLayout() {
        setContentView(R.layout.bady_nickname_editor_activity)
    }

    private fun updateNicknameCount() {
        // Shows the current length against the limit, e.g. a 12-character name gives "12/20";
        // every path that changes the text calls this.
        findViewById<TextView>(R.id.tv_editor_num_info_label).text = "${findViewById<TextView>(R.id.tv_nickname).text.length}/20"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and a missing intent leave the field unchanged.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            val inputContent = data.getStringExtra("inputContent")
            val isSwitchAll = data.getBooleanExtra("isSwitchAll", false)
            // With isSwitchAll the returned text replaces the field, and null becomes empty;
            // otherwise it is appended, e.g. "ab" plus "c" gives "abc".
            findViewById<TextView>(R.id.tv_nickname).text = if (isSwitchAll) {
                    inputContent ?: ""
                } else {
                    findViewById<TextView>(R.id.tv_nickname).text.toString() + inputContent
                }
            updateNicknameCount()
        }
    }
}
