package com.evmeria.android.ilisten.watch.play.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.guide.StreamVolumeCollector
import app.guide.VolumeMinusCollector
import app.guide.VolumePlusCollector
import app.play.viewmodel.VolumeViewModel
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import kotlinx.coroutines.launch

/**
 * Volume screen opened from the playing screen: shows the music volume on a vertical bar and
 * raises or lowers it a step per tap.
 */
class VolumeActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /** The music stream's maximum volume, as the last volume query found it. */
        @JvmField
        var lastVolume = 0
    }

    val viewModel: VolumeViewModel by viewModels()
    private val viewCache = HashMap<Int, View?>()

    override fun initLayout() {
        setContentView(R.layout.activity_volume)
    }

    override fun initViews() {
        findViewById<View>(R.id.volume_plus_btn).setOnClickListener(this)
        findViewById<View>(R.id.volume_minus_btn).setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /** A view of this screen by id, looked up once and then kept. */
    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { StreamVolumeCollector(this@VolumeActivity).getStreamVolume() }
    }

    override fun onClick(v: View) {
        lifecycleScope.launch {
            if (v.id == R.id.volume_plus_btn) {
                VolumePlusCollector(this@VolumeActivity).playAudioPlus()
            } else {
                VolumeMinusCollector(this@VolumeActivity).playAudioMinus()
            }
        }
    }
}
