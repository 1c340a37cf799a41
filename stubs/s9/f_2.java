// Stand-in for an ExoPlayer 2 interface of its cache package (shrunk name s9.f_2), which the
// registry does not serve: the app's app.guide.GuideEventHandler implements it, but nothing in the
// app calls through it, and its member can't be told from the app's files, so it declares none.
package s9;

public interface f_2 {
}
