/*
 * Inflates the drawing layer binding into this frame and routes the editor's calls to its photo
 * view, drawing view and tools view. setImage must run before any marking, because it also gives
 * the drawing view the photo size that createMask uses.
 */
package ixvelio.app.remove.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import editor.RemoveObjectsCallback;
import viewbinding.DrawingLayerBinding;

/** The editor's work area: the photo, the drawing layer over it and the tools. */
public final class SnapEditorView extends FrameLayout {
    public DrawingLayerBinding binding;

    public SnapEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DrawingLayerBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setImage(Bitmap bitmap) {
        binding.imageView.setImageBitmap(bitmap);
        binding.drawingView.setImageSize(bitmap.getWidth(), bitmap.getHeight());
    }

    public View getBrushView() {
        return binding.toolsView.brushView;
    }

    public void clickAutoAi() {
        // performClick runs the auto-AI view's click listener as a tap would.
        binding.toolsView.autoAiView.performClick();
    }

    public boolean hasUndoablePaths() {
        return !binding.drawingView.paths.isEmpty();
    }

    public boolean hasRedoablePaths() {
        return !binding.drawingView.undonePaths.isEmpty();
    }

    public void removeObjects(RemoveObjectsCallback callback) {
        // The callback runs at once with the mask, or with null when nothing is marked.
        callback.invoke(binding.drawingView.createMask());
    }
}
