// Stand-in for an ExoPlayer 2 value under the readable name adventure.level.SwitchRunnable uses
// (media.SearchRequest), which the registry does not serve (likely its Format, the format of a
// renderer's input): SwitchRunnable only hands it on to a mediaconfig.Config listener, so it has
// no members.
package media;

public final class SearchRequest {
}
