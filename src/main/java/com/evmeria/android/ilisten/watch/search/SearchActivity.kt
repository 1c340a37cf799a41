package com.evmeria.android.ilisten.watch.search

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import adventure.level.SwitchRunnable
import app.core.AppExecutors
import app.guide.PlayingTouchListener
import app.search2.SearchViewFactory
import app.search2.SearchWordsLoader
import app.search2.SearchWordsViewModel
import app.search2.VoiceResultHandler
import app.search2.VoiceViewModel
import app.speech.RecordPermissionListener
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.evmeria.android.ilisten.watch.databinding.ActivitySearchBinding

/**
 * Voice search and voice input. Holding the voice button records, releasing it recognizes. With
 * pageType 0 the recognized text opens SearchResultActivity; pageType 1 to 3 (danmaku content,
 * nickname, ...) returns it to the caller as "inputContent" (VoiceResultHandler).
 */
class SearchActivity : BaseActivity() {

    companion object {
        private const val REQUEST_RECORD_AUDIO = 1
    }

    val binding: ActivitySearchBinding by lazy { ActivitySearchBinding.inflate(layoutInflater) }

    val voiceViewModel: VoiceViewModel by viewModels()

    private val wordsViewModel: SearchWordsViewModel by viewModels()

    @JvmField
    val gestureDetector: Lazy<GestureDetector> = lazy { GestureDetector(this, SearchGestureListener(this)) }

    /** Index of the next hot-word entry SwitchRunnable shows. */
    @JvmField
    var switchIndex = 0

    /** The caller's pageType: 0 searches, 1 to 3 return the text. */
    @JvmField
    var searchMode = 0

    override fun initLayout() {
        setContentView(binding.root)
    }

    override fun initViews() {
        binding.searchInput.setFactory(SearchViewFactory(this))
        val touchListener = PlayingTouchListener(2, this)
        binding.voiceButton.setOnTouchListener { view, event ->
            // Releasing the button ends the recording, which is then recognized.
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                stopListening()
            }
            touchListener.onTouch(view, event)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        searchMode = intent.getIntExtra("pageType", 0)
        val defaultContent = intent.getStringExtra("defaultContent")
        if (!defaultContent.isNullOrEmpty()) {
            binding.searchInput.setCurrentText(defaultContent)
        }
        voiceViewModel.result.observe(this) { VoiceResultHandler(this).invoke(it) }
        // Hot words rotate in the input only on the search page.
        if (searchMode == 0) {
            wordsViewModel.words.observe(this) { words ->
                switchIndex = 0
                SwitchRunnable(5, this, words).run()
            }
            AppExecutors.runInNetworkIO(SearchWordsLoader(wordsViewModel))
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
        }
        showPressToSpeakState()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_RECORD_AUDIO) {
            RecordPermissionListener(this).onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
        }
    }

    /** Recording: the wave runs and the hint asks to speak. */
    fun showListeningState() {
        binding.errorText.visibility = View.GONE
        binding.errorView.visibility = View.GONE
        binding.resultText.visibility = View.GONE
        binding.statusText.visibility = View.VISIBLE
        binding.statusText.text = "聆听中..."
        binding.speakButton.text = "松开结束"
    }

    /** Idle: the wave stops and the button asks to be held. */
    fun showPressToSpeakState() {
        binding.waveView.isRunning = false
        binding.speakButton.text = "长按说话"
        if (binding.resultText.visibility != View.VISIBLE && binding.errorText.visibility != View.VISIBLE) {
            binding.statusText.visibility = View.VISIBLE
            binding.statusText.text = "按住下方按钮说话"
        }
    }

    private fun stopListening() {
        binding.waveView.isRunning = false
        val session = voiceViewModel.sessionHolder.session
        // Only a running recording (state 2) is stopped; it then goes on to recognition.
        if (session.state == 2) {
            session.engine.stop()
        } else if (session.state != 3) {
            showPressToSpeakState()
        }
    }

    fun hideSoftInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    fun clearSearchFocus() {
        binding.searchInput.clearFocus()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen ends a recording in progress.
        val session = voiceViewModel.sessionHolder.session
        if (session.state == 2) {
            session.engine.stop()
        }
        binding.waveView.isRunning = false
    }
}
