package com.obnedor.camera.pastercamera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.muzhi.camerasdk.library.filter.util.ImageFilterTools
import com.obnedor.camera.pastercamera.util.ImageUtils
import com.zero.magicshow.core.filter.utils.MagicFilterType

/**
 * The editor's picture: shown scaled to fit and centred, with a colour filter and stickers that
 * the finger drags. Stickers live in picture coordinates, so save() writes everything at the
 * picture's own size.
 */
class BLBeautifyImageView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var image: Bitmap? = null
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val stickers = ArrayList<Pair<Drawable, RectF>>()
    private var locked = false
    private var dragged: RectF? = null
    private var lastX = 0f
    private var lastY = 0f

    /** A new picture drops the stickers of the old one; the filter stays. */
    fun setImage(bitmap: Bitmap) {
        image = bitmap
        stickers.clear()
        invalidate()
    }

    fun addFilter(type: ImageFilterTools.FilterType?) = setFilter(type?.name)

    fun addFilter(type: MagicFilterType?) = setFilter(type?.name)

    /** The first constant of each enum (and null) is in no table entry, so it clears the filter. */
    private fun setFilter(name: String?) {
        paint.colorFilter = MATRICES[name]?.let { ColorMatrixColorFilter(it) }
        invalidate()
    }

    /** Centred on the picture, a third of its width wide, keeping the sticker's aspect. */
    fun addSticker(drawable: Drawable) {
        val bmp = image ?: return
        val w = bmp.width / 3f
        val h = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0)
            w * drawable.intrinsicHeight / drawable.intrinsicWidth else w
        val cx = bmp.width / 2f
        val cy = bmp.height / 2f
        stickers.add(drawable to RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2))
        invalidate()
    }

    /** true stops moving stickers by touch, false allows it again. */
    fun stickerLocked(locked: Boolean) {
        this.locked = locked
        dragged = null
    }

    /** Writes picture + filter + stickers to a new JPEG and returns its path; null without a picture. */
    fun save(): String? {
        val bmp = image ?: return null
        val out = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ARGB_8888)
        drawPicture(Canvas(out), bmp)
        return ImageUtils.saveBitmapJpg(context, out)
    }

    override fun onDraw(canvas: Canvas) {
        val bmp = image ?: return
        canvas.save()
        canvas.concat(pictureToView(bmp))
        drawPicture(canvas, bmp)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val bmp = image
        if (locked || bmp == null) return super.onTouchEvent(event)
        val inverse = Matrix()
        pictureToView(bmp).invert(inverse)
        val p = floatArrayOf(event.x, event.y)
        inverse.mapPoints(p)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN ->
                dragged = stickers.lastOrNull { it.second.contains(p[0], p[1]) }?.second ?: return false
            MotionEvent.ACTION_MOVE -> dragged?.offset(p[0] - lastX, p[1] - lastY)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragged = null
        }
        lastX = p[0]
        lastY = p[1]
        invalidate()
        return true
    }

    private fun drawPicture(canvas: Canvas, bmp: Bitmap) {
        canvas.drawBitmap(bmp, 0f, 0f, paint)
        for ((drawable, rect) in stickers) {
            drawable.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
            drawable.draw(canvas)
        }
    }

    /** Scales the picture to fit the view and centres it. */
    private fun pictureToView(bmp: Bitmap): Matrix {
        val scale = minOf(width.toFloat() / bmp.width, height.toFloat() / bmp.height)
        return Matrix().apply {
            setScale(scale, scale)
            postTranslate((width - bmp.width * scale) / 2, (height - bmp.height * scale) / 2)
        }
    }

    companion object {
        /** One colour matrix per filter, by constant name (both enums share the names). */
        private val MATRICES = mapOf(
            "GRAY" to ColorMatrix().apply { setSaturation(0f) },
            "SEPIA" to ColorMatrix(floatArrayOf(
                0.393f, 0.769f, 0.189f, 0f, 0f,
                0.349f, 0.686f, 0.168f, 0f, 0f,
                0.272f, 0.534f, 0.131f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f)),
            "INVERT" to ColorMatrix(floatArrayOf(
                -1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f,
                0f, 0f, 0f, 1f, 0f)),
            "WARM" to ColorMatrix().apply { setScale(1.2f, 1f, 0.8f, 1f) },
            "COOL" to ColorMatrix().apply { setScale(0.8f, 1f, 1.2f, 1f) }
        )
    }
}
