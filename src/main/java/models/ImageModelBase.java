/*
 * Binds one grid image. The holder keeps the root and the image view. bind clears the old picture,
 * queues a Coil load of imageUri into the view and attaches the listener, and unbind removes the
 * listener.
 */
package models;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import coil.Coil;
import coil.request.ImageRequest;
import ixvelio.app.remove.R;

/** One image tile of the picker grid, loaded from its URI with Coil. */
public abstract class ImageModelBase extends EpoxyModelWithHolder<ImageModelBase.Holder> {
    public Uri imageUri;
    public View.OnClickListener clickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_picker_image;
    }

    @Override
    protected Holder createNewHolder(android.view.ViewParent parent) {
        return new Holder();
    }

    @Override
    public void bind(Holder holder) {
        // Clearing first stops a recycled view from showing the previous image until the new load
        // arrives.
        holder.ivImage.setImageDrawable(null);
        Coil.imageLoader(holder.ivImage.getContext()).enqueue(
                new ImageRequest.Builder(holder.ivImage.getContext()).data(imageUri).target(holder.ivImage).build());
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(Holder holder) {
        // Only the listener is cleared here; the image view is left as it is and is reset by the
        // next bind.
        holder.itemView.setOnClickListener(null);
    }

    public static class Holder extends EpoxyHolder {
        public View itemView;
        public ImageView ivImage;

        @Override
        protected void bindView(View itemView) {
            this.itemView = itemView;
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }
}
