package com.obnedor.camera.pastercamera.view

import android.content.Context
import android.graphics.*
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Shows a bitmap scaled to fit and records finger strokes over it. Strokes are kept in bitmap
 * coordinates, so they stay on the picture when the view resizes and are saved at its own size.
 */
class DrawingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var bitmap: Bitmap? = null
    private val strokes = ArrayList<Pair<Path, Paint>>()
    private val fit = Matrix()
    private val inverse = Matrix()

    /** Colour and width (screen pixels) of the next stroke. */
    val brush = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.RED
        strokeWidth = 16 * resources.displayMetrics.density
    }

    /** 1 solid, 2 dashed, 3 soft (blurred edge). */
    var brushStyle = 1

    fun setImage(b: Bitmap) {
        bitmap = b
        strokes.clear()
        fitBitmap()
        invalidate()
    }

    /** The picture at its own size with the strokes drawn on it; null when there is none. */
    fun getDrawing(): Bitmap? {
        val out = bitmap?.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        val canvas = Canvas(out)
        strokes.forEach { canvas.drawPath(it.first, it.second) }
        return out
    }

    private fun fitBitmap() {
        val b = bitmap ?: return
        fit.setRectToRect(RectF(0f, 0f, b.width.toFloat(), b.height.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        fit.invert(inverse)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitBitmap()
    }

    override fun onDraw(canvas: Canvas) {
        val b = bitmap ?: return
        canvas.save()
        canvas.concat(fit)
        canvas.drawBitmap(b, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        strokes.forEach { canvas.drawPath(it.first, it.second) }
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null || width == 0) return false
        val p = floatArrayOf(event.x, event.y)
        inverse.mapPoints(p)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The screen width becomes bitmap pixels at the current scale
                val paint = Paint(brush).apply { strokeWidth /= fit.mapRadius(1f) }
                val w = paint.strokeWidth
                when (brushStyle) {
                    2 -> paint.pathEffect = DashPathEffect(floatArrayOf(w, 2 * w), 0f)
                    3 -> paint.maskFilter = BlurMaskFilter(w / 2, BlurMaskFilter.Blur.NORMAL)
                }
                strokes.add(Path().apply { moveTo(p[0], p[1]) } to paint)
            }
            MotionEvent.ACTION_MOVE -> strokes.lastOrNull()?.first?.lineTo(p[0], p[1])
            else -> return true
        }
        invalidate()
        return true
    }
}
