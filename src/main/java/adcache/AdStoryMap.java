package adcache;

import java.util.LinkedHashMap;
import java.util.List;

import app.model2.AlbumInfo;

/**
 * Audio ads fetched for the play page, by story id: note holds the ad id, path the audio url,
 * duration the plays left and artist the rule id.
 */
public final class AdStoryMap {
    public static final LinkedHashMap<String, List<AlbumInfo>> adsByStory = new LinkedHashMap<>();
}
