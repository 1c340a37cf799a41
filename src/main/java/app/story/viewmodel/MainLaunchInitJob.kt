/*
 * Runs startup setup for MainViewModel after a one-second delay. On the first launch it clears
 * cached config goods data, then copies the stored hatched flag into DaddyManager and seeds the
 * NEED_GUIDE preference. It then initializes logging and starts the pet tactics job service. After
 * another second it starts the homepage ad load on the IO dispatcher and begins loading a Lottie
 * asset.
 */
package app.story.viewmodel

import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.core.AppGlobals
import com.evmeria.android.ilisten.watch.daddy.service.DaddyPetTacticsJobService
import com.evmeria.android.ilisten.watch.db.AppDbManager
import app.core2.AppHelper
import daddy.DaddyManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.LocalStore

import kotlinx.coroutines.Dispatchers

/**
 * MainViewModel 启动时的初始化。
 */
internal suspend fun MainViewModel.launchInitJob() {
    delay(1_000)
    // 首次启动时删除 config 数据
    if (LocalStore.getInt(0, "frist_enter_app_3_9") == 0) {
        AppDbManager.getInstance().getGoodsDao().deleteCache("config")
        LocalStore.putInt(1, "frist_enter_app_3_9")
    }

    val daddyManager = DaddyManager.instance
    val hatched = LocalStore.getBoolean("daddy_hatched_status")
    LocalStore.putBoolean("daddy_hatched_status", hatched)
    // The persisted flag is copied into the manager so DaddyManager starts from the saved hatched
    // state.
    daddyManager.hatched = hatched

    // A value of -1 means the key was never written; only then is it set to 2, so an existing
    // value is never overwritten.
    if (LocalStore.getPreferences().getInt(
            "NEED_GUIDE", -1) == -1) {
        LocalStore.getPreferences().edit {
            putInt("NEED_GUIDE", 2)
        }
    }
    AppHelper.initLogging()

    DaddyPetTacticsJobService.Starter.start("all")
    delay(1_000)

    // The ad load runs in viewModelScope without blocking this function, and it is cancelled when
    // the view model is cleared.
    viewModelScope.launch(Dispatchers.IO) {
        loadAd("watch_homepage")
    }

    try {
        // The returned task is discarded, so the call only starts loading the asset; any exception
        // is swallowed so that initialization still completes.
        com.airbnb.lottie.LottieCompositionFactory.fromAsset(AppGlobals.getApplication(), "lottie/allplay.json.zip")
    } catch (e: java.lang.Exception) {
    }
}
