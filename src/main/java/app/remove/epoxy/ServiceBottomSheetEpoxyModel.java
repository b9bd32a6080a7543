/*
 * An Epoxy model for one service row of the tools sheet that reuses ServiceEpoxyModel's Holder,
 * layout and titleOf, so both models render a service the same way. The host fills service,
 * spanSize and clickListener before the model is added; bind sets the title and listener, and
 * unbind removes the listener.
 */
package app.remove.epoxy;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyModelWithHolder;

import ixvelio.app.remove.R;
import ixvelio.app.remove.data.SnapService;

/**
 * One service row of the home tools sheet: it shows the service's title and passes a tap to
 * clickListener.
 */
public abstract class ServiceBottomSheetEpoxyModel extends EpoxyModelWithHolder<ServiceEpoxyModel.Holder> {

    /**
     * Must be set before bind, which reads service.getService(); a null service throws there.
     */
    public SnapService service;
    /**
     * The requested column count; getSpanSize lowers it to the grid's total, e.g. 3 on a 2-column
     * grid gives 2.
     */
    public int spanSize = 1;
    public android.view.View.OnClickListener clickListener;

    public SnapService getItem() {
        return service;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_home_service;
    }

    @Override
    protected ServiceEpoxyModel.Holder createNewHolder(ViewParent parent) {
        return new ServiceEpoxyModel.Holder();
    }

    @Override
    public void bind(ServiceEpoxyModel.Holder holder) {
        holder.name.setText(ServiceEpoxyModel.titleOf(holder.root, service.getService()));
        holder.root.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(ServiceEpoxyModel.Holder holder) {
        // Clearing the listener keeps a recycled row from firing the previous item's click.
        holder.root.setOnClickListener(null);
    }

    /** An item never spans more columns than the grid has. */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return Math.min(spanSize, totalSpanCount);
    }
}
