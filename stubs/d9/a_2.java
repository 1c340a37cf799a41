// Stand-in for one of ExoPlayer 2's extractors (shrunk name d9.a_2; which format, the app's files
// don't tell), which the registry does not serve: app.guide.GuideEventHandler offers it as its only
// extractor. MediaPlayer does the demuxing, so it has no members.
package d9;

import z8.f_2;

public final class a_2 implements f_2 {
    public a_2() {
    }
}
