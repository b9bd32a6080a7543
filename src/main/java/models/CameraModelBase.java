/*
 * Binds the camera tile, whose only state is its click listener. The holder keeps the inflated
 * root, bind attaches the listener, and unbind removes it. EmptyImageModelBase reuses this binding
 * with a different layout.
 */
package models;

import android.view.View;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import ixvelio.app.remove.R;

/** The camera tile at the start of the picker grid. */
public abstract class CameraModelBase extends EpoxyModelWithHolder<CameraModelBase.Holder> {
    public View.OnClickListener clickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_picker_camera;
    }

    @Override
    protected Holder createNewHolder(android.view.ViewParent parent) {
        return new Holder();
    }

    @Override
    public void bind(Holder holder) {
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(Holder holder) {
        // Detaching on unbind stops a recycled tile from calling the previous listener.
        holder.itemView.setOnClickListener(null);
    }

    public static class Holder extends EpoxyHolder {
        public View itemView;

        @Override
        protected void bindView(View itemView) {
            this.itemView = itemView;
        }
    }
}
