package com.evmeria.android.ilisten.watch.play.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.play.viewmodel.PlayAudioMinusFlow
import app.play.viewmodel.PlayAudioPlusFlow
import app.play.viewmodel.StreamVolumeFlow
import app.play.viewmodel.VolumeViewModel
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Volume screen opened from the playing screen: shows the music volume and raises or lowers it a
 * step per tap.
 */
class VolumeActivity : BaseActivity(), View.OnClickListener {
    private val viewModel: VolumeViewModel by viewModels()
    private lateinit var levelText: TextView
    private lateinit var levelBar: ProgressBar

    override fun initLayout() {
        setContentView(R.layout.activity_volume)
    }

    override fun initViews() {
        levelText = findViewById(R.id.volume_level_tv)
        levelBar = findViewById(R.id.volume_level_pb)
        findViewById<View>(R.id.volume_plus_btn).setOnClickListener(this)
        findViewById<View>(R.id.volume_minus_btn).setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            flow { StreamVolumeFlow(viewModel)(this) }.collect { (current, max) ->
                levelBar.max = max
                showLevel(current)
            }
        }
    }

    override fun onClick(v: View) {
        lifecycleScope.launch {
            if (v.id == R.id.volume_plus_btn) {
                flow { PlayAudioPlusFlow(viewModel)(this) }.collect { showLevel(it) }
            } else {
                flow { PlayAudioMinusFlow(viewModel)(this) }.collect { showLevel(it) }
            }
        }
    }

    private fun showLevel(level: Int) {
        levelBar.progress = level
        levelText.text = level.toString()
    }
}
