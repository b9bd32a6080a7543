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

/**
 * Transparent layer over the photo on which the user paints the areas to remove. Strokes are kept
 * in view coordinates; {@link #createMask()} turns them, with any auto-AI mask, into a black and
 * white mask in the photo's own pixels.
 */
public final class SnapDrawingView extends View {

    /** One finished or running brush stroke. */
    public static final class Stroke {
        public final Path path = new Path();
        public final float width;

        Stroke(float width) {
            this.width = width;
        }
    }

    // Stacks: undo pops the newest stroke from paths onto undonePaths, redo moves it back.
    public final Stack<Stroke> paths = new Stack<>();
    public final Stack<Stroke> undonePaths = new Stack<>();
    public Function0<Unit> onPathsChanged;
    public boolean drawingEnabled = true;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private float brushSize;
    private Stroke current;
    private Bitmap autoMask;
    private int imageWidth;
    private int imageHeight;

    public SnapDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushSize = 40f * getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(Color.argb(128, 255, 64, 64));
        maskPaint.setColorFilter(new PorterDuffColorFilter(Color.argb(128, 255, 64, 64), PorterDuff.Mode.SRC_IN));
    }

    public void setBrushSize(float size) {
        brushSize = size * getResources().getDisplayMetrics().density;
    }

    /** Size in pixels of the photo under this layer, shown centred and scaled to fit. */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        invalidate();
    }

    /** Mask of the objects found by auto-AI (white on transparent), in photo pixels; null clears it. */
    public void setAutoMask(Bitmap mask) {
        autoMask = mask;
        invalidate();
    }

    /** Drops every stroke and the auto-AI mask, e.g. once they have been removed from the photo. */
    public void clear() {
        paths.clear();
        undonePaths.clear();
        autoMask = null;
        invalidate();
        if (onPathsChanged != null) {
            onPathsChanged.invoke();
        }
    }

    /** The rectangle the photo takes in this view (fit centre). */
    private RectF imageRect() {
        if (imageWidth <= 0 || imageHeight <= 0 || getWidth() == 0 || getHeight() == 0) {
            return new RectF(0, 0, getWidth(), getHeight());
        }
        float scale = Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
        float w = imageWidth * scale;
        float h = imageHeight * scale;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(brushSize);
                current.path.moveTo(x, y);
                // A dot is a stroke too.
                current.path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.path.lineTo(x, y);
                    paths.push(current);
                    // A new stroke ends the redo chain.
                    undonePaths.clear();
                    current = null;
                    if (onPathsChanged != null) {
                        onPathsChanged.invoke();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (autoMask != null) {
            canvas.drawBitmap(autoMask, null, imageRect(), maskPaint);
        }
        for (Stroke stroke : paths) {
            strokePaint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, strokePaint);
        }
        if (current != null) {
            strokePaint.setStrokeWidth(current.width);
            canvas.drawPath(current.path, strokePaint);
        }
    }

    /**
     * The areas to remove as a photo-sized mask, white on black, or null when nothing is marked.
     */
    public Bitmap createMask() {
        if ((paths.isEmpty() && autoMask == null) || imageWidth <= 0 || imageHeight <= 0) {
            return null;
        }
        Bitmap mask = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        canvas.drawColor(Color.BLACK);
        if (autoMask != null) {
            canvas.drawBitmap(autoMask, null, new RectF(0, 0, imageWidth, imageHeight), null);
        }
        RectF rect = imageRect();
        Matrix toImage = new Matrix();
        toImage.setRectToRect(rect, new RectF(0, 0, imageWidth, imageHeight), Matrix.ScaleToFit.FILL);
        float scale = rect.width() > 0 ? imageWidth / rect.width() : 1f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.WHITE);
        for (Stroke stroke : paths) {
            Path path = new Path();
            stroke.path.transform(toImage, path);
            paint.setStrokeWidth(stroke.width * scale);
            canvas.drawPath(path, paint);
        }
        return mask;
    }
}
