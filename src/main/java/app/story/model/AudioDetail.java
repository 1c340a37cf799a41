/*
 * Audio album model that converts between three shapes of the same data: its own snake_case fields
 * with nested Chapter and Goods records, the player-side ChapterPage of ChapterMedia entries, and
 * the app.model5 Story, Chapter and Segment records. The fill overloads copy values in from those
 * sources and overwrite only the fields each one touches, while the to* methods build new objects.
 * toStoryMedia and Companion.fromStoryMedia are a round trip that keeps chapter values in the same
 * ChapterMedia slots in both directions. Whether a priced goods record exists decides the pay type
 * that toStoryMedia and toStory both compute.
 */
package app.story.model;

import app.plaza.model.AudioItem;
import app.story.ChapterMedia;
import app.story.ChapterPage;
import app.model5.ListResult;
import app.model5.Segment;
import app.model5.Story;
import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.PlayHistory;
import base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public final class AudioDetail extends BaseModel {
    /**
     * This instance is only a holder for a static method, which the static fromStoryMedia below
     * delegates to.
     */
    public static final Companion Companion = new Companion();
    public String audio_icon;
    public String audio_icon_original;
    public String audio_name;
    public String audio_description;
    public String audio_age_label;
    /**
     * Starts true, and fromStoryMedia never sets it, so albums rebuilt from ChapterPage objects
     * report VIP listening as free.
     */
    public boolean vip_is_free = true;
    public AudioDetail.Goods goods;
    public List<AudioDetail.Chapter> chapters;
    public boolean can_follow;
    public int audio_id;
    public int audio_age_to;
    public String audio_writer_name;
    public boolean audio_creative;
    public boolean audio_exclusive;
    public String audio_intro;
    public String editor_comment;
    public int audio_age_from;
    public String audio_author_name;
    public String id;
    public PlayHistory play_history_info;
    public int in_status;
    public int chapter_count;
    /**
     * Starts at -1, and no method here changes it.
     */
    public long dmk_count = -1;

    /**
     * Copies an AudioItem over this album, taking its goods and chapters references as they are;
     * fields the item lacks, such as editor_comment or dmk_count, keep their current values.
     */
    public void fill(AudioItem it) {
        id = it.id;
        audio_id = it.audioId;
        audio_name = it.audioName;
        audio_icon = it.audioIcon;
        audio_icon_original = it.audioIconOriginal;
        audio_writer_name = it.audioWriterName;
        audio_author_name = it.audioAuthorName;
        audio_description = it.audioDescription;
        audio_age_label = it.audioAgeLabel;
        vip_is_free = it.vipIsFree;
        goods = it.goods;
        chapters = it.chapters;
        can_follow = it.canFollow;
    }

    /**
     * Builds a ChapterPage with one ChapterMedia per chapter, in list order; a null chapters list
     * gives an empty media list.
     */
    public ChapterPage toStoryMedia() {
        List<ChapterMedia> medias
                = new ArrayList<ChapterMedia>();
        // medias
        if( chapters != null ) {
            for (AudioDetail.Chapter chapter : chapters) {
                ChapterMedia media = new ChapterMedia(
                        String.valueOf(chapter.audio_id),
                        String.valueOf(chapter.chapter_id),
                        chapter.chapter_name != null ? chapter.chapter_name : "",
                        chapter.play_url
                );
                // Every media uses the album's icon as its cover, or an empty string when there is
                // no icon.
                media.coverUrl = this.audio_icon != null ? this.audio_icon : "";
                media.eId = chapter.id;
                // is_free and filesize are kept in isDownloaded and progressSeconds, and
                // fromStoryMedia reads them back from these same slots.
                media.isDownloaded = chapter.is_free;
                media.progressSeconds = chapter.filesize;
                media.durationSeconds = chapter.totaltime;
                // Converts seconds to milliseconds after widening to long, so large values cannot
                // overflow int; for example, totaltime 125 gives 125000.
                media.duration = (long) media.durationSeconds * 1000;
                medias.add(media);
            }
        }
        // type
        int type = 0;
        // Pay type is 0 with no goods or a price of 0 or less, otherwise 1 when VIP listening is
        // free and 2 when it is not; for example, price 990 with vip_is_free false gives 2.
        if (goods != null && goods.goods_price > 0) {
            type = vip_is_free ? 1 : 2;
        }
        // When there are no goods, id 0, a null name and price 0 are passed.
        return new ChapterPage(
                String.valueOf(audio_id),
                audio_name != null ? audio_name : "",
                audio_icon_original != null ? audio_icon_original : "",
                type,
                medias,
                goods != null ? goods.goods_id : 0,
                goods != null ? goods.goods_name : null,
                goods != null ? goods.goods_price : 0,
                this.vip_is_free,
                6144
        );
    }

    /**
     * Maps one chapter to an app.model5.Chapter and stores sortBy as its index; toChapterList
     * passes the chapter's 0-based position.
     */
    private app.model5.Chapter toChapter(AudioDetail.Chapter chapter, int sortBy) {
        app.model5.Chapter it = new app.model5.Chapter();
        try {
            it.id = chapter.chapter_id;
            it.storyId = chapter.audio_id;
            it.eId = chapter.id;
            it.name = chapter.chapter_name;
            // convert to index, that's sorter
            it.index = sortBy;
            it.duration = chapter.totaltime;
            it.size = chapter.filesize;
            it.isFree = chapter.is_free;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return it;
    }

    /**
     * Replaces the chapter list with new copies of the given chapters; an empty list keeps the
     * current chapters, and a null list throws.
     */
    public void fill(List<? extends app.model5.Chapter> chapters) {
        if (chapters.isEmpty()) {
            return;
        }
        ArrayList<AudioDetail.Chapter> items = new ArrayList<>();
        for (app.model5.Chapter it : chapters) {
            AudioDetail.Chapter target = new AudioDetail.Chapter();
            target.fill(it);
            items.add(target);
        }
        this.chapters = items;
    }

    public void fill(ListResult it) {
        //story
        fill(it.header);
        //chapter
        fill(it.groups);
        //goods
        fill(it.getFirstItem());
    }

    /**
     * A startOffset of 0 or less means there are no goods, and the current goods are kept;
     * otherwise startOffset, label, kind and endOffset become goods id, name, price and obj_id.
     */
    public void fill(Segment it) {
        if (it.startOffset <= 0) {
            return;
        }
        AudioDetail.Goods target = new AudioDetail.Goods();
        target.goods_id = it.startOffset;
        target.goods_name = it.label;
        target.goods_price = it.kind;
        target.obj_id = it.endOffset;
        target.obj_type = null;
        goods = target;
    }

    /**
     * The single cover fills both icon fields.
     */
    public void fill(Story it) {
        audio_id = it.id;
        id = it.eId;
        audio_icon = it.cover;
        audio_icon_original = it.cover;
        audio_name = it.name;
        audio_description = it.intro;
        audio_age_label = it.ageTag;
        audio_writer_name = it.author;
    }

    /**
     * Only the name and the original icon are checked; a missing description or chapter list does
     * not count as missing.
     */
    public boolean isMissing() {
        return audio_name == null || audio_name.length() == 0 || audio_icon_original == null || audio_icon_original.length() == 0;
    }

    /**
     * Chapters get indexes 0, 1, 2 in list order; a null list gives an empty result.
     */
    public ArrayList<app.model5.Chapter> toChapterList() {
        ArrayList<app.model5.Chapter> targets = new ArrayList<>();

        if( this.chapters != null ) {
            int index = 0;
            for (AudioDetail.Chapter chapter : this.chapters) {
                // convert to index, that's sorter
                targets.add(toChapter(chapter, index));
                index += 1;
            }
        }

        return targets;
    }

    /**
     * Reverses fill(Segment), except that endOffset receives audio_id rather than goods.obj_id;
     * with no goods, the new Segment is returned without any field set.
     */
    public Segment toGoods() {
        Segment item = new Segment();

        if (goods != null) {
            item.startOffset = goods.goods_id;
            item.endOffset = audio_id;
            item.label = goods.goods_name;
            item.kind = goods.goods_price;
        }

        return item;
    }

    /**
     * Uses the same pay-type rule as toStoryMedia.
     */
    public Story toStory() {
        Story it = new Story();
        try {
            it.id = audio_id;
            it.name = audio_name;
            it.intro = audio_description;
            it.cover = audio_icon_original;
            it.author = audio_writer_name;
            it.ageTag = audio_age_label;
            //pay type
            int type = 0;
            if (goods != null && goods.goods_price > 0) {
                type = vip_is_free ? 1 : 2;
            }
            it.type = type;
        } catch (Exception ignored) {
        }
        return it;
    }

    public static final class Chapter extends BaseModel {
        public int chapter_id;
        public String chapter_name;
        public String play_url;
        public String id;
        public boolean is_free;
        public int totaltime;
        public int audio_id;
        public long dmk_count;
        public int filesize;

        /**
         * play_url is cleared because the source chapter supplies none, and dmk_count is left
         * untouched.
         */
        public void fill(app.model5.Chapter it) {
            id = it.eId;
            chapter_id = it.id;
            chapter_name = it.name;
            audio_id = it.storyId;
            play_url = null;
            totaltime = it.duration;
            filesize = it.size;
            is_free = it.isFree;
        }
    }

    public static final class Goods extends BaseModel {
        public int goods_id;
        public int pay_mode;
        public String goods_name;
        public int obj_id;
        public int goods_price;
        public int goods_old_price;
        public String obj_type;
    }

    /** Companion.fromStoryMedia, reachable as AudioDetail.fromStoryMedia. */
    public static ArrayList<AudioDetail> fromStoryMedia(List<ChapterPage> data) {
        return Companion.fromStoryMedia(data);
    }

    public static final class Companion {
        /**
         * Builds one album per ChapterPage, in input order; a null list throws.
         */
        public static ArrayList<AudioDetail> fromStoryMedia(List<ChapterPage> data) {
            ArrayList<AudioDetail> audios = new ArrayList<>();

            for (ChapterPage section : data) {
                // create chapter list from medias
                ArrayList<AudioDetail.Chapter> chapters = new ArrayList<>();
                List<ChapterMedia> medias = section.chapters;
                // A null or empty media list both give an empty chapters list, never null.
                medias = medias != null && !medias.isEmpty() ? medias : null;
                if (medias != null) {
                    for (ChapterMedia it : medias) {
                        AudioDetail.Chapter chapter = new AudioDetail.Chapter();
                        // Integer.parseInt throws NumberFormatException for a non-numeric id,
                        // which ends the whole conversion without returning a partial list.
                        chapter.audio_id = Integer.parseInt(it.storyId);
                        chapter.chapter_id = Integer.parseInt(it.chapterId);
                        chapter.play_url = it.playUrl;
                        chapter.chapter_name = it.playName;
                        chapter.is_free = it.isDownloaded;
                        chapter.filesize = it.progressSeconds;
                        chapter.totaltime = it.durationSeconds;
                        chapter.id = it.eId;
                        chapters.add(chapter);
                    }
                }

                // create audio
                AudioDetail audio = new AudioDetail();
                audio.audio_id = Integer.parseInt(section.storyId);
                audio.audio_name = section.title;
                audio.audio_icon_original = section.coverUrl;
                audio.audio_icon = section.coverUrl;

                // Goods are always created, even when every value is zero; a later toStoryMedia
                // then reports a paid type only if pageSize was above 0.
                AudioDetail.Goods goods = new AudioDetail.Goods();
                goods.goods_id = section.offset;
                goods.goods_name = section.nextCursor;
                goods.goods_price = section.pageSize;
                audio.goods = goods;

                audio.chapters = chapters;
                audio.dmk_count = audio.dmk_count;

                audios.add(audio);
            }

            return audios;
        }
    }
}
