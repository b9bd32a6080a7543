package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.customview.SnapDrawingView;

/**
 * Views of layout drawing_layer (the editor's photo, drawing layer and tool bar).
 */
public final class DrawingLayerBinding {
    public final LinearLayout root;
    public final ImageView imageView;
    public final SnapDrawingView drawingView;
    public final EditToolsView toolsView;

    private DrawingLayerBinding(LinearLayout root) {
        this.root = root;
        imageView = root.findViewById(R.id.imageView);
        drawingView = root.findViewById(R.id.drawingView);
        toolsView = root.findViewById(R.id.toolsView);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DrawingLayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.drawing_layer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new DrawingLayerBinding((LinearLayout) view);
    }
}
