/*
 * Plays short sounds through one shared SoundPool held in static fields. loadSound creates the
 * pool on first use, stops any current stream and loads a resource. LoadCompleteListener then
 * plays it and records its stream id, which stopSound uses. release frees the pool, so the next
 * loadSound builds a new one.
 */
package app.audio;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import app.core.AppGlobals;
import kotlin.jvm.internal.Intrinsics;

public final class SoundPlayer {
   public static SoundPool soundPool;
   /**
    * Set by LoadCompleteListener; SoundPool.play returns 0 on failure, which is why stopSound
    * checks for a positive id.
    */
   public static int streamId;
   public static final SoundPlayer INSTANCE = new SoundPlayer();

   public static void stopSound(SoundPlayer player) {
      int current = streamId;
      if (current > 0) {
         SoundPool pool = soundPool;
         if (pool != null) {
            pool.stop(current);
         }
      }

   }

   public final void loadSound(int soundId) {
      if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= 21) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                soundPool = new SoundPool.Builder()
                        .setMaxStreams(1)
                        .setAudioAttributes(audioAttributes)
                        .build();
            } else {
                //noinspection deprecation
                soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            }

         SoundPool pool = soundPool;
         if (pool != null) {
            pool.setOnLoadCompleteListener(new LoadCompleteListener());
         }

         soundPool = pool;
      }

      // Stopping first ends the previous sound before the new sample loads and plays.
      stopSound(this);
      SoundPool pool = soundPool;
      Intrinsics.checkNotNull(pool);
      pool.load(AppGlobals.getApplication(), soundId, 0);
   }

   public final void release() {
      stopSound(this);
      SoundPool pool = soundPool;
      if (pool != null) {
         pool.release();
      }

      // Nulling the field makes the next loadSound build and configure a fresh pool.
      soundPool = null;
   }
}
