// Stand-in for ExoPlayer 2's TransferListener (shrunk name r9.f0_2), which the registry does not
// serve: the app hands one on to its upstream source. MediaPlayer does its own buffering, so the
// stand-in's sources take it and report nothing to it.
package r9;

public interface f0_2 {
}
