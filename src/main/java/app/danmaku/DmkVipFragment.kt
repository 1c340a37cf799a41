/*
 * A full-screen dialog that tells the user a danmaku item needs VIP, showing an avatar, border or
 * color swatch and a tip text chosen by the item's itemType. newInstance packs the item and a
 * refer tag into the arguments, and onViewCreated reads them back before it builds the view. The
 * open button first logs a click event through reportEvent, which reads the same item and refer,
 * and then closes the dialog. The close image only closes it.
 */
package app.danmaku

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import config.AppConfig
import app.core.AppGlobals
import app.core2.AppHelper
import settings.PetRuntimeSettings
import androidx.core.content.ContextCompat
import app.nav.ResourceIds
import player.PlayerManager
import com.evmeria.android.ilisten.watch.R
import app.danmaku3.DanmakuColorList
import com.evmeria.android.ilisten.watch.widget.QCircleImageView
import imageloader.ImageRequest
import analytics.Analytics
import app.task2.UserSession

class DmkVipFragment : DialogFragment() {

    /**
     * Set in onViewCreated from the "vo" argument, so reportEvent must not run before the view is
     * created.
     */
    lateinit var bean: DanmakuColorList.DanmakuColor
    /**
     * Tag sent as "refer" in every reported event; "danmaku_edit" when the argument is missing.
     */
    var refer: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppHelper.components
        val style = DialogFragment.STYLE_NO_FRAME
        // No frame, together with a full-screen transparent theme, so the layout draws the whole
        // dialog itself.
        setStyle(style, R.style.fullScreen_dialog_trans)
        // Back press and outside taps do not close the dialog, so only the two buttons wired in
        // onViewCreated dismiss it.
        setCancelable(false)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved for this dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dmk_vip_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Needs the "vo" argument that newInstance stores; if the arguments or that key are
        // missing, the cast to a non-null type fails.
        bean = arguments?.getSerializable("vo") as DanmakuColorList.DanmakuColor
        refer = arguments?.getString("refer") ?: "danmaku_edit"
        ImageRequest.ImageRequestBuilder(R.drawable.bg_daddy_gift).also {
            it.roundedCorners(10)
        }.into(view.findViewById<ImageView>(ResourceIds.iv_dmk_bg))
        // FIT_XY stretches the rounded background to the view bounds rather than keeping its
        // aspect ratio.
        view.findViewById<ImageView>(ResourceIds.iv_dmk_bg).scaleType = ImageView.ScaleType.FIT_XY

        // Default border; itemTypes 2, 3, 5 and 6 load their own image over it.
        view.findViewById<ImageView>(ResourceIds.iv_img_border)
            .setImageResource(R.drawable.shape_user_border_vip_bg)
        // Each itemType branch sets the images and returns the tip text. For example, itemType 1
        // has no branch of its own and falls to else, which shows a color swatch.
        val tips = when (bean.itemType) {
            0 -> {
                // An empty or null avatar shows the default round head instead of building a URL.
                if (bean.role_avatar.isNullOrEmpty()) {
                    ImageRequest.ImageRequestBuilder(R.drawable.icon_default_head_round).also {
                        it.circleCrop()
                    }.into(view.findViewById<QCircleImageView>(ResourceIds.iv_img))
                } else {
                    // Appends the "-s150" suffix to the avatar address before loading it
                    // circle-cropped.
                    ImageRequest.ImageRequestBuilder("${bean.role_avatar}-s150").also {
                        it.circleCrop()
                        it.fallbackId = R.drawable.icon_default_head_round
                    }.into(view.findViewById<QCircleImageView>(ResourceIds.iv_img))
                }
                AppConfig.dmkRoleTxtColorTxt
            }
            2 -> {
                // Clears the inner image to transparent so that only the border image shows.
                view.findViewById<QCircleImageView>(ResourceIds.iv_img).setImageDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            AppGlobals.getApplication(),
                            R.color.transparent
                        )
                    )
                )
                ImageRequest.ImageRequestBuilder(R.drawable.icon_speak)
                    .into(view.findViewById<ImageView>(ResourceIds.iv_img_border))
                AppConfig.dmkClTxt
            }
            3 -> {
                view.findViewById<QCircleImageView>(ResourceIds.iv_img).setImageDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            AppGlobals.getApplication(),
                            R.color.transparent
                        )
                    )
                )
                // The border gets the avatar address passed through buildScaledUrl at 0.5, with an
                // empty string when role_avatar is null.
                ImageRequest.ImageRequestBuilder(ui.ViewInflater.buildScaledUrl(StringBuilder(), bean.role_avatar ?: "", 0.5f))
                    .also {
                        it.fallbackId = R.drawable.icon_default_head_round
                    }
                    .into(view.findViewById<ImageView>(ResourceIds.iv_img_border))
                AppConfig.zjVipTxt
            }
            4 -> {
                // Unlike case 0, there is no empty check here: a null avatar gives the bare
                // "-s150" string.
                ImageRequest.ImageRequestBuilder("${bean.role_avatar ?: ""}-s150").also {
                    it.circleCrop()
                    it.fallbackId = R.drawable.icon_default_head_round
                }.into(view.findViewById<QCircleImageView>(ResourceIds.iv_img))
                AppConfig.faceVipTxt
            }
            5 -> {
                view.findViewById<QCircleImageView>(ResourceIds.iv_img).setImageDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            AppGlobals.getApplication(),
                            R.color.transparent
                        )
                    )
                )
                ImageRequest.ImageRequestBuilder(ui.ViewInflater.buildScaledUrl(StringBuilder(), bean.role_avatar ?: "", 0.5f))
                    .also {
                        it.fallbackId = R.drawable.icon_default_head_round
                    }
                    .into(view.findViewById<ImageView>(ResourceIds.iv_img_border))
                AppConfig.headdressVipTxt
            }
            6 -> {
                view.findViewById<QCircleImageView>(ResourceIds.iv_img).setImageDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            AppGlobals.getApplication(),
                            R.color.transparent
                        )
                    )
                )
                ImageRequest.ImageRequestBuilder(ui.ViewInflater.buildScaledUrl(StringBuilder(), bean.role_avatar ?: "", 0.5f))
                    .also {
                        it.fallbackId = R.drawable.icon_default_head_round
                    }
                    .into(view.findViewById<ImageView>(ResourceIds.iv_img_border))
                PetRuntimeSettings.petdressVipTxt
            }

            else -> {
                // Fills the inner circle with bean.color_value; Color.parseColor throws
                // IllegalArgumentException on a string it cannot parse.
                view.findViewById<QCircleImageView>(ResourceIds.iv_img)
                    .setImageDrawable(
                        ColorDrawable(
                            Color.parseColor(
                                bean.color_value
                            )
                        )
                    )
                AppConfig.dmkVipColorTxt
            }
        }
        view.findViewById<TextView>(ResourceIds.tv_message).text = tips
        view.findViewById<Button>(ResourceIds.vip_open_btn).setOnClickListener {
            // The click is logged with no object id, so obj_id is sent empty, and the dialog
            // closes right after.
            reportEvent(null, "vip_open_btn_click", "click")
            dismiss()
        }

        view.findViewById<ImageView>(ResourceIds.mVipCloseImg).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Builds one analytics event from the refer tag, the item's auth type, the user's VIP flag
     * and, when something is playing, the current story and chapter ids.
     */
    fun reportEvent(
        bizId: Int?,
        eventType: String,
        actionName: String
    ) {
        Analytics.PostEventBuilder(null, eventType, "1").also {
            it.addValue("event_type", "action")
            it.addValue("refer", refer)
            it.addValue("action", actionName)
            // A null bizId becomes an empty string.
            it.addValue("obj_id", bizId?.toString() ?: "")
            it.addValue(
                "obj_type",
                if ((bean.auth_type ?: DEFAULT_TYPE) == DEFAULT_TYPE) "free" else "vip"
            )
            it.addValue("user_is_vip", (if (UserSession.isVip()) 1 else 0))
            // The audio and chapter fields are added only when a play item exists.
            PlayerManager.getCurrentPlayItem()?.let { item ->
                it.addValue("audio_id", item.storyId)
                it.addValue("chapter_id", item.chapterId)
            }
        }.send(false)
    }

    companion object Factory {
        /**
         * The keys "vo" and "refer" must match the ones onViewCreated reads.
         */
        fun newInstance(bean: DanmakuColorList.DanmakuColor, refer: String): DmkVipFragment {
            val fragment = DmkVipFragment()
            val bundle = Bundle()
            bundle.putSerializable("vo", bean)
            bundle.putString("refer", refer)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The auth_type value that reportEvent reports as "free".
         */
        const val DEFAULT_TYPE = 0
    }
}
