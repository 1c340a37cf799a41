package mapper

import app.story.model.AudioDetail
import category.CategoryItem

/**
 * An audio found by a search (or recommended when nothing is found) as the grid cell that shows
 * it: the audio id, name and cover, its goods price (the buy or VIP tag shows for a price above 0)
 * and the audio itself, which is played from the cell.
 */
fun toSearchAudio(audio: AudioDetail?): CategoryItem {
    val item = CategoryItem()
    if (audio != null) {
        item.id = audio.audio_id
        item.title = audio.audio_name
        item.image = audio.audio_icon_original ?: audio.audio_icon
        item.price = audio.goods?.goods_price
        item.audio = audio
    }
    return item
}
