/*
 * Binds an album row. The holder looks up the row's views once. bind fills in the name and count
 * from the album and attaches the click listener, and unbind detaches the listener. AlbumItemModel
 * adds the equality that diffing relies on.
 */
package models;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import ixvelio.app.remove.R;
import media.Album;

/** One row of the picker's album list: the album name and its image count. */
public abstract class AlbumModelBase extends EpoxyModelWithHolder<AlbumModelBase.Holder> {
    public Album album;
    public View.OnClickListener clickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_picker_album;
    }

    @Override
    protected Holder createNewHolder(android.view.ViewParent parent) {
        return new Holder();
    }

    @Override
    public void bind(Holder holder) {
        // album must be set before binding, because a null album throws here.
        holder.tvAlbumName.setText(album.name);
        holder.tvAlbumCount.setText(String.valueOf(album.count));
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(Holder holder) {
        // Clearing the listener on unbind stops a recycled view from firing the previous row's
        // click.
        holder.itemView.setOnClickListener(null);
    }

    public static class Holder extends EpoxyHolder {
        public View itemView;
        public TextView tvAlbumName;
        public TextView tvAlbumCount;

        @Override
        protected void bindView(View itemView) {
            this.itemView = itemView;
            tvAlbumName = itemView.findViewById(R.id.tvAlbumName);
            tvAlbumCount = itemView.findViewById(R.id.tvAlbumCount);
        }
    }
}
