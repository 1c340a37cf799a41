// Stand-in for ExoPlayer 2's MediaLoadData (shrunk name o9.k_2), which the registry does not serve:
// describes data that was loaded (app.guide.GuideRunnable passes one to a listener). The stand-in
// loads through MediaPlayer and reports no load data, so it carries nothing.
package o9;

public final class k_2 {
    public k_2() {
    }
}
