/*
 * Plays each sample once it loads successfully (status 0), at full volume without looping, and
 * stores the stream id so SoundPlayer.stopSound can stop it.
 */
package app.audio;

import android.media.SoundPool;
import kotlin.jvm.internal.Intrinsics;

public final class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {
   @Override
   public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
      Intrinsics.checkNotNullParameter(soundPool, "soundPool");
      if (status == 0) {
         SoundPlayer.streamId = soundPool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
      }

   }
}
