// Part of the stand-in for ExoPlayer 2 (its LoadControl, not named by the app): the type of the
// player builder's f, which the app sets to its own load control. MediaPlayer decides its own
// buffering, so the stand-in asks nothing of it.
package t8;

public interface LoadControl {
}
