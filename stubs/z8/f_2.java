// Stand-in for ExoPlayer 2's Extractor (shrunk name z8.f_2), which the registry does not serve: a
// reader of one container format. MediaPlayer does its own demuxing, so the stand-in's extractors
// only name the format; nothing in the app calls their members.
package z8;

public interface f_2 {
}
