package app.search

import androidx.core.content.ContextCompat
import com.evmeria.android.ilisten.watch.R

/**
 * Builds AudioListAdapter's dot colour per content type: the portrait types 1, 2 and 6 each get
 * their own colour, and 12 is the colour of every other type.
 */
class ColorMapInitializer(private val adapter: AudioListAdapter) : () -> Map<Int, Int> {
    override fun invoke(): Map<Int, Int> {
        val context = adapter.context
        return mapOf(
            1 to ContextCompat.getColor(context, R.color.tim_dot_type1_g4),
            2 to ContextCompat.getColor(context, R.color.tim_dot_type2_g4),
            6 to ContextCompat.getColor(context, R.color.tim_dot_type6_g4),
            12 to ContextCompat.getColor(context, R.color.tim_dot_other_g4)
        )
    }
}
