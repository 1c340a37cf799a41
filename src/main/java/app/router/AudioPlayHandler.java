/*
 * Opens audio playback from a scheme that carries an audio id and a cover flag. An id of zero or
 * below is rejected with a toast. Otherwise a step chain runs a network permission check and then
 * function gate 2. When it completes, a nonzero cover shows PrepareAudioFragment for the scheme's
 * id. A cover of 0 first swaps the id for the story id of the current play item or, if nothing is
 * playing, of a record loaded on the disk-IO executor through RecordLoader. lastRecord and the
 * IntRef carry the id between these callbacks. The fragment appears only while
 * AppExitManager.exiting is set and its first activity is not destroyed.
 */
package app.router;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppExecutors;

import app.guide.PrepareAudioFragment;

import app.model5.BaseItem;

import app.permission2.FlowStep;
import app.permission2.FunctionGateStep;
import app.permission2.NetworkPermissionValidator;
import app.permission2.StepChain;

import app.setup.AppExitManager;

import app.story.ChapterMedia;
import app.story.ChapterPage;

import com.evmeria.android.ilisten.watch.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

import player.PlayerManager;

import eldaza.EldaZaLoadTask;

import util.ToastUtils;

public final class AudioPlayHandler extends SchemeHandler {
    /**
     * Written either from the current play item or by RecordLoader.g, then read by the onLoaded
     * listener; null means no record was found, and the scheme's id is kept.
     */
    public BaseItem lastRecord;

    public AudioPlayHandler(SchemeData scheme) {
        super(scheme);
    }

    @Override
    public final void open(Context context) {
        // A mutable holder, because the anonymous listeners below must replace the id after open's
        // locals have become effectively final.
        Ref.IntRef ref = new Ref.IntRef();
        SchemeData schemeData = this.scheme;

        ref.element = schemeData.getIntParam("id");
        int cover = schemeData.getIntParam("cover");

        // A missing or non-positive id ends here with a toast, and the step chain never starts.
        if (ref.element <= 0) {
            ToastUtils.show(R.string.dispatch_audio_id_not_null);
            return;
        } else {
            // Steps run in the order they are added, starting from index 0: the network check
            // first, then gate 2 for "homepage".
            StepChain stepChain = new StepChain();
            ArrayList<FlowStep> list = stepChain.steps;

            list.add(new NetworkPermissionValidator());
            list.add(new FunctionGateStep(2, "homepage"));
            stepChain.runFrom(
                0,
                new StepChain.StepListener() {
                // Empty, so a failing step produces no further action from this handler.
                @Override
                public final void onError(int code, String msg) {
                }

                @Override
                public final void onComplete() {
                    if (cover == 0) {
                        // Without a cover, the audio id is taken from the current or the last played record
                        AudioPlayHandler playHandler = AudioPlayHandler.this;
                        StepChain.StepListener onLoaded = new StepChain.StepListener() {
                            @Override
                            public final void onError(int code, String msg) {
                            }

                            @Override
                            public final void onComplete() {
                                // A record replaces the id with its sequence, e.g. story id 1234
                                // opens 1234 instead of the scheme's id; a null record leaves the
                                // scheme's id in place.
                                BaseItem record = playHandler.lastRecord;
                                if (record != null) {
                                    ref.element = record.sequence;
                                }

                                // The fragment is shown only while exiting is set and the list has
                                // a first activity that is not destroyed; the cast requires that
                                // activity to be an AppCompatActivity.
                                if (AppExitManager.exiting) {
                                    ArrayList activities = AppExitManager.activities;
                                    if (activities.size() > 0) {
                                        Activity activity = (Activity) activities.get(0);
                                        if (activity != null && !activity.isDestroyed()) {
                                            int index = PrepareAudioFragment.initialIndex;
                                            PrepareAudioFragment.Companion.newInstance(ref.element, true, true)
                                                .show(((AppCompatActivity) activities.get(0)).getSupportFragmentManager(), "");
                                        }
                                    }
                                }
                            }
                        };
                        PlayerManager manager = PlayerManager.INSTANCE;
                        ChapterMedia media = PlayerManager.getCurrentPlayItem();

                        if (media != null) {
                            BaseItem record = new BaseItem();
                            // chapterId and storyId must be numeric strings, because
                            // Integer.parseInt throws NumberFormatException otherwise.
                            record.width = Integer.parseInt(media.chapterId);
                            record.description = media.playName;

                            ChapterPage page = PlayerManager.getPlayingStory();
                            String title = null;
                            if (page != null) {
                                title = page.title;
                            }

                            record.title = title;
                            // The story id is stored in sequence because onLoaded reads the audio
                            // id from there.
                            record.sequence = Integer.parseInt(media.storyId);
                            playHandler.lastRecord = record;

                            // Called synchronously on this path; on the other path onLoaded runs
                            // only after RecordLoader.g receives the loaded record.
                            onLoaded.onComplete();
                        } else {
                            RecordLoader complete = new RecordLoader(playHandler, onLoaded);
                            // RecordLoader holds both this handler and onLoaded, so its g method
                            // can store the record in lastRecord before calling onLoaded.
                            AppExecutors.INSTANCE.runInDiskIO(new EldaZaLoadTask(complete));
                        }
                    } else {
                        // With a nonzero cover, the scheme's own id is used unchanged.
                        if (AppExitManager.exiting) {
                            ArrayList activities = AppExitManager.activities;
                            if (activities.size() > 0) {
                                Activity activity = (Activity) activities.get(0);
                                if (activity != null && !activity.isDestroyed()) {
                                    int index = PrepareAudioFragment.initialIndex;
                                    PrepareAudioFragment.Companion.newInstance(ref.element, true, true)
                                        .show(((AppCompatActivity) activities.get(0)).getSupportFragmentManager(), "");
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
