/*
 * Runs a deferred callback when the player connection succeeds, acting as a one-shot listener in
 * PlayerController.connectionListeners. onReset runs the callback and then unregisters. onPause
 * unregisters without running it. onPlayCompleted unregisters and reports error -503 to player
 * listeners, with an empty media id and position -1.
 */
package app.audio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import logging.Logger;

import java.util.Arrays;

public final class ConnectionRetry implements PlaybackCallback {
   public final PlayerController controller;
   public final Function0<Unit> onConnected;

   public ConnectionRetry(PlayerController controller, Function0<Unit> onConnected) {
      this.onConnected = onConnected;
      this.controller = controller;
   }

   @Override
   public void onReset() {
      Logger.log("DD_PLAYER_CONTROL", "try connecting, onConnected", Arrays.copyOf(new Object[0], 0));
      // The callback runs before removal, so if it throws, this listener stays registered.
      this.onConnected.invoke();
      this.controller.connectionListeners.remove(this);
   }

   @Override
   public void onPause() {
      Logger.log("DD_PLAYER_CONTROL", "try connecting, onDisconnected", Arrays.copyOf(new Object[0], 0));
      this.controller.connectionListeners.remove(this);
   }

   @Override
   public void onPlayCompleted() {
      Logger.log("DD_PLAYER_CONTROL", "try connecting, onConnectFailed", Arrays.copyOf(new Object[0], 0));
      this.controller.connectionListeners.remove(this);
      PlayerController.notifyError(this.controller, "", -1L, -503, "service didn't be connected");
   }
}
