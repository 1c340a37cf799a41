/*
 * Binds one product row from GoodListActivity.items: its name, its unit price, its total price
 * struck through, and a note and background shown only for selected items. It also loads a rounded
 * image from a URL built from unit. The click listener is attached once in init, so it stays the
 * same when the holder is rebound to other rows.
 */
package app.good.list

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.good.GoodListActivity
import order.summary.PriceSummary as GoodListVO
import adapter.BaseViewHolder
import app.click.ClickDispatcher
import imageloader.ImageLoader
import imageloader.ImageRequest
import util.DisplayUtils

class GoodItemViewHolder(
    activity: GoodListActivity,
    view: View,
) :
    BaseViewHolder(view) {
    @JvmField
    val activity: GoodListActivity

    /**
     * Set by each bind call; reading it before the first bind throws.
     */
    lateinit var good: GoodListVO.LineItem

    public override fun bind(position: Int) {
        this.good = this.activity.items.get(position)
        this.setText(R.id.mGoodNameLabel, this.good.name)
        this.setText(R.id.mGoodPriceLabel, "" + this.good.unitPrice.toPlainString())
        // API 24 and above take the flags overload, and older devices take the one-argument form.
        // The <s> tag strikes the text through, so a totalPrice of 12.50 shows as a struck
        // "¥12.50".
        this.setText(
            R.id.mGoodOldPriceLabel,
            (if (Build.VERSION.SDK_INT >= 24) Html.fromHtml("<s>¥" + this.good.totalPrice.toPlainString() + "</s>", Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(
                "<s>¥" + this.good.totalPrice.toPlainString() + "</s>")) as CharSequence?
        )
        this.setText(R.id.mGoodRecommendDesLabel, this.good.note)
        // 0 and 8 are View.VISIBLE and View.GONE, so unselected rows drop the note and the
        // background from the layout.
        val visibility = (if (this.good.selected) 0 else 8)
        this.setVisibility(R.id.mGoodRecommendDesLabel, visibility)
        this.setVisibility(R.id.mGoodBg, visibility)
        (ImageRequest.ImageRequestBuilder(buildString {
            append(good.unit).append("-s300")
        }) as ImageRequest.ImageRequestBuilder).apply { roundedCorners(DisplayUtils.dpToPx(activity,
            3.0f)) }.into(this.itemView.findViewById(R.id.mGoodBgImg) as ImageView)
    }

    init {
        this.activity = activity
        view.setOnClickListener(
            ClickDispatcher(
            6,
            activity,
            this
        ))
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
