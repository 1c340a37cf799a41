/*
 * Drives a RecyclerView of category entries held in the base class's differ, turning each item's
 * numeric style into one of eight row layouts and filling icons, titles, corner badges and click
 * handlers. getItemViewType maps the raw style to a view-type constant, onCreateViewHolder
 * inflates the matching layout and holder class, and onBindViewHolder fills it.
 * onViewAttachedToWindow loads icons and badges again each time a holder comes on screen, looking
 * the item up by its current adapter position. Item images use the item URL plus imageParam, which
 * the init block sets up; badge images use a fixed suffix. Ranking rows check their neighbours'
 * styles, so a run of consecutive ranking rows is drawn as one card with rounded ends.
 */
package app.story.category

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.click.ClickDispatcher
import app.core.AppGlobals
import app.support.ViewHelper.hideView
import app.view.ViewInflater
import app.router.Router
import category.CategoryItem
import util.DisplayUtils
import util.ToastUtils
import com.evmeria.android.ilisten.watch.R
import com.seldatra.android.common.util.ImageSizes as ImageSizeUtil
import imageloader.ImageRequest.ImageRequestBuilder as ImageRequestBuilder

/**
 * Takes the host activity, which handleItemClick uses as the context for routing, and one
 * OnItemClickListener that every ClickDispatcher built in onBindViewHolder forwards to.
 */
class CategoryAdapter(activity: Activity, itemClickListener: OnItemClickListener) : BaseDiffAdapter<CategoryItem>() {
    @JvmField val activity: Activity = activity
    /**
     * Shared by all bound rows; onBindViewHolder reads it once per bind into a local before
     * building dispatchers.
     */
    val itemClickListener: OnItemClickListener = itemClickListener
    /**
     * The "-s300" literal is only a starting value. Kotlin runs property initializers and init
     * blocks in source order, so the init block further down overwrites this with
     * ImageSizeUtil.imageSuffix() before any bind can read it.
     */
    var imageParam = "-s300"
    /**
     * Counts the same differ list that getItemBasic reads, and the ranking logic in
     * onBindViewHolder uses this count to find the last row.
     */
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /** The item at position, or null past the end of the current list. */
    fun getItemBasic(position: Int): CategoryItem? = differ.currentList.getOrNull(position)

    /**
     * Maps the item's raw style to a view-type constant, for example style 5 to STYLE_COLUMN_THREE
     * (4) and style -1 to the module title. Styles 0, 1 and any unknown value fall through to
     * STYLE_COLUMN_DOUBLE, so a new style code shows as a double-column row until it gets its own
     * branch here.
     */
    override fun getItemViewType(position: Int): Int {
        val categoryItem: CategoryItem = getItem(position)
        return when (categoryItem.style) {
            2 -> STYLE_COLUMN_ONE
            3 -> STYLE_COLUMN_COVER
            4 -> STYLE_COLUMN_MENU
            5 -> STYLE_COLUMN_THREE
            6 -> STYLE_COLUMN_RANKING
            7 -> STYLE_COLUMN_PLAY
            -1 -> STYLE_COLUMN_MODULE_NAME
            else -> STYLE_COLUMN_DOUBLE
        }
    }

    /**
     * Loads one corner badge with the fixed "-s150" suffix rather than imageParam. On a null or
     * empty path it does nothing, so the view keeps the hidden state the caller set just before.
     */
    fun loadImage(imageView: ImageView, pathAndName: String?) {
        if (!pathAndName.isNullOrEmpty()) {
            imageView.visibility = View.VISIBLE
            ImageRequestBuilder(pathAndName + "-s150")
                    .into(imageView)
        }
    }

    /**
     * Holder for the section-title row; onBindViewHolder shows moreButton only when the item has a
     * url.
     */
    inner class ModuleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val root: View = view
        val nameText: TextView = itemView.findViewById(R.id.item_module_name)
        val moreButton: Button = itemView.findViewById(R.id.item_module_more)
    }

    /**
     * Holder for the header row with two fixed click areas and an image loaded from the item's
     * progress field.
     */
    inner class PlayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val taskLayout: ConstraintLayout = itemView.findViewById(R.id.clItemTask)
        val searchLayout: ConstraintLayout = itemView.findViewById(R.id.clItemSearch)
        val adImage: ImageView = itemView.findViewById(R.id.ivAD)
    }

    /**
     * Inflates one layout and holder per view type. Any view type without a branch of its own,
     * including STYLE_COLUMN_ONE, lands in the else branch and gets the one-column layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            STYLE_COLUMN_THREE -> {
                val inflate: View = ViewInflater.inflate(parent, R.layout.item_story_cate_column_three, parent, false,
                        "from(parent.context)\n   \u2026umn_three, parent, false)")
                ThreeColumnViewHolder(
                        inflate)
            }
            STYLE_COLUMN_MENU -> {
                val inflate: View = ViewInflater.inflate(parent, R.layout.item_story_cate_menu_item, parent, false,
                        "from(parent.context)\n   \u2026menu_item, parent, false)")
                MenuViewHolder(inflate)
            }
            STYLE_COLUMN_COVER -> {
                val inflate: View = ViewInflater.inflate(parent, R.layout.item_story_cate_cover_4_1, parent, false,
                        "from(parent.context)\n   \u2026cover_4_1, parent, false)")
                CoverViewHolder(inflate)
            }
            STYLE_COLUMN_MODULE_NAME -> {//标题
                val inflate = ViewInflater.inflate(parent, R.layout.item_story_cate_module, parent, false,
                        "from(parent.context)\n   \u2026te_module, parent, false)")
                ModuleViewHolder(inflate)
            }
            STYLE_COLUMN_PLAY -> {
                val inflate = ViewInflater.inflate(parent, R.layout.item_story_cate_play, parent, false,
                        "from(parent.context)\n   \u2026cate_play, parent, false)")
                PlayViewHolder(inflate)
            }
            STYLE_COLUMN_RANKING-> {//排行榜
                val inflate = ViewInflater.inflate(parent, R.layout.item_story_cate_ranking, parent, false,
                        "from(parent.context)\n   \u2026e_ranking, parent, false)")
                RankingViewHolder(inflate)
            }
            STYLE_COLUMN_DOUBLE -> {
                val inflate: View = ViewInflater.inflate(parent, R.layout.item_story_cate_column_double_2, parent, false,
                        "from(parent.context)\n   \u2026_double_2, parent, false)")
                DoubleColumnViewHolder(
                        inflate)
            }
            else -> {
                val inflate: View = ViewInflater.inflate(parent, R.layout.item_story_cate_column_one_2, parent, false,
                        "from(parent.context)\n   \u2026umn_one_2, parent, false)")
                OneColumnViewHolder(
                        inflate)
            }
        }
    }

    /**
     * Its views are found once, when the holder is created. The four corner ImageViews are badge
     * slots that bind and attach hide and then refill from cornerTags.
     */
    inner class OneColumnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val root: View = view
        val iconImg: ImageView = itemView.findViewById(R.id.item_grid_cate_one_img)
        val leftTopImg: ImageView = itemView.findViewById(R.id.item_grid_left_top)
        val leftBottomImg: ImageView = itemView.findViewById(R.id.item_grid_left_bottom)
        val rightTopImg: ImageView = itemView.findViewById(R.id.item_grid_right_top)
        val rightBottomImg: ImageView = itemView.findViewById(R.id.item_grid_right_bottom)
        val nameText: TextView = itemView.findViewById(R.id.item_grid_cate_one_name)

    }

    /**
     * Same badge slots as the one-column holder, on the double-column layout; its icon uses a
     * different view ID.
     */
    inner class DoubleColumnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val root: View = view
        val iconImg: ImageView = itemView.findViewById(R.id.item_grid_cate_img)
        val leftTopImg: ImageView = itemView.findViewById(R.id.item_grid_left_top)
        val leftBottomImg: ImageView = itemView.findViewById(R.id.item_grid_left_bottom)
        val rightTopImg: ImageView = itemView.findViewById(R.id.item_grid_right_top)
        val rightBottomImg: ImageView = itemView.findViewById(R.id.item_grid_right_bottom)
        val nameText: TextView = itemView.findViewById(R.id.item_grid_cate_name)
    }

    /**
     * Three-column variant with the same icon, title and four badge slots as the double-column
     * holder.
     */
    inner class ThreeColumnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val root: View = view
        val iconImg: ImageView = itemView.findViewById(R.id.item_grid_cate_img)
        val nameText: TextView = itemView.findViewById(R.id.item_grid_cate_name)
        val leftTopImg: ImageView = itemView.findViewById(R.id.item_grid_left_top)
        val leftBottomImg: ImageView = itemView.findViewById(R.id.item_grid_left_bottom)
        val rightTopImg: ImageView = itemView.findViewById(R.id.item_grid_right_top)
        val rightBottomImg: ImageView = itemView.findViewById(R.id.item_grid_right_bottom)
    }

    /**
     * Ranking row. Unlike the grid holders it has no badge slots, and its card shape comes from
     * applyRankingStyle.
     */
    inner class RankingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val root: View = view
        val container: ConstraintLayout = itemView.findViewById(R.id.item_ranking)
        val iconImg: ImageView = itemView.findViewById(R.id.item_grid_cate_img)
        val nameText: TextView = itemView.findViewById(R.id.item_grid_cate_name)
        /**
         * 设置排行榜样式
         * @param rankStyle
         * 1:顶部有圆角
         * 2:底部有圆角
         * 3:整个都是直角矩形
         * 其他:完全圆角
         */
        fun applyRankingStyle(itemView: ConstraintLayout, rankStyle: Int) {
            // Every branch of the when below assigns a drawable, so the initial 0 is never passed
            // to setBackgroundResource.
            var mI = 0
            // The cast throws if the container's layout params are not MarginLayoutParams, so the
            // ranking layout must keep the container inside a parent whose params support margins.
            val layoutParams: ViewGroup.MarginLayoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            // Horizontal margins are always 3dp. The 5dp vertical margin goes only on a rounded
            // edge, so stacked ranking rows touch and read as one card.
            val margin = DisplayUtils.dpToPx(AppGlobals.getApplication(), 5.0f)
            val margin2 = DisplayUtils.dpToPx(AppGlobals.getApplication(), 3.0f)
            when (rankStyle) {
                1 -> {//顶部有圆角
                    // Starts a run: gap above, none below, so the next ranking row sits flush
                    // against it.
                    layoutParams.setMargins(margin2, margin, margin2, 0)
                    mI = R.drawable.all_ranking_round_top_yuanjiao_juxing_bg
                }
                2 -> {//底部有圆角
                    // Ends a run: flush with the row above, gap below.
                    layoutParams.setMargins(margin2, 0, margin2, margin)
                    mI = R.drawable.all_ranking_round_bottom_yuanjiao_juxing_bg
                }
                3 -> {//整个都是直角矩形
                    // Middle of a run of three or more: no vertical gap on either side.
                    layoutParams.setMargins(margin2, 0, margin2, 0)
                    mI = R.drawable.all_ranking_round_all_zhijiao_juxing_bg
                }
                else -> {//完全圆角
                    // Used for style 4 and for any other value, including 0: a standalone card
                    // with gaps above and below.
                    layoutParams.setMargins(margin2, margin, margin2, margin)
                    mI = R.drawable.all_ranking_round_all_yuanjiao_juxing_bg
                }
            }
            // The background goes on the holder's container field, not on the itemView parameter;
            // the only call shown passes container, so both name the same view.
            container.setBackgroundResource(mI)
            // Assigning layoutParams back makes the view request a new layout, so the changed
            // margins take effect on a recycled row.
            itemView.layoutParams = layoutParams
        }
    }

    /**
     * item must be set before bindIcon runs, because bindIcon reads it. onBindViewHolder sets it,
     * and the attach callback reuses whatever item the last bind stored.
     */
    inner class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val root: View = view
        val iconImg: ImageView = itemView.findViewById(R.id.mHomeItemIconImg)
        val leftTopImg: ImageView = itemView.findViewById(R.id.item_grid_left_top)
        val leftBottomImg: ImageView = itemView.findViewById(R.id.item_grid_left_bottom)
        val rightTopImg: ImageView = itemView.findViewById(R.id.item_grid_right_top)
        val rightBottomImg: ImageView = itemView.findViewById(R.id.item_grid_right_bottom)

        /**
         * Stays null until the first bind. bindIcon then takes the else case and an empty URL.
         */
        var item: CategoryItem? = null

        /**
         * Builds the icon URL from the stored item and picks a fallback drawable by typeId.
         */
        fun bindIcon() {
            var suffix = "-s150"
            var icon = R.drawable.shape_default_img_audio
            // Only typeIds 18, 17, 19 and 6 get a dedicated fallback icon; any other value,
            // including a null item, keeps the default audio placeholder and the "-s150" suffix.
            when (item?.typeId) {

                18 -> {
                    icon = R.drawable.home_ic_history
                }
                17 -> {
                    icon = R.drawable.home_ic_like
                }
                19 -> {
                    icon = R.drawable.home_ic_class
                    // typeId 19 is the only case that loads the image URL without a suffix.
                    suffix = ""
                }
                6 -> {
                    icon = R.drawable.home_ic_search_menu
                }
                else -> {}
            }
            // For example, image "a/b.png" gives "a/b.png-s150" for typeId 17 and "a/b.png" for
            // typeId 19. A null or empty image gives an empty URL with the chosen fallback still
            // set.
            val url = if (item?.image.isNullOrEmpty()) "" else item?.image + suffix
            ImageRequestBuilder(url)
                    .setFallbackId(icon)
                    .into(iconImg)
        }
    }

    inner class CoverViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val root: View = view
        val iconImg: ImageView = itemView.findViewById(R.id.mHomeItemIconImg)
        val leftTopImg: ImageView = itemView.findViewById(R.id.item_grid_left_top)
        val leftBottomImg: ImageView = itemView.findViewById(R.id.item_grid_left_bottom)
        val rightTopImg: ImageView = itemView.findViewById(R.id.item_grid_right_top)
        val rightBottomImg: ImageView = itemView.findViewById(R.id.item_grid_right_bottom)

    }

    /**
     * Re-binds icons and badges every time a holder is attached, not only on bind. The item is
     * looked up by the holder's current position rather than the bind position.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Handles the same holder classes as onBindViewHolder except the module and play rows,
        // which have nothing to reload here.
        if (holder is DoubleColumnViewHolder) {
            // While a holder has no up-to-date position, adapterPosition is NO_POSITION (-1), and
            // getItemBasic returns null for it, so the method returns without touching the views.
            val item = getItemBasic(holder.adapterPosition) ?: return
            // An empty image loads the placeholder drawable itself rather than a URL, with the
            // same placeholder as fallback.
            if (item.image.isNullOrEmpty()) {
                ImageRequestBuilder(R.drawable.shape_default_img_audio)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(holder.iconImg)
            } else {
                ImageRequestBuilder(item.image + imageParam)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(holder.iconImg)
            }
            //清除所有角标
            hideView(holder.leftTopImg)
            hideView(holder.leftBottomImg)
            hideView(holder.rightTopImg)
            hideView(holder.rightBottomImg)
            //添加角标
            item.cornerTags?.let {
                // Only the four exact position strings place a badge; any other value is skipped.
                // Two tags for the same corner both load into that one view.
                for (tag in it) {
                    when (tag.position) {
                        "left_top" -> run { loadImage(holder.leftTopImg, tag.image) }
                        "left_bottom" -> run { loadImage(holder.leftBottomImg, tag.image) }
                        "right_top" -> run { loadImage(holder.rightTopImg, tag.image) }
                        "right_bottom" -> run { loadImage(holder.rightBottomImg, tag.image) }
                    }
                }
            }
        } else if (holder is OneColumnViewHolder) {
            val item = getItemBasic(holder.adapterPosition) ?: return
            if (item.image.isNullOrEmpty()) {
                ImageRequestBuilder(R.drawable.shape_default_img_audio)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(holder.iconImg)
            } else {
                ImageRequestBuilder(item.image + imageParam)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(holder.iconImg)
            }
            //清除所有角标
            hideView(holder.leftTopImg)
            hideView(holder.leftBottomImg)
            hideView(holder.rightTopImg)
            hideView(holder.rightBottomImg)
            //添加角标
            item.cornerTags?.let {
                for (tag in it) {
                    when (tag.position) {
                        "left_top" -> run { loadImage(holder.leftTopImg, tag.image) }
                        "left_bottom" -> run { loadImage(holder.leftBottomImg, tag.image) }
                        "right_top" -> run { loadImage(holder.rightTopImg, tag.image) }
                        "right_bottom" -> run { loadImage(holder.rightBottomImg, tag.image) }
                    }
                }
            }
        } else if (holder is MenuViewHolder) {
            // This item only feeds the badges. bindIcon reads holder.item from the last bind, not
            // this lookup.
            val item = getItemBasic(holder.adapterPosition) ?: return
            holder.bindIcon()

            //清除所有角标
            hideView(holder.leftTopImg)
            hideView(holder.leftBottomImg)
            hideView(holder.rightTopImg)
            hideView(holder.rightBottomImg)
            //添加角标
            item.cornerTags?.let {
                for (tag in it) {
                    when (tag.position) {
                        "left_top" -> run { loadImage(holder.leftTopImg, tag.image) }
                        "left_bottom" -> run { loadImage(holder.leftBottomImg, tag.image) }
                        "right_top" -> run { loadImage(holder.rightTopImg, tag.image) }
                        "right_bottom" -> run { loadImage(holder.rightBottomImg, tag.image) }
                    }
                }
            }
        } else if (holder is CoverViewHolder) {
            // Cover rows always load the item image plus imageParam; this branch has no
            // empty-image check.
            val item = getItemBasic(holder.adapterPosition) ?: return
            ImageRequestBuilder(item.image + imageParam)
                    .setFallbackId(R.drawable.shape_default_img_audio)
                    .into(holder.iconImg)

            //清除所有角标
            hideView(holder.leftTopImg)
            hideView(holder.leftBottomImg)
            hideView(holder.rightTopImg)
            hideView(holder.rightBottomImg)
            //添加角标
            item.cornerTags?.let {
                for (tag in it) {
                    when (tag.position) {
                        "left_top" -> run { loadImage(holder.leftTopImg, tag.image) }
                        "left_bottom" -> run { loadImage(holder.leftBottomImg, tag.image) }
                        "right_top" -> run { loadImage(holder.rightTopImg, tag.image) }
                        "right_bottom" -> run { loadImage(holder.rightBottomImg, tag.image) }
                    }
                }
            }
        } else if (holder is ThreeColumnViewHolder) {
            val item = getItemBasic(holder.adapterPosition) ?: return
            if (item.image.isNullOrEmpty()) {
                ImageRequestBuilder(R.drawable.shape_default_img_audio)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(holder.iconImg)
            } else {
                ImageRequestBuilder(item.image + imageParam)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(holder.iconImg)
            }
            //清除所有角标
            hideView(holder.leftTopImg)
            hideView(holder.leftBottomImg)
            hideView(holder.rightTopImg)
            hideView(holder.rightBottomImg)
            //添加角标
            item.cornerTags?.let {
                for (tag in it) {
                    when (tag.position) {
                        "left_top" -> run { loadImage(holder.leftTopImg, tag.image) }
                        "left_bottom" -> run { loadImage(holder.leftBottomImg, tag.image) }
                        "right_top" -> run { loadImage(holder.rightTopImg, tag.image) }
                        "right_bottom" -> run { loadImage(holder.rightBottomImg, tag.image) }
                    }
                }
            }
        } else if (holder is RankingViewHolder) {
            // For ranking rows only the icon is reloaded; title, margins and background stay as
            // the last bind left them.
            val item = getItemBasic(holder.adapterPosition) ?: return
            if (item.image.isNullOrEmpty()) {
                ImageRequestBuilder(R.drawable.shape_default_img_audio)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(holder.iconImg)
            } else {
                ImageRequestBuilder(item.image + imageParam)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(holder.iconImg)
            }
        }
    }

    companion object {
        /**
         * View-type values returned by getItemViewType. They are the distinct numbers 0 to 7 and
         * are not the raw item styles; for example, raw style 6 maps to STYLE_COLUMN_RANKING,
         * which is 5.
         */
        const val STYLE_COLUMN_ONE = 0
        const val STYLE_COLUMN_DOUBLE = 1
        const val STYLE_COLUMN_MENU = 2
        const val STYLE_COLUMN_COVER = 3//封面图
        const val STYLE_COLUMN_THREE = 4
        const val STYLE_COLUMN_RANKING = 5//排行榜
        const val STYLE_COLUMN_MODULE_NAME = 6//标题
        const val STYLE_COLUMN_PLAY = 7

        /**
         * Static entry point so code outside the adapter can open a link. Router.fromUrl parses
         * it, and the route opens only when a router comes back, using the adapter's activity as
         * context.
         */
        @JvmStatic
        fun handleItemClick(adapter: CategoryAdapter, link: String?) {
            val router = Router.fromUrl(link)
            val context = adapter.activity
            if (router != null) {
                // Set before open so the page name is already in place when the route runs.
                Analytics.page = "homePage"
                router.open(context)
            } else if (TextUtils.equals("release", "debug")) {
                ToastUtils.show(context.getString(R.string.main_tips_will_open))
            }
        }
    }

    init {
        // Read first from ImageSizeUtil; it is then used as the suffix on every item image this
        // adapter loads.
        imageParam = ImageSizeUtil.imageSuffix()
        ImageSizeUtil.prepare()
        // Full screen width minus 8dp. For example, a 1080px-wide screen at density 3 gives about
        // 1080 − 24 = 1056px, which is passed as the grid width.
        val gridSingleWidth: Int = DisplayUtils.screenSize(AppGlobals.getApplication()).width - DisplayUtils.dpToPx(AppGlobals.getApplication(), 8f)
        ImageSizeUtil.setGridWidth(gridSingleWidth, false)
    }

    /**
     * Fills a holder by its class, reading the item with getItem(position). Every branch except
     * the play row wires a ClickDispatcher built from a numeric code for that row type, the
     * adapter's listener and the holder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemClickListener2: OnItemClickListener = itemClickListener
        if (viewHolder is ModuleViewHolder) {
            val item = getItem(position)
            // Only the more button is clickable on a title row; the listener is attached even when
            // the button is then hidden.
            val clickDispatcher = ClickDispatcher(25, itemClickListener2, viewHolder)
            viewHolder.moreButton.setOnClickListener(clickDispatcher)

            // Without a url there is nothing for "more" to open, so the button is hidden;
            // otherwise it is made visible again, because a recycled holder may have hidden it.
            if (item.url.isNullOrEmpty()) {
                hideView(viewHolder.moreButton)
            } else {
                viewHolder.moreButton.visibility = View.VISIBLE
            }
            viewHolder.nameText.text = item.title

        } else if (viewHolder is  DoubleColumnViewHolder) {
            // Only the icon, not the whole row, carries the click dispatcher here.
            val item = getItem(position)
            val clickDispatcher = ClickDispatcher(29, itemClickListener2, viewHolder)
            viewHolder.iconImg.setOnClickListener(clickDispatcher)
            viewHolder.nameText.apply {
                // An empty title sets the text view to GONE so it takes no space; a non-empty
                // title sets the text and restores visibility for recycled holders.
                if (item.title.isNullOrEmpty()) {
                    this.visibility = View.GONE
                } else {
                    this.text = item.title
                    this.visibility = View.VISIBLE
                }
            }
            // The icon is loaded both here and again in onViewAttachedToWindow, each time with
            // imageParam appended.
            if (item.image.isNullOrEmpty()) {
                ImageRequestBuilder(R.drawable.shape_default_img_audio)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(viewHolder.iconImg)
            } else {
                ImageRequestBuilder(item.image + imageParam)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(viewHolder.iconImg)
            }
            //清除所有角标
            hideView(viewHolder.leftTopImg)
            hideView(viewHolder.leftBottomImg)
            hideView(viewHolder.rightTopImg)
            hideView(viewHolder.rightBottomImg)
            //添加角标
            item.cornerTags?.let {
                // The four slots were hidden just above because holders are recycled; without
                // that, a badge from the previous item would stay on screen for corners this item
                // leaves empty.
                for (tag in it) {
                    when (tag.position) {
                        "left_top" -> run { loadImage(viewHolder.leftTopImg, tag.image) }
                        "left_bottom" -> run { loadImage(viewHolder.leftBottomImg, tag.image) }
                        "right_top" -> run { loadImage(viewHolder.rightTopImg, tag.image) }
                        "right_bottom" -> run { loadImage(viewHolder.rightBottomImg, tag.image) }
                    }
                }
            }
        } else if (viewHolder is OneColumnViewHolder) {
            val item = getItem(position)
            // Same wiring as the double-column row, with its own dispatcher code.
            val clickDispatcher = ClickDispatcher(28, itemClickListener2, viewHolder)
            viewHolder.iconImg.setOnClickListener(clickDispatcher)
            viewHolder.nameText.apply {
                if (item.title.isNullOrEmpty()) {
                    this.visibility = View.GONE
                } else {
                    this.text = item.title
                    this.visibility = View.VISIBLE
                }
            }
            if (item.image.isNullOrEmpty()) {
                ImageRequestBuilder(R.drawable.shape_default_img_audio)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(viewHolder.iconImg)
            } else {
                ImageRequestBuilder(item.image + imageParam)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(viewHolder.iconImg)
            }
            //清除所有角标
            hideView(viewHolder.leftTopImg)
            hideView(viewHolder.leftBottomImg)
            hideView(viewHolder.rightTopImg)
            hideView(viewHolder.rightBottomImg)
            //添加角标
            item.cornerTags?.let {
                for (tag in it) {
                    when (tag.position) {
                        "left_top" -> run { loadImage(viewHolder.leftTopImg, tag.image) }
                        "left_bottom" -> run { loadImage(viewHolder.leftBottomImg, tag.image) }
                        "right_top" -> run { loadImage(viewHolder.rightTopImg, tag.image) }
                        "right_bottom" -> run { loadImage(viewHolder.rightBottomImg, tag.image) }
                    }
                }
            }
        } else if (viewHolder is MenuViewHolder) {
            val item = getItem(position)
            // Stored before bindIcon, which reads holder.item rather than taking the item as an
            // argument.
            viewHolder.item = item
            viewHolder.bindIcon()
            val clickDispatcher = ClickDispatcher(24, itemClickListener2, viewHolder)
            // On menu rows the whole root view is clickable, not just the icon.
            viewHolder.root.setOnClickListener(clickDispatcher)

            //清除所有角标
            hideView(viewHolder.leftTopImg)
            hideView(viewHolder.leftBottomImg)
            hideView(viewHolder.rightTopImg)
            hideView(viewHolder.rightBottomImg)
            //添加角标
            item.cornerTags?.let {
                for (tag in it) {
                    when (tag.position) {
                        "left_top" -> run { loadImage(viewHolder.leftTopImg, tag.image) }
                        "left_bottom" -> run { loadImage(viewHolder.leftBottomImg, tag.image) }
                        "right_top" -> run { loadImage(viewHolder.rightTopImg, tag.image) }
                        "right_bottom" -> run { loadImage(viewHolder.rightBottomImg, tag.image) }
                    }
                }
            }
        } else if (viewHolder is CoverViewHolder) {
            val item = getItem(position)
            // Unlike the grid rows, cover rows load the image with imageParam whether or not it is
            // empty, and have no title.
            ImageRequestBuilder(item.image + imageParam)
                    .setFallbackId(R.drawable.shape_default_img_audio)
                    .into(viewHolder.iconImg)

            // Whole-row click, as on menu rows.
            val clickDispatcher = ClickDispatcher(23, itemClickListener2, viewHolder)
            viewHolder.root.setOnClickListener(clickDispatcher)
            //清除所有角标
            hideView(viewHolder.leftTopImg)
            hideView(viewHolder.leftBottomImg)
            hideView(viewHolder.rightTopImg)
            hideView(viewHolder.rightBottomImg)
            //添加角标
            item.cornerTags?.let {
                for (tag in it) {
                    when (tag.position) {
                        "left_top" -> run { loadImage(viewHolder.leftTopImg, tag.image) }
                        "left_bottom" -> run { loadImage(viewHolder.leftBottomImg, tag.image) }
                        "right_top" -> run { loadImage(viewHolder.rightTopImg, tag.image) }
                        "right_bottom" -> run { loadImage(viewHolder.rightBottomImg, tag.image) }
                    }
                }
            }
        } else if (viewHolder is ThreeColumnViewHolder) {
            val item = getItem(position)
            // Icon-only click, as on the one- and two-column rows.
            val clickDispatcher = ClickDispatcher(22, itemClickListener2, viewHolder)
            viewHolder.iconImg.setOnClickListener(clickDispatcher)
            viewHolder.nameText.apply {
                if (item.title.isNullOrEmpty()) {
                    this.visibility = View.GONE
                } else {
                    this.text = item.title
                    this.visibility = View.VISIBLE
                }
            }
            if (item.image.isNullOrEmpty()) {
                ImageRequestBuilder(R.drawable.shape_default_img_audio)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(viewHolder.iconImg)
            } else {
                ImageRequestBuilder(item.image + imageParam)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(viewHolder.iconImg)
            }
            //清除所有角标
            hideView(viewHolder.leftTopImg)
            hideView(viewHolder.leftBottomImg)
            hideView(viewHolder.rightTopImg)
            hideView(viewHolder.rightBottomImg)
            //添加角标
            item.cornerTags?.let {
                for (tag in it) {
                    when (tag.position) {
                        "left_top" -> run { loadImage(viewHolder.leftTopImg, tag.image) }
                        "left_bottom" -> run { loadImage(viewHolder.leftBottomImg, tag.image) }
                        "right_top" -> run { loadImage(viewHolder.rightTopImg, tag.image) }
                        "right_bottom" -> run { loadImage(viewHolder.rightBottomImg, tag.image) }
                    }
                }
            }
        } else if (viewHolder is RankingViewHolder) {
            val item = getItem(position)
            // The dispatcher goes on the inner container, which is also the view that
            // applyRankingStyle restyles.
            val clickDispatcher = ClickDispatcher(27, itemClickListener2, viewHolder)
            viewHolder.container.setOnClickListener(clickDispatcher)
            // Left at 0 only if no branch below assigns it, which would give the fully rounded
            // style.
            var rankingStyle=0
            val itemCount = itemCount
            // Example with three ranking rows at positions 0 to 2 and count 3: position 0 gets 1
            // (top rounded), position 1 gets 3 (square), and position 2 gets 2 (bottom rounded).
            val lastPosi = itemCount - 1//最后一条
            if (position == 0) {//第一个
                // The itemCount > 1 check keeps a lone first row from reading position 1; a single
                // ranking row, or one followed by another style, becomes a standalone card (4).
                rankingStyle = if (itemCount > 1 && getItem(position + 1).style == 6) {
                    1
                } else {
                    4
                }
            } else if (position == lastPosi) {
                // The last row only looks back. It closes a run (2) if the row before is also a
                // ranking row, otherwise it stands alone (4).
                rankingStyle = if (getItem(position - 1).style == 6) {//前一个也是排行榜
                    2
                } else {
                    4
                }
            } else {
                // The four neighbour combinations below cover every case, so a middle row always
                // gets a style from 1 to 4.
                if (getItem(position - 1).style == 6 && getItem(position + 1).style == 6) {//上下两条都是排行榜
                    rankingStyle = 3
                } else if (getItem(position - 1).style != 6 && getItem(position + 1).style == 6) {
                    rankingStyle = 1
                } else if (getItem(position - 1).style == 6 && getItem(position + 1).style != 6) {
                    rankingStyle = 2
                } else if (getItem(position - 1).style != 6 && getItem(position + 1).style != 6) {
                    rankingStyle = 4
                }
            }
            viewHolder.applyRankingStyle(viewHolder.container, rankingStyle)

            // Same collapse rule as the grid titles: an empty title becomes GONE.
            val title = item.title
            viewHolder.nameText.apply {
                if (title.isNullOrEmpty()) {
                    this.visibility = View.GONE
                } else {
                    this.text = title
                    this.visibility = View.VISIBLE
                }
            }
            if (item.image.isNullOrEmpty()) {
                ImageRequestBuilder(R.drawable.shape_default_img_audio)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(viewHolder.iconImg)
            } else {
                ImageRequestBuilder(item.image + imageParam)
                        .setFallbackId(R.drawable.shape_default_img_audio)
                        .into(viewHolder.iconImg)
            }

        } else if (viewHolder is PlayViewHolder) {
            // The item here supplies only the progress media and the ad image click.
            val item = getItem(position)

            (viewHolder as PlayViewHolder).taskLayout.setOnClickListener(HeaderClickListener(this, 0))
            (viewHolder as PlayViewHolder).searchLayout.setOnClickListener(HeaderClickListener(this, 1))
            // When progress is null no image request is made for adImage.
            val media=item.progress
            val imageView=viewHolder.adImage
            if(media!=null){
                // Builds a scaled URL from the media name with a factor of 0.5.
                val url = ui.ViewInflater.buildScaledUrl(StringBuilder(), media.name, 0.5f)
                ImageRequestBuilder(url).into(imageView)
            }
            // This dispatcher gets the item and the adapter rather than the listener and holder
            // used on the other rows.
            imageView.setOnClickListener(ClickDispatcher(26, item, this))
        }
    }
}
