/*
 * Shows the pet's profile and lets the user open the nickname editor. Pet data comes from
 * DaddyViewModel.petInfo and is collected by PetInfoCollector. That collector fills the views and
 * stores the latest PetData in petInfo, which onClick reads when building the editor Intent.
 */
package com.evmeria.android.ilisten.watch.daddy

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.evmeria.android.ilisten.watch.mine.ui.EditNicknameActivity
import daddy.DaddyViewModel
import app.story.model.PetData

/**
 * 宠物信息
 */
class DaddyPetInfoActivity : BaseActivity(), View.OnClickListener {
    private val viewModel by lazy {
        ViewModelProvider(this)[DaddyViewModel::class.java]
    }

    var petInfo: PetData? = null
    override fun onResume() {
        super.onResume()
        // Reloading on every resume means the shown name is refreshed after the user comes back
        // from EditNicknameActivity.
        viewModel.loadDaddyPetInfo()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The collector looks up views by id, so emissions rely on the layout already being set;
        // launchWhenCreated also stops collection when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.petInfo.collect(PetInfoCollector(this@DaddyPetInfoActivity))
        }
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.llNameLayout).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.llNameLayout -> {
                // Until pet data arrives this falls back to "小袋迪", the same default name that
                // PetInfoCollector displays.
                val petName = petInfo?.pet_info?.name ?: "小袋迪"
                val intent = Intent(this, EditNicknameActivity::class.java)
                intent.putExtra("refer", "pet_info")
                intent.putExtra("name", petName)
                startActivity(intent)
            }
        }
    }

    override fun initLayout() {
        setContentView(R.layout.activity_petinfo)
    }

    companion object {
        private const val DEFAULT_CODE: Int = 0
    }
}
