/*
 * Extends ContentItem with the full detail view of one item. It adds a background image, an HTML
 * intro and one optional info object per category: book, game, idol, movie, music, pet, spot, team
 * and toy. Every category type extends BaseInfo, which supplies tags and a type string, and adds
 * only the fields that category needs. ItemDetailResponse wraps a ProductDetail together with the
 * user's state for that item. Accessors store and return references with no copies or checks.
 * Which category field is filled is not decided here, so any category getter may return null.
 */
package app.model;

import base.BaseModel;

import java.util.List;

/**
 * 商品详情展示
 */
public final class ProductDetail extends ContentItem {
    // 背景图
    private String bg_img;
    // 图书详情
    private BookInfo book_info;
    /**
     * Like the other category fields, this one is set independently. A detail may carry any number
     * of category fields, including none.
     */
    private GameInfo game_info;
    private IdolInfo idol_info;
    // 商品介绍
    private String intro_html;
    private MovieInfo movie_info;
    private MusicInfo music_info;
    private PetInfo pet_info;
    private SpotInfo spot_info;
    private TeamInfo team_info;
    private ToyInfo toy_info;

    public final String getBg_img() {
        return this.bg_img;
    }

    public final BookInfo getBook_info() {
        return this.book_info;
    }

    public final GameInfo getGame_info() {
        return this.game_info;
    }

    public final IdolInfo getIdol_info() {
        return this.idol_info;
    }

    /**
     * Returns the HTML intro, which is separate from the plain intro inherited from ContentItem;
     * this class does not parse it.
     */
    public final String getIntro_html() {
        return this.intro_html;
    }

    public final MovieInfo getMovie_info() {
        return this.movie_info;
    }

    public final MusicInfo getMusic_info() {
        return this.music_info;
    }

    public final PetInfo getPet_info() {
        return this.pet_info;
    }

    public final SpotInfo getSpot_info() {
        return this.spot_info;
    }

    public final TeamInfo getTeam_info() {
        return this.team_info;
    }

    public final ToyInfo getToy_info() {
        return this.toy_info;
    }

    public final void setBg_img(String bgImg) {
        this.bg_img = bgImg;
    }

    public final void setBook_info(BookInfo bookInfo) {
        this.book_info = bookInfo;
    }

    public final void setGame_info(GameInfo gameInfo) {
        this.game_info = gameInfo;
    }

    public final void setIdol_info(IdolInfo idolInfo) {
        this.idol_info = idolInfo;
    }

    public final void setIntro_html(String introHtml) {
        this.intro_html = introHtml;
    }

    public final void setMovie_info(MovieInfo movieInfo) {
        this.movie_info = movieInfo;
    }

    public final void setMusic_info(MusicInfo musicInfo) {
        this.music_info = musicInfo;
    }

    public final void setPet_info(PetInfo petInfo) {
        this.pet_info = petInfo;
    }

    public final void setSpot_info(SpotInfo spotInfo) {
        this.spot_info = spotInfo;
    }

    public final void setTeam_info(TeamInfo teamInfo) {
        this.team_info = teamInfo;
    }

    public final void setToy_info(ToyInfo toyInfo) {
        this.toy_info = toyInfo;
    }

    /**
     * Not final, so each category can extend it. Its type field is its own and separate from the
     * type that ProductDetail inherits from ContentItem.
     */
    public static class BaseInfo extends BaseModel {
        // 标签
        private List<String> tags;
        private String type;

        public final List<String> getTags() {
            return this.tags;
        }

        public final String getType() {
            return this.type;
        }

        public final void setTags(List<String> list) {
            this.tags = list;
        }

        public final void setType(String type) {
            this.type = type;
        }
    }

    public static final class BookInfo extends BaseInfo {
        // 作者
        private String writer;
        // 一般
        private Boolean is_general;

        public final String getWriter() {
            return this.writer;
        }

        /**
         * Returns a boxed Boolean that stays null when unset. Writing if (info.is_general())
         * unboxes it and throws NullPointerException on null, so compare it with Boolean.TRUE
         * instead.
         */
        public final Boolean is_general() {
            return this.is_general;
        }

        public final void setWriter(String writer) {
            this.writer = writer;
        }

        public final void set_general(Boolean isGeneral) {
            this.is_general = isGeneral;
        }
    }

    /**
     * Adds no fields; a movie carries only the tags and type from BaseInfo.
     */
    public static final class MovieInfo extends BaseInfo {
    }

    public static final class GameInfo extends BaseInfo {
        // class imgs
        private String class_img;
        /**
         * A list of platform names. The setter keeps the caller's list, so later edits to that
         * list show up here.
         */
        private List<String> platform;

        public final String getClass_img() {
            return this.class_img;
        }

        public final List<String> getPlatform() {
            return this.platform;
        }

        public final void setClass_img(String classImg) {
            this.class_img = classImg;
        }

        public final void setPlatform(List<String> list) {
            this.platform = list;
        }
    }

    public static final class SpotInfo extends BaseInfo {
        // address
        private String address;
        // level
        private String level;

        /**
         * Address and level are both plain strings; level is not parsed into a number here.
         */
        public final String getAddress() {
            return this.address;
        }

        public final String getLevel() {
            return this.level;
        }

        public final void setAddress(String address) {
            this.address = address;
        }

        public final void setLevel(String level) {
            this.level = level;
        }
    }

    /**
     * ToyInfo, TeamInfo, IdolInfo and PetInfo share one shape: a single intro string on top of
     * BaseInfo. They stay separate types so each category field keeps its own type.
     */
    public static final class ToyInfo extends BaseInfo {
        // intro
        private String intro;

        public final String getIntro() {
            return this.intro;
        }

        public final void setIntro(String intro) {
            this.intro = intro;
        }
    }

    /**
     * Holds two independent string lists, artists and tracks; nothing here links positions across
     * the two lists.
     */
    public static final class MusicInfo extends BaseInfo {
        // artists
        private List<String> artist_list;
        // tracks
        private List<String> track_list;

        public final List<String> getArtist_list() {
            return this.artist_list;
        }

        public final List<String> getTrack_list() {
            return this.track_list;
        }

        public final void setArtist_list(List<String> list) {
            this.artist_list = list;
        }

        public final void setTrack_list(List<String> list) {
            this.track_list = list;
        }
    }

    /**
     * Same intro-only shape as ToyInfo.
     */
    public static final class TeamInfo extends BaseInfo {
        // intro
        private String intro;

        public final String getIntro() {
            return this.intro;
        }

        public final void setIntro(String intro) {
            this.intro = intro;
        }
    }

    /**
     * Same intro-only shape as ToyInfo.
     */
    public static final class IdolInfo extends BaseInfo {
        // intro
        private String intro;

        public final String getIntro() {
            return this.intro;
        }

        public final void setIntro(String intro) {
            this.intro = intro;
        }
    }

    /**
     * Same intro-only shape as ToyInfo.
     */
    public static final class PetInfo extends BaseInfo {
        // intro
        private String intro;

        public final String getIntro() {
            return this.intro;
        }

        public final void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
