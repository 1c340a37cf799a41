/*
 * Updates the home fragment's tip text and playing icon for the last story. The item is stored on
 * the fragment, and when it is present the text and icon are chosen by whether PlayerManager
 * reports playback. A follow-up HomeTaskRunnable is then posted on the tips view: variant 1 after
 * one second when an item was shown, or variant 2 immediately otherwise.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.evmeria.android.ilisten.watch.R;

import imageloader.ImageLoader;
import imageloader.ImageRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import logging.Logger;
import app.model5.BaseItem;
import app.nav.ResourceIds;
import player.PlayerManager;

/*
 * 首页播放音频
 */
public final class LastStoryTipsHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final HomeFragment host;

    @Override
    public final Unit invoke(Object obj) {
        BaseItem baseItem = (BaseItem) obj;
        HomeFragment homeFragment = this.host;
        // Stored before the null check, so a null item also clears the fragment's reference.
        homeFragment.playerController = baseItem;
        if (baseItem != null) {
            String logTag = homeFragment.logTag;
            Logger.d(logTag, "showPlayTips", new Object[0]);
            PlayerManager playerManager = PlayerManager.INSTANCE;
            // Playback state is read once. The tip and icon come from this snapshot and are not
            // refreshed here if playback changes.
            boolean playing = PlayerManager.isPlaying();
            ImageRequest.ImageRequestBuilder imageRequestBuilder;
            if (!playing) {
                TextView cachedView2 = (AppCompatTextView) homeFragment.findCachedView(ResourceIds.txt_tips);
                if (cachedView2 != null) {
                    Object[] objArr2 = new Object[2];
                    // A null title or description becomes "", so the format string never shows
                    // "null".
                    objArr2[0] = baseItem.title != null ? baseItem.title : "";
                    objArr2[1] = baseItem.description != null ? baseItem.description : "";
                    cachedView2.setText(homeFragment.requireContext()
                            .getString(R.string.main_tips_last_play_pause, objArr2));
                }
                Logger.d(logTag, "onLastStoryChanged stop");
                ImageLoader imageLoader2 = ImageLoader.INSTANCE;
                imageRequestBuilder = new ImageRequest.ImageRequestBuilder(R.drawable.ic_playing_yellow);
            } else {
                TextView cachedView = (AppCompatTextView) homeFragment.findCachedView(ResourceIds.txt_tips);
                if (cachedView != null) {
                    Object[] objArr = new Object[2];
                    objArr[0] = baseItem.title != null ? baseItem.title : "";
                    objArr[1] = baseItem.description != null ? baseItem.description : "";
                    cachedView.setText(homeFragment.requireContext()
                            .getString(R.string.main_tips_last_play_ing, objArr));
                }
                Logger.d(logTag, "onLastStoryChanged playing");
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                imageRequestBuilder = new ImageRequest.ImageRequestBuilder(R.drawable.ic_playing_gif_yellow);
                // While playing, the static icon stands in as placeholder until the animated one
                // has loaded.
                imageRequestBuilder.placeholder = R.drawable.ic_playing_yellow;
            }
            imageRequestBuilder.into((ImageView) homeFragment.findCachedView(ResourceIds.story_cate_playing));
            View appCompatTextView = (AppCompatTextView) homeFragment.findCachedView(ResourceIds.txt_tips);
            // The Boolean is non-null whenever the tips view exists, whatever postDelayed
            // returned. So a found view always returns here after queuing variant 1, and a missing
            // view falls through.
            if ((appCompatTextView != null
                    ? Boolean.valueOf(appCompatTextView.postDelayed(new HomeTaskRunnable(homeFragment, 1), 1000L))
                    : null) != null) {
                return Unit.INSTANCE;
            }
        }
        // Reached for a null item, or for a non-null item whose tips view was not found. In the
        // second case this lookup is also null and nothing is posted.
        View tipsView = (AppCompatTextView) homeFragment.findCachedView(ResourceIds.txt_tips);
        if (tipsView != null) {
            tipsView.post(new HomeTaskRunnable(homeFragment, 2));
        }
        return Unit.INSTANCE;
    }

    public LastStoryTipsHandler(HomeFragment homeFragment) {
        super(1);
        this.host = homeFragment;
    }
}
