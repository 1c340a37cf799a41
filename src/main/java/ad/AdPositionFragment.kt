/*
 * Shows an ad image as a full-screen, frameless dialog that cannot be cancelled, and reports a
 * "show" event once its view exists. The create factory packs the ad record and position name into
 * the arguments, and onViewCreated reads them back. So the fragment must be built with a
 * ProgressRecord under "vo" before it is shown. The image and the close button share one listener
 * class, told apart by the index 0 or 1.
 */
package ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.core2.AppHelper
import com.evmeria.android.ilisten.watch.R
import app.model2.ProgressRecord
import androidx.viewpager2.adapter.a_2 as AppEvent
import imageloader.ImageRequest
import player.PlayerManager
import ui.ViewInflater

class AdPositionFragment : DialogFragment() {
    lateinit var vo: ProgressRecord
    /**
     * Holds the default until onViewCreated replaces it with the argument, or with this same
     * default when the argument is absent or null.
     */
    @JvmField var position = "watch_homepage"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppHelper.INSTANCE
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fullScreen_dialog_trans)
        // Back presses and outside touches do not dismiss the dialog, so the click handlers are
        // its way out.
        isCancelable = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val img = view.findViewById<View>(R.id.mAdCoverImg) as ImageView
        vo = arguments?.getSerializable("vo") as ProgressRecord
        position = arguments?.getString("position") ?: "watch_homepage"
        img.setOnClickListener(AdClickListener(this, 0))
        // The cover URL comes from vo.name, scaled by a factor of 0.5.
        val url = ViewInflater.buildScaledUrl(StringBuilder(), vo.name, 0.5f)
        ImageRequest.ImageRequestBuilder(url).into(img)

        view.findViewById<ImageView>(R.id.mAdCloseImg).setOnClickListener(AdClickListener(this, 1))
        val builder = AppEvent.c(null, "show", "1", "event_type", "ad")
        builder.putString("position", position)
        builder.putString("index", "1")
        // The event's ad_id comes from vo.position and its rule_id from vo.total, not from fields
        // with those names.
        builder.putInt("ad_id", vo.position)
        builder.putInt("rule_id", vo.total)

        // Audio and chapter ids are added only on the audio play page, and only when a play item
        // is current.
        if (position == "watch_playpageaudio") {
            PlayerManager.getCurrentPlayItem()?.run {
                builder.putString("audio_id", this.storyId)
                builder.putString("chapter_id", this.chapterId)
            }
        }

        builder.send(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ad_position_main, container, false)
    }

    companion object Factory {
        const val ZERO = 0
        const val DEFAULT_VALUE = 0
        const val flag = 0

        /**
         * A null position is stored as is and later falls back to "watch_homepage".
         */
        fun create(vo: ProgressRecord, position: String?): AdPositionFragment {
            val fragment = AdPositionFragment()
            val bundle = Bundle()
            bundle.putSerializable("vo", vo)
            bundle.putString("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
