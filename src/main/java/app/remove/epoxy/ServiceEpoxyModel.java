/*
 * An Epoxy model for one service tile, built on a custom EpoxyHolder whose bindView caches the
 * item's root and name views. bind fills the name through titleOf and sets clickListener on the
 * root; unbind clears it so a recycled view drops the old listener. getSpanSize lets a tile ask
 * for several columns of a grid without exceeding it. The bottom-sheet model reuses this class's
 * Holder and titleOf.
 */
package app.remove.epoxy;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import ixvelio.app.remove.R;
import ixvelio.app.remove.data.SnapService;

/**
 * One service tile of the home grid: it shows the service's title and passes a tap to
 * clickListener.
 */
public abstract class ServiceEpoxyModel extends EpoxyModelWithHolder<ServiceEpoxyModel.Holder> {

    /**
     * Read in bind; it must be set before the model is bound, since a null service or a null
     * service name throws there.
     */
    public SnapService service;
    /**
     * Columns requested: in a 3-column grid, 2 stays 2 and 4 is cut to 3.
     */
    public int spanSize = 1;
    /**
     * May be null, which leaves the tile with no click action.
     */
    public View.OnClickListener clickListener;

    public SnapService getItem() {
        return service;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_home_service;
    }

    @Override
    protected Holder createNewHolder(ViewParent parent) {
        return new Holder();
    }

    @Override
    public void bind(Holder holder) {
        holder.name.setText(titleOf(holder.root, service.getService()));
        holder.root.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(Holder holder) {
        holder.root.setOnClickListener(null);
    }

    /** An item never spans more columns than the grid has. */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return Math.min(spanSize, totalSpanCount);
    }

    /** The title of a known service name; an unknown one shows its name. */
    static CharSequence titleOf(View view, String service) {
        // A String switch compares with equals, so a null name throws, and an unmapped name is
        // shown as is: a service named "sketch" shows "sketch".
        switch (service) {
            case "remove_object":
                return view.getContext().getString(R.string.home_title_remove);
            case "enhance_image":
                return view.getContext().getString(R.string.home_title_enhance);
            case "restyle":
                return view.getContext().getString(R.string.home_title_restyle);
            case "anime":
                return view.getContext().getString(R.string.home_title_anime);
            default:
                return service;
        }
    }

    /**
     * Filled once per inflated view by bindView; bind and unbind then use the cached fields
     * instead of calling findViewById each time.
     */
    public static class Holder extends EpoxyHolder {
        public View root;
        public TextView name;

        @Override
        protected void bindView(View itemView) {
            root = itemView;
            name = itemView.findViewById(R.id.tvServiceName);
        }
    }
}
