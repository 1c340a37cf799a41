package app.model6;

import java.util.List;

import base.BaseModel;

/**
 * One page of a top list (inner4/ilisten/audio:listByTop): its audios, each with its audio info
 * and the route it opens, and the token of the next page.
 */
public final class RankingResult extends BaseModel {
    public List<RankedAudio> audios;
    public String page_token;

    public static final class RankedAudio extends BaseModel {
        public AudioInfo audio_info;
        public String route_url;
    }

    public static final class AudioInfo extends BaseModel {
        public Integer audio_id;
        public String audio_name;
        public String audio_icon;
    }
}
