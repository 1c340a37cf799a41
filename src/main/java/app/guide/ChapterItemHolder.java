/*
 * Binds one row of the playing chapter list: a 1-based index, the chapter name, a tag reading
 * free, VIP or nothing, and colours that mark the chapter now playing, chapters without a play
 * URL, and all the rest. The playing row is found by matching PlayerManager's current item id
 * against the playing story's chapter ids. That position is then compared to the row position, so
 * both lists must be in the same order. The chapter is wrapped in an ObjectRef that is handed to
 * the click listener, and the last row also shows a bottom spacer.
 */
package app.guide;

import android.view.View;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.play.ui.PlayingChapterListActivity;

import adapter.BaseViewHolder;
import app.click.ItemClickListener;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.story.model.AudioDetail.Chapter;
import player.PlayerManager;
import app.story.ChapterMedia;
import app.story.ChapterPage;

import java.util.List;
import java.util.Objects;

public final class ChapterItemHolder extends BaseViewHolder {
    public static final int INITIAL_VALUE = 0;
    public static final int DEFAULT_TYPE = INITIAL_VALUE;

    public final PlayingChapterListActivity activity;

    public ChapterItemHolder(PlayingChapterListActivity activity, View view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public final void bind(int i) {
        // The ref holds this row's chapter, and the same ref is passed to ItemClickListener so the
        // click side reads the chapter that was bound here.
        ObjectRef objectRef = new ObjectRef();
        objectRef.element = this.activity.items.get(i);
        setText(R.id.item_chapter_index, String.valueOf(i + 1));
        setText(R.id.item_chapter_name, ((Chapter) objectRef.element).chapter_name);
        // Visibility codes are the View constants: 0 is visible, 4 invisible, 8 gone. The tag
        // starts visible on every bind because holders are reused and a previous bind may have
        // hidden it.
        setVisibility(R.id.item_chapter_tag, 0);
        String str = "VIP";
        if (((Chapter) objectRef.element).is_free) {
            setText(R.id.item_chapter_tag, "试听");
        } else if (this.activity.hasStartedPlaying) {
            setVisibility(R.id.item_chapter_tag, 4);
        } else {
            setText(R.id.item_chapter_tag, str);
        }
        ChapterPage x = PlayerManager.getPlayingStory();
        // With no playing story, or with a page size of zero or less, the tag is removed from the
        // layout, overriding the choices made above.
        if ((x != null ? x.pageSize : 0) <= 0) {
            setVisibility(R.id.item_chapter_tag, 8);
        }
        // 找出正在播放的章节在列表中的位置
        int i2;
        ChapterPage chapterPage = PlayerManager.getPlayingStory();
        List<ChapterMedia> chapters;
        // The default of -1 highlights no row when the current item is not in the list. With no
        // story or no chapter list the fallback is 0, which highlights the first row.
        if (chapterPage != null && (chapters = chapterPage.chapters) != null) {
            i2 = -1;
            int index = 0;
            for (ChapterMedia chapterMedia : chapters) {
                String str2 = chapterMedia.chapterId;
                ChapterMedia current = PlayerManager.getCurrentPlayItem();
                String currentId = current != null ? current.chapterId : null;
                // A null current id becomes "", so a chapter whose id is null never matches it.
                if (currentId == null) {
                    currentId = "";
                }
                if (Objects.equals(str2, currentId)) {
                    i2 = index;
                    // The first matching chapter wins.
                    break;
                }
                index++;
            }
        } else {
            i2 = 0;
        }
        View view = this.rootView;
        if (i == i2) {
            setTextColor(R.id.item_chapter_index, R.color.main_color_yellow);
            setTextColor(R.id.item_chapter_tag, R.color.main_color_yellow);
            setTextColor(R.id.item_chapter_name, R.color.main_color_yellow);
            TextView textView = (TextView) view.findViewById(R.id.item_chapter_tag);
            textView.setBackgroundResource(R.drawable.shape_item_chapter_tag_bg_yellow);
        } else {
            String str3 = ((Chapter) objectRef.element).play_url;
            // Rows without a play URL are dimmed and get the grey tag background.
            boolean isNullOrEmpty = (str3 == null || str3.length() == 0);
            if (isNullOrEmpty) {
                setTextColor(R.id.item_chapter_index, R.color.white_50);
                setTextColor(R.id.item_chapter_name, R.color.white_50);
                setTextColor(R.id.item_chapter_tag, R.color.white_50);
                TextView textView2 = (TextView) view.findViewById(R.id.item_chapter_tag);
                textView2.setBackgroundResource(R.drawable.shape_item_chapter_tag_bg_gray);
            } else {
                setTextColor(R.id.item_chapter_index, R.color.main_text_color_white);
                setTextColor(R.id.item_chapter_name, R.color.main_text_color_white);
                setTextColor(R.id.item_chapter_tag, R.color.main_text_color_white);
                TextView textView3 = (TextView) view.findViewById(R.id.item_chapter_tag);
                textView3.setBackgroundResource(R.drawable.shape_item_chapter_tag_bg);
            }
        }
        // Only the final row shows the spacer (for example row 9 of 10 items); every other row
        // hides it because holders are recycled.
        if (i == this.activity.items.size() - 1) {
            setVisibility(R.id.space, 0);
        } else {
            setVisibility(R.id.space, 8);
        }
        view.setOnClickListener(new ItemClickListener(this.activity, i, objectRef, 2));
    }
}
