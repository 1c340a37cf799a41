/*
 * Drives SearchActivity's voice search screen from recognition updates, each a pair of a state
 * code and an optional text. The recognizing and failure states switch which status, result and
 * error views are shown, and the listening state is delegated to the activity. On success the
 * recognized text is shown; if the activity is still resumed, the text is either returned to the
 * caller or used to open SearchResultActivity, and the activity then finishes.
 */
package app.search2;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.lifecycle.Lifecycle;

import com.evmeria.android.ilisten.watch.search.SearchActivity;
import com.evmeria.android.ilisten.watch.search.SearchResultActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import logging.Logger;
import util.LocalStore;

public final class VoiceResultHandler extends Lambda implements Function1 {
    public final SearchActivity activity;

    // Recognition states: 1 success, 2 failure, 3 recognizing, 4 listening
    @Override
    public final Object invoke(Object obj) {
        // A null text from the pair is shown as this empty string.
        String str = "";
        Pair pair = (Pair) obj;
        SearchActivity activity = this.activity;
        int intValue = ((Number) pair.getFirst()).intValue();
        Object obj2 = pair.getSecond();
        // Codes outside 1 to 4 change nothing and still return Unit.
        if (intValue != 1) {
            if (intValue != 2) {
                if (intValue == 3) {
                    Logger.log("SearchActivity", "识别中..");
                    // Visibility 8 is View.GONE and 0 is View.VISIBLE.
                    activity.getBinding().errorText.setVisibility(8);
                    activity.getBinding().errorView.setVisibility(8);
                    activity.getBinding().resultText.setVisibility(8);
                    activity.getBinding().statusText.setVisibility(0);
                    activity.getBinding().statusText.setText("解析中...");
                    activity.getBinding().speakButton.setText("长按说话");
                    activity.getBinding().errorView.setVisibility(8);
                    activity.getBinding().errorText.setVisibility(8);
                } else if (intValue == 4) {
                    Logger.log("SearchActivity", "聆听中..");
                    activity.showListeningState();
                }
            } else {
                String str2 = (String) obj2;
                Logger.log("SearchActivity", "识别失败.." + str2);
                if (str2 != null) {
                    str = str2;
                }
                activity.getBinding().speakButton.setText("长按说话");
                activity.getBinding().errorText.setVisibility(0);
                activity.getBinding().errorText.setText(str);
                activity.getBinding().errorView.setVisibility(0);
                activity.getBinding().resultText.setVisibility(8);
                activity.getBinding().statusText.setVisibility(8);
                activity.getBinding().errorText.setText(str);
            }
        } else {
            String str3 = (String) obj2;
            Logger.log("SearchActivity", "识别成功:" + str3);
            if (str3 != null) {
                str = str3;
            }
            activity.getBinding().speakButton.setText("长按说话");
            activity.getBinding().resultText.setText(str);
            activity.getBinding().resultText.setVisibility(0);
            activity.getBinding().statusText.setVisibility(8);
            activity.getBinding().errorView.setVisibility(8);
            activity.getBinding().errorText.setVisibility(8);
            // Navigation happens only while the activity is resumed; otherwise the screen resets
            // to the press-to-speak state and nothing is opened.
            if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                int i = activity.searchMode;
                // Search modes 1 to 3 hand the text back to the launching screen as RESULT_OK
                // (-1), with isSwitchAll false, instead of opening results.
                if (i == 1 || i == 2 || i == 3) {
                    Intent intent = new Intent();
                    intent.putExtra("inputContent", str);
                    intent.putExtra("isSwitchAll", false);
                    activity.setResult(-1, intent);
                } else {
                    // Other modes store the time of this voice search and add one to the stored
                    // voice search count before opening SearchResultActivity with the keyword.
                    long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferences.Editor edit = LocalStore.prefs.edit();
                    edit.putLong("voice_search_time", currentTimeMillis);
                    edit.apply();
                    LocalStore.putInt(LocalStore.getInt(0, "voice_search_num") + 1, "voice_search_num");
                    Intent intent2 = new Intent(activity, SearchResultActivity.class);
                    intent2.putExtra("keyword", str);
                    intent2.putExtra("auto", false);
                    activity.startActivity(intent2);
                }
                // Both branches finish the activity, so after a resumed success it leaves the back
                // stack.
                activity.finish();
            } else {
                activity.showPressToSpeakState();
            }
        }
        return Unit.INSTANCE;
    }

    public VoiceResultHandler(SearchActivity activity) {
        super(1);
        this.activity = activity;
    }
}
