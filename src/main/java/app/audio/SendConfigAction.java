/*
 * Sends a PlaybackEffect to the player session as the custom action ACTION_PLAYER_CONFIG,
 * serialized into the extras under EXTRA_SERIAL_CONFIG_CACHE; it throws when no controller is
 * connected.
 */
package app.audio;

import android.os.Bundle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import media.PlaybackEffect;

public final class SendConfigAction extends Lambda<Unit> implements Function0<Unit> {
   public final PlaybackEffect config;
   public final PlayerController controller;

   public SendConfigAction(PlaybackEffect config, PlayerController controller) {
      super(0);
      this.config = config;
      this.controller = controller;
   }

   @Override
   public Unit invoke() {
      Bundle extras = new Bundle();
      extras.putSerializable("EXTRA_SERIAL_CONFIG_CACHE", this.config);
      this.controller.getTransportControls().sendCustomAction("com.seldatra.android.player.ACTION_PLAYER_CONFIG", extras);
      return Unit.INSTANCE;
   }
}
