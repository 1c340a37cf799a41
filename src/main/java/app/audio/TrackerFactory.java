/*
 * A single shared no-argument function that returns a new PlayerStatsTracker on each call;
 * PlayerController's lazy field calls it once per controller.
 */
package app.audio;

import app.stats.PlayerStatsTracker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrackerFactory extends Lambda<PlayerStatsTracker> implements Function0<PlayerStatsTracker> {
   public static final TrackerFactory INSTANCE = new TrackerFactory();

   public TrackerFactory() {
      super(0);
   }

   @Override
   public final PlayerStatsTracker invoke() {
      return new PlayerStatsTracker();
   }
}
