/*
 * Flattens each AudioDetail from a response into an AudioItem list item, copying its fields one
 * for one; idString and describe give the list's identity and debug text.
 */
package app.plaza.model;

import app.common.item.Item;
import app.story.model.AudioDetail;
import com.seldatra.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AudioItem implements Item {
    public String id;
    public int audioId;
    public String audioName;
    public String audioIcon;
    public String audioIconOriginal;
    public String audioWriterName;
    public String audioAuthorName;
    public String audioDescription;
    public String audioAgeLabel;

    /**
     * Defaults to true for items built directly; the Converter always overwrites it with the
     * detail's vip_is_free.
     */
    public boolean vipIsFree = true;

    public AudioDetail.Goods goods;
    public List<AudioDetail.Chapter> chapters;
    public boolean canFollow;

    @Override
    public String idString() {
        // A null id yields the string "null", so items without an id share that identity.
        return String.valueOf(id);
    }

    @Override
    public String describe() {
        return toString();
    }

    @Override
    public String toString() {
        // Leaves out writer, author, description, age label, goods, chapters and canFollow, so
        // describe() changes only when one of the six listed values does.
        return StringUtils.format("%s,%d,%s,%s,%s,%s", this.id, this.audioId, this.audioName, this.audioIcon, this.audioIconOriginal, String.valueOf(this.vipIsFree));
    }

    public static final class Converter {

        public static ArrayList<AudioItem> fromResponse(ArrayList<AudioDetail> list) {
            // The list must be non-null, as isEmpty() throws on null; an empty list gives a new
            // empty list, not null, unlike the MessageItem and UserState converters.
            if (list.isEmpty()) {
                return new ArrayList<AudioItem>();
            }
            ArrayList<AudioItem> audioItems = new ArrayList<>();
            Iterator item = list.iterator();
            while (item.hasNext()) {
                AudioDetail audioDetail = (AudioDetail) item.next();
                AudioItem audioItem = new AudioItem();
                audioItem.id = audioDetail.id;
                audioItem.audioId = audioDetail.audio_id;
                audioItem.audioName = audioDetail.audio_name;
                audioItem.audioIcon = audioDetail.audio_icon;
                audioItem.audioIconOriginal = audioDetail.audio_icon_original;
                audioItem.audioWriterName = audioDetail.audio_writer_name;
                audioItem.audioAuthorName = audioDetail.audio_author_name;
                audioItem.audioDescription = audioDetail.audio_description;
                audioItem.audioAgeLabel = audioDetail.audio_age_label;
                audioItem.vipIsFree = audioDetail.vip_is_free;
                // goods and chapters are assigned by reference, so the item and the AudioDetail
                // share the same objects.
                audioItem.goods = audioDetail.goods;
                audioItem.chapters = audioDetail.chapters;
                audioItem.canFollow = audioDetail.can_follow;
                audioItems.add(audioItem);
            }
            return audioItems;
        }
    }
}
