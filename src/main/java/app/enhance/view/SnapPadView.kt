package app.enhance.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image pad of the enhance and restyle screens: shows an image that can be pinch-zoomed, and,
 * once an after image is set, the after image over the before image left of a divider that follows
 * the finger.
 */
class SnapPadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /** Pinch zoom of the pad, from 1x to [MAX_ZOOM]. */
    inner class ZoomEngine {
        var zoom = 1f
            private set

        fun zoomBy(factor: Float) {
            zoom = (zoom * factor).coerceIn(1f, MAX_ZOOM)
            scaleX = zoom
            scaleY = zoom
        }

        /** Back to 1x, e.g. before another image is shown. */
        fun clear() {
            zoom = 1f
            scaleX = 1f
            scaleY = 1f
        }
    }

    val engine = ZoomEngine()

    private var afterImage: Bitmap? = null
    private var hasBeforeImage = false

    /** Share of the width, from the left, that shows the after image. */
    var split = 0.5f
        private set

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            engine.zoomBy(detector.scaleFactor)
            return true
        }
    })

    /** The original image; any after image is dropped. */
    fun setBeforeImage(bitmap: Bitmap) {
        hasBeforeImage = true
        afterImage = null
        setImageBitmap(bitmap)
    }

    /** Shown while no before image is set yet, e.g. a preview while the image is processed. */
    fun setPlaceholder(bitmap: Bitmap) {
        if (!hasBeforeImage) setImageBitmap(bitmap)
    }

    /**
     * The processed image, drawn over the before image left of the divider. With [animate] the
     * divider sweeps in from the left edge to the middle.
     */
    fun setAfterImage(bitmap: Bitmap, animate: Boolean) {
        afterImage = bitmap
        if (animate) {
            ValueAnimator.ofFloat(0f, 0.5f).apply {
                duration = 600
                addUpdateListener {
                    split = it.animatedValue as Float
                    invalidate()
                }
            }.start()
        } else {
            split = 0.5f
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val after = afterImage ?: return
        val shown = drawable ?: return
        // The after image fills the bounds the before image is drawn in, whatever its own size.
        val bounds = RectF(0f, 0f, shown.intrinsicWidth.toFloat(), shown.intrinsicHeight.toFloat())
        imageMatrix.mapRect(bounds)
        bounds.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        val dividerX = width * split
        canvas.save()
        canvas.clipRect(0f, 0f, dividerX, height.toFloat())
        canvas.drawBitmap(after, null, bounds, bitmapPaint)
        canvas.restore()
        canvas.drawLine(dividerX, bounds.top, dividerX, bounds.bottom, dividerPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        if (afterImage != null && event.pointerCount == 1 && width > 0) {
            split = (event.x / width).coerceIn(0f, 1f)
            invalidate()
        }
        return true
    }

    companion object {
        const val MAX_ZOOM = 4f
    }
}
