package app.guard;

/**
 * Splits a media id "storyId_chapterId" into its ids.
 */
public final class ClickGuard {

    public static String[] parseIds(String mediaId) {
        return mediaId.split("_");
    }
}
