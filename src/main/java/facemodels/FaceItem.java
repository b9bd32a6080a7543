/*
 * An Epoxy model for one face row. The bind method shows the face crop, shows the selection mark
 * only when selected, and sets the click listener. The unbind method removes the listener, so a
 * recycled view keeps no stale handler. The fields are set by the code that builds the model,
 * before it is added.
 */
package facemodels;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import ixvelio.app.remove.R;

/**
 * A face in the enhance screen's face list: its crop of the picked image, marked when picked.
 */
public abstract class FaceItem extends EpoxyModelWithHolder<FaceItem.Holder> {
    public Face face;
    public Bitmap thumbnail;
    public boolean selected;
    public View.OnClickListener clickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_face;
    }

    @Override
    public void bind(@NonNull Holder holder) {
        holder.ivFace.setImageBitmap(thumbnail);
        // Set to GONE when not selected, so the mark takes no space and cannot catch touches.
        holder.vSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(@NonNull Holder holder) {
        holder.itemView.setOnClickListener(null);
    }

    /**
     * Finds the image view and the mark view once per created view, so bind does no lookups.
     */
    public static final class Holder extends EpoxyHolder {
        public View itemView;
        public ImageView ivFace;
        public View vSelected;

        @Override
        protected void bindView(@NonNull View itemView) {
            this.itemView = itemView;
            this.ivFace = itemView.findViewById(R.id.ivFace);
            this.vSelected = itemView.findViewById(R.id.vSelected);
        }
    }
}
