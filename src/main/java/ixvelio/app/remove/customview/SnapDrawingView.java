/*
 * Records finger strokes as paths in view coordinates, draws them over an optional auto mask, and
 * turns both into a photo-sized black-and-white mask. setImageSize must give the photo size before
 * drawing or createMask, because imageRect fits the photo from it. A new stroke or clear empties
 * undonePaths, and onPathsChanged fires after each finished stroke and on clear.
 */
package ixvelio.app.remove.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Layer over the photo on which the user brushes the areas to remove (strokes in view pixels). */
public final class SnapDrawingView extends View {

    /**
     * Each stroke keeps the brush width it started with, so later size changes do not alter it.
     */
    public static final class Stroke {
        public final Path path = new Path();
        public final float width;

        Stroke(float width) {
            this.width = width;
        }
    }

    public final Stack<Stroke> paths = new Stack<>();
    public final Stack<Stroke> undonePaths = new Stack<>();
    public Function0<Unit> onPathsChanged;
    public boolean drawingEnabled = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private float brushSize = 40f;
    private Stroke current;
    private Bitmap autoMask;
    private int imageWidth;
    private int imageHeight;

    public SnapDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.argb(128, 255, 64, 64));
        // SRC_IN keeps the mask's alpha and replaces its colour with the half-transparent brush
        // red, so auto-detected areas look like strokes.
        maskPaint.setColorFilter(new PorterDuffColorFilter(paint.getColor(), PorterDuff.Mode.SRC_IN));
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        invalidate();
    }

    /** The auto-AI objects, white on transparent in photo pixels; null clears them. */
    public void setAutoMask(Bitmap mask) {
        autoMask = mask;
        invalidate();
    }

    public void clear() {
        paths.clear();
        undonePaths.clear();
        setAutoMask(null);
        if (onPathsChanged != null) {
            onPathsChanged.invoke();
        }
    }

    // Where the photo lies in this view (fit centre).
    private RectF imageRect() {
        // For example, a 1080x1920 view and a 2000x1000 photo give scale min(0.54, 1.92) = 0.54, a
        // 1080x540 rect, left 0 and top (1920 - 540) / 2 = 690.
        float scale = Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
        float left = (getWidth() - imageWidth * scale) / 2f;
        float top = (getHeight() - imageHeight * scale) / 2f;
        return new RectF(left, top, left + imageWidth * scale, top + imageHeight * scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With drawing off, or with no stroke begun by ACTION_DOWN, false is returned so the event
        // is not consumed.
        if (!drawingEnabled || (current == null && event.getActionMasked() != MotionEvent.ACTION_DOWN)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(brushSize);
                current.path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                current.path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // The 0.1 px nudge gives a tap without movement a non-zero length, so the round
                // cap draws a dot.
                current.path.lineTo(event.getX() + 0.1f, event.getY());
                paths.push(current);
                undonePaths.clear();
                current = null;
                if (onPathsChanged != null) {
                    onPathsChanged.invoke();
                }
                break;
            default:
                // Any other action, such as ACTION_CANCEL or a second finger, drops the unfinished
                // stroke, and the moves after it are then ignored.
                current = null;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order is mask, finished strokes, then the stroke in progress, so newer marks
        // appear on top.
        if (autoMask != null) {
            canvas.drawBitmap(autoMask, null, imageRect(), maskPaint);
        }
        for (Stroke stroke : paths) {
            paint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, paint);
        }
        if (current != null) {
            paint.setStrokeWidth(current.width);
            canvas.drawPath(current.path, paint);
        }
    }

    /** The marked areas as a photo-sized mask, white on black; null when nothing is marked. */
    public Bitmap createMask() {
        if (paths.isEmpty() && autoMask == null) {
            return null;
        }
        Bitmap mask = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        canvas.drawColor(Color.BLACK);
        if (autoMask != null) {
            // The auto mask is drawn unscaled at the origin, so it must already be photo-sized.
            canvas.drawBitmap(autoMask, 0, 0, null);
        }
        RectF rect = imageRect();
        Matrix toImage = new Matrix();
        toImage.setRectToRect(rect, new RectF(0, 0, imageWidth, imageHeight), Matrix.ScaleToFit.FILL);
        // Copying paint keeps the stroke style and round caps, and WHITE also sets alpha to 255,
        // so the marks are fully opaque.
        Paint white = new Paint(paint);
        white.setColor(Color.WHITE);
        for (Stroke stroke : paths) {
            Path path = new Path();
            stroke.path.transform(toImage, path);
            // Widths scale by the same factor: in the example above, a 40 px brush becomes 40 *
            // 2000 / 1080, about 74 photo pixels.
            white.setStrokeWidth(stroke.width * imageWidth / rect.width());
            canvas.drawPath(path, white);
        }
        return mask;
    }
}
