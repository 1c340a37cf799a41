/*
 * Draws one danmaku as a pill: rounded background, optional avatar, VIP tag, text and an optional
 * praise icon with its count. onMeasure derives widths and the rects and offsets that onDraw
 * reads, so setter changes show only after the next measure. The VIP and praise icons are loaded
 * in the constructors and loaded again on attach, because detaching recycles them. setAvatarBitmap
 * also stores the DanmakuView and entry. When measure or draw finds the avatar recycled, the
 * avatar space is zeroed and the entry is invalidated through that view so it is rendered again.
 */
package com.evmeria.android.ilisten.watch.danmaku.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import com.evmeria.android.ilisten.watch.R
import master.flame.danmaku.ui.widget.DanmakuView
import master.flame.danmaku.danmaku.model.BaseDanmaku as DanmakuCacheEntry

class DanmakuRoundRectView : View {
    /**
     * These three are set together by setAvatarBitmap and are read only to invalidate the entry
     * when the avatar bitmap is found recycled.
     */
    private var avatarUrl: String? = null
    private var danmakuView: DanmakuView? = null
    private var danmaku: DanmakuCacheEntry? = null


    constructor(context: Context?) : super(context) {
        loadIcons()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        loadIcons()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadIcons()
    }

    private var vipTagBitmap: Bitmap? = null
    private var praiseBitmap: Bitmap? = null
    private var avatarBitmap: Bitmap? = null

    /**
     * Also sets text size, icon size and paddings from resources. Both icons are scaled to an
     * iconSize square.
     */
    private fun loadIcons() {
        textSize = context.resources.getDimension(R.dimen.font_14)
        iconSize = context.resources.getDimension(R.dimen.size_14).toInt()
        startPadding = context.resources.getDimension(R.dimen.size_8).toInt()
        endPadding = context.resources.getDimension(R.dimen.size_8).toInt()

        // The cast throws ClassCastException if the resource is not a BitmapDrawable.
        var bitmap = (resources.getDrawable(R.drawable.icon_vip_tag) as BitmapDrawable).bitmap
        vipTagBitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true)

        bitmap = (resources.getDrawable(R.drawable.ic_dmk_zan) as BitmapDrawable).bitmap
        praiseBitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true)
    }

    /**
     * All three bitmaps are recycled and set to null, including the avatar passed to
     * setAvatarBitmap. Later draws therefore skip the avatar until a new bitmap is supplied; the
     * VIP tag and praise icons are loaded again when the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A null praiseBitmap marks that detaching released the icons, so they and the dimensions
        // are loaded again.
        if (praiseBitmap == null) {
            loadIcons()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        praiseBitmap?.recycle()
        praiseBitmap = null

        vipTagBitmap?.recycle()
        vipTagBitmap = null

        avatarBitmap?.recycle()
        avatarBitmap = null
    }

    private var textWidth: Int = 0
    private var leftPadding: Float = 0f
    /**
     * contentEnd is the right edge of the text part of the background. The praise icon starts
     * there.
     */
    private var contentEnd: Float = 0f
    private var startPadding: Int = 0
    private var endPadding: Int = 0
    /**
     * avatarBorder is the avatar's square side in pixels and the space reserved before the text; 0
     * means no avatar.
     */
    private var avatarBorder: Int = 0
    private var avatarOffset: Int = 0
    private var praiseTextX: Int = 0
    /**
     * Set in onMeasure. Half of it is the corner radius, which makes the ends semicircles.
     */
    private var height = 0f
    private var text: String = "我们的共同梦想是什么,让成长更自由"
    private var vip: Boolean = false
    private var praiseNumber: Int = 0

    private var iconSize: Int = 0
    private var textSize = 0f

    /**
     * The paint is shared and reset before each element, so colour or size from one element does
     * not carry into the next.
     */
    var paint: Paint = Paint()
    private val bounds = RectF()
    private val avatarRect = Rect()
    private val vipRect = Rect()
    private val praiseRect = Rect()
    private val textRect = Rect()
    private val praiseTextRect = Rect()

    private var textColor = Color.WHITE
    private var drawBackground = true
    private var bgColor = Color.BLACK

    /**
     * Setters only store values. Text width and praise layout change only at the next onMeasure.
     */
    fun setText(text: String) {
        this.text = text.trim()
    }

    fun setIsVip(vip: Boolean) {
        this.vip = vip
    }

    fun setPraiseNumber(praiseNumber: Int) {
        this.praiseNumber = praiseNumber
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun setIsDrawBg(drawBackground: Boolean) {
        this.drawBackground = drawBackground
    }

    fun setBgColor(bgColor: Int) {
        this.bgColor = bgColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (this.drawBackground) {
            paint.reset()
            paint.flags = Paint.ANTI_ALIAS_FLAG
            paint.style = Paint.Style.FILL
            paint.color = bgColor
            canvas.drawRoundRect(bounds, (height / 2), (height / 2), paint)
        }
        // A positive border is set only by setAvatarBitmap with a non-empty bitmap, so both checks
        // are needed.
        if (this.avatarBitmap != null && this.avatarBorder > 0) {
            if (avatarBitmap!!.isRecycled) {
                // Zeroing here affects the text position at once, but avatarRect and bounds keep
                // their measured values until the next measure.
                avatarBorder = 0
                avatarOffset = 0
                if (danmakuView != null && this.danmaku != null && this.avatarBitmap?.isRecycled == true && this.avatarUrl?.isEmpty() == false) {
                    val cache = danmakuView!!.c
                    val item = this.danmaku!!
                    if (cache != null) {
                        cache.drawTask?.invalidate(item)
                        // schedule a redraw
                        if (cache.started && cache.ready) {
                            // Removing pending messages with the same what before posting keeps at
                            // most one queued, so repeated draws of a recycled avatar merge into
                            // one retry after 100 ms.
                            cache.removeMessages(12)
                            cache.sendEmptyMessageDelayed(12, 100L)
                        }
                    }

                }
            } else {
                paint.reset()
                paint.flags = Paint.ANTI_ALIAS_FLAG
                try {
                    // The whole bitmap is scaled into avatarRect.
                    canvas.drawBitmap(avatarBitmap!!, Rect(0, 0, avatarBitmap!!.width, avatarBitmap!!.height), avatarRect, paint)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The bitmap can be recycled between the check and the draw, which makes
                    // drawBitmap throw; the same invalidation then runs.
                    if (danmakuView != null && this.danmaku != null && this.avatarBitmap?.isRecycled == true && this.avatarUrl?.isEmpty() == false) {
                        val cache = danmakuView!!.c
                        val item = this.danmaku!!
                        if (cache != null) {
                            cache.drawTask?.invalidate(item)
                            // schedule a redraw
                            if (cache.started && cache.ready) {
                                cache.removeMessages(12)
                                cache.sendEmptyMessageDelayed(12, 100L)
                            }
                        }
                    }

                }

            }

        }
        if (this.vip && this.vipTagBitmap != null) {
            paint.reset()
            paint.flags = Paint.ANTI_ALIAS_FLAG
            val ovipRect = Rect(0, 0, vipTagBitmap!!.width, vipTagBitmap!!.height)
            // The VIP tag sits at the view's top edge, half of startPadding in, without regard to
            // bounds.top.
            vipRect.left = (startPadding / 2.0).toInt()
            vipRect.top = 0
            vipRect.right = vipRect.left + iconSize
            vipRect.bottom = vipRect.top + iconSize
            canvas.drawBitmap(vipTagBitmap!!, ovipRect, vipRect, paint)
        }

        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.color = textColor
        paint.textSize = textSize
        // Text x is startPadding + avatarBorder + leftPadding - avatarOffset, for example 16 + 50
        // + 16 - 4 = 78. The baseline centres the glyphs: with height 56 and textRect top -30,
        // bottom 8, it is 28 - (-11) = 39 below bounds.top.
        canvas.drawText(text, startPadding + avatarBorder.toFloat() + leftPadding - avatarOffset.toFloat(), height / 2 - textRect.run { (top + bottom) / 2.0 }.toFloat() + bounds.top, paint)

        if (praiseNumber > 0) {
            paint.reset()
            paint.flags = Paint.ANTI_ALIAS_FLAG
            val opraiseRect = Rect(0, 0, praiseBitmap!!.width, praiseBitmap!!.height)

            // The icon is shifted left by avatarOffset like the text and centred vertically in
            // bounds.
            val left = (contentEnd - avatarOffset).toInt()
            praiseRect.left = left
            praiseRect.top = ((height - iconSize) / 2.0 + bounds.top).toInt()
            praiseRect.right = praiseRect.left + iconSize
            praiseRect.bottom = praiseRect.top + iconSize
            canvas.drawBitmap(praiseBitmap!!, opraiseRect, praiseRect, paint)

            paint.reset()
            paint.flags = Paint.ANTI_ALIAS_FLAG
            paint.color = Color.WHITE
            paint.textSize = textSize
            // The count uses the x found in onMeasure and is always white, whatever textColor is.
            canvas.drawText("$praiseNumber", praiseTextX.toFloat(), height / 2 - textRect.run { (top + bottom) / 2.0 }.toFloat() + bounds.top, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Without a usable avatar the avatar space is removed before widths are computed, so the
        // pill shrinks.
        if (this.avatarBitmap == null || avatarBitmap!!.isRecycled) {
            avatarBorder = 0
            avatarOffset = 0
            if (danmakuView != null && this.danmaku != null && this.avatarBitmap?.isRecycled == true && this.avatarUrl?.isNotEmpty() == true) {
                val cache = danmakuView!!.c
                val item = this.danmaku!!
                if (cache != null) {
                    cache.drawTask?.invalidate(item)
                    // schedule a redraw
                    if (cache.started && cache.ready) {
                        cache.removeMessages(12)
                        cache.sendEmptyMessageDelayed(12, 100L)
                    }
                }
            }
        }
        val offset = context.resources.getDimension(R.dimen.size_4).toInt()
        paint.reset()
        paint.textSize = textSize
        // Only textSize is set on the paint, so the width matches the paint onDraw uses for the
        // text.
        paint.getTextBounds(text, 0, text.length, textRect)
        textWidth = textRect.right - textRect.left
        leftPadding = context.resources.getDimension(R.dimen.size_8)

        // For example, text 200, start 16, end 16, left 16, avatar 50 gives 298.
        contentEnd = textWidth + startPadding + endPadding + leftPadding + avatarBorder
        // Adds the view's current left coordinate, which is 0 until the view has been laid out.
        var measureWidth = left + 0 + contentEnd.toInt()
        val bitmapSize = context.resources.getDimension(R.dimen.size_28).toInt()
        // Height is fixed: size_28 plus size_4, whatever the content.
        val measureHeight = bitmapSize + 0 + offset
        bounds.left = leftPadding
        bounds.right = textWidth + startPadding + endPadding + leftPadding + avatarBorder
        if (praiseNumber > 0) {
            try {
                paint.getTextBounds("" + praiseNumber, 0, ("" + praiseNumber).length, praiseTextRect)
                // The icon width plus size_2 is added, then the count width plus size_8;
                // praiseTextX is taken between the two. A null praiseBitmap throws here, and
                // catching it leaves the praise part out of the width.
                measureWidth = measureWidth + praiseBitmap!!.width + context.resources.getDimension(R.dimen.size_2).toInt()
                bounds.right = bounds.right + praiseBitmap!!.width + context.resources.getDimension(R.dimen.size_2)

                praiseTextX = measureWidth
                measureWidth = measureWidth + (praiseTextRect.right - praiseTextRect.left) + context.resources.getDimension(R.dimen.size_8).toInt()
                bounds.right = bounds.right + (praiseTextRect.right - praiseTextRect.left) + context.resources.getDimension(R.dimen.size_8)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // bounds starts size_4 below the view's top and is exactly size_28 tall.
        bounds.top = top + offset.toFloat()
        bounds.bottom = bounds.top + bitmapSize

        // The avatar is inset by avatarOffset horizontally and half of it vertically, with integer
        // division, so an offset of 5 gives 2.
        avatarRect.left = (bounds.left + avatarOffset).toInt()
        avatarRect.top = (bounds.top + avatarOffset / 2).toInt()
        avatarRect.right = avatarRect.left + avatarBorder
        avatarRect.bottom = avatarRect.top + avatarBorder
        height = bitmapSize.toFloat()
        setMeasuredDimension(measureWidth, measureHeight)
    }

    /**
     * An empty or null bitmap is still stored but leaves the previous border and offset in place.
     * A valid one sets a border x border avatar square. Nothing here triggers a measure.
     */
    fun setAvatarBitmap(bitmap: Bitmap?, avatarUrl: String?, danmakuView: DanmakuView?, danmaku: DanmakuCacheEntry?, border: Int) {
        this.avatarUrl = avatarUrl
        this.danmakuView = danmakuView
        this.danmaku = danmaku
        if (bitmap == null || (bitmap.height <= 0 || bitmap.width <= 0)) {

        } else {
            this.avatarBorder = border
            this.avatarOffset = context.resources.getDimension(R.dimen.size_2).toInt()
        }
        this.avatarBitmap = bitmap
    }

}
