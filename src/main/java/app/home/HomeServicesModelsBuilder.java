/*
 * Fills an EpoxyController with ServiceEpoxyModel_ rows for the home screen's services. Each row
 * gets an id from getService(), the service, a span size shared by all rows, and a click listener
 * wrapping a ScreenCallback for the activity.
 */
package app.home;

import app.core.ScreenCallback;
import app.remove.epoxy.ServiceEpoxyModel_;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import ixvelio.app.remove.data.SnapService;
import ixvelio.app.remove.screen.home.HomeActivity;

/** Adds a model for each of the first four services to the home list. */
public final class HomeServicesModelsBuilder extends wg.j_2 implements vg.l_2 {
    public final List<SnapService> services;
    public final HomeActivity activity;

    public HomeServicesModelsBuilder(List<SnapService> list, HomeActivity homeActivity) {
        super(1);
        this.services = list;
        this.activity = homeActivity;
    }

    @Override // vg.l_2
    public Object a(Object obj) {
        EpoxyController controller = (EpoxyController) obj;
        Intrinsics.checkNotNullParameter(controller, "$this$withModels");
        int spanSize = 2;
        // Span size depends on the full list, not on the part that is taken. One or two services
        // give span 2, and three or more give span 1; for example, six services give four models
        // of span 1.
        if (this.services.size() > 2) {
            spanSize = 1;
        }
        // take() returns every element when there are fewer than four, and an empty list produces
        // no models.
        Iterable firstServices = kotlin.collections.CollectionsKt.take(this.services, 4);
        HomeActivity homeActivity = this.activity;
        Iterator it = firstServices.iterator();
        while (it.hasNext()) {
            SnapService snapService = (SnapService) it.next();
            ServiceEpoxyModel_ serviceEpoxyModel_ = new ServiceEpoxyModel_();
            serviceEpoxyModel_.id("ServiceView", snapService.getService());
            serviceEpoxyModel_.x();
            serviceEpoxyModel_.service = snapService;
            serviceEpoxyModel_.x();
            serviceEpoxyModel_.spanSize = spanSize;
            // Each model gets its own ScreenCallback instance, and every one is bound to the same
            // activity.
            ScreenCallback screenCallback = new ScreenCallback(homeActivity);
            serviceEpoxyModel_.x();
            serviceEpoxyModel_.clickListener = new WrappedEpoxyModelClickListener<>(screenCallback);
            controller.add(serviceEpoxyModel_);
            serviceEpoxyModel_.k(controller);
        }
        return Unit.INSTANCE;
    }
}
