/*
 * inflate builds the layout, attaches it to parent and looks up its three child views once, so
 * callers use fields instead of repeated lookups.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.customview.SnapDrawingView;

/** Views of layout drawing_layer. */
public final class DrawingLayerBinding {
    public final View root;
    public final ImageView imageView;
    public final SnapDrawingView drawingView;
    public final EditToolsView toolsView;

    private DrawingLayerBinding(View root) {
        this.root = root;
        imageView = root.findViewById(R.id.imageView);
        drawingView = root.findViewById(R.id.drawingView);
        toolsView = root.findViewById(R.id.toolsView);
    }

    public static DrawingLayerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated unattached and then added explicitly, so parent must be non-null; the new view
        // goes last among its children.
        View view = inflater.inflate(R.layout.drawing_layer, parent, false);
        parent.addView(view);
        return new DrawingLayerBinding(view);
    }
}
