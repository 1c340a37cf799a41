/*
 * One page of audios, where each item pairs an AudioInfo, an AudioStatis and a route url, together
 * with a page_token string.
 */
package app.model6;

import base.BaseModel;

import java.util.List;

public final class AudioListResponse extends BaseModel {

    /**
     * Numeric counts are boxed Long, so a missing value is null rather than 0; other counts are
     * held only as label strings.
     */
    public static final class AudioStatis extends BaseModel {
        public Long audio_diggup_times;
        public String audio_ordertimes_label;
        public String audio_playtimes_label;
        public Long audio_commenttimes;
        public String dmk_count_label;
        public Long audio_downtimes;
        public Long audio_favtimes;
    }

    public static final class AudioInfo extends BaseModel {
        public String audio_id;
        public String audio_icon;
        public String audio_name;
        public String audio_intro;
        public Integer buy_type;

        public String content_type;

        public Integer chapter_count;
    }

    public static final class AudioListItem extends BaseModel {
        public AudioInfo audio_info;
        public AudioStatis statis;
        public String route_url;
    }

    public List<AudioListItem> audios;
    public String page_token;

}
