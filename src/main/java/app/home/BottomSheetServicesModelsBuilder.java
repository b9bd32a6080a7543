/*
 * Builds one bottom-sheet row model for each service in the list and adds each model to the
 * EpoxyController passed to a(). Every model gets an id keyed on the service's getService() value,
 * the service itself, a span size chosen from the list length, and a click listener. The listener
 * wraps a RegistrationTokenFetcher built from the activity with the argument 5.
 */
package app.home;

import app.core.RegistrationTokenFetcher;
import app.remove.epoxy.ServiceBottomSheetEpoxyModel_;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.List;

import kotlin.Unit;

import ixvelio.app.remove.data.SnapService;
import ixvelio.app.remove.screen.home.HomeActivity;

public final class BottomSheetServicesModelsBuilder extends wg.j_2 implements vg.l_2 {
    public final List<SnapService> services;
    public final HomeActivity activity;

    public BottomSheetServicesModelsBuilder(List<SnapService> list, HomeActivity homeActivity) {
        super(1);
        this.services = list;
        this.activity = homeActivity;
    }

    @Override // vg.l_2
    public Object a(Object obj) {
        EpoxyController controller = (EpoxyController) obj;
        Intrinsics.checkNotNullParameter(controller, "$this$withModels");
        List<SnapService> list = this.services;
        HomeActivity homeActivity = this.activity;
        for (SnapService snapService : list) {
            ServiceBottomSheetEpoxyModel_ serviceBottomSheetEpoxyModel_ = new ServiceBottomSheetEpoxyModel_();
            // The id pairs a fixed prefix with getService(), so models are told apart by that
            // value alone.
            serviceBottomSheetEpoxyModel_.id("ServiceBottomSheetEpoxyModel", snapService.getService());
            serviceBottomSheetEpoxyModel_.x();
            serviceBottomSheetEpoxyModel_.service = snapService;
            int spanSize = 1;
            // Span size is 1 for up to three services and 2 once there are four or more; for
            // example, a list of 5 gives every row span 2, and a list of 3 gives every row span 1.
            if (list.size() > 3) {
                spanSize = 2;
            }
            serviceBottomSheetEpoxyModel_.x();
            serviceBottomSheetEpoxyModel_.spanSize = spanSize;
            RegistrationTokenFetcher registrationTokenFetcher = new RegistrationTokenFetcher(homeActivity, 5);
            serviceBottomSheetEpoxyModel_.x();
            serviceBottomSheetEpoxyModel_.clickListener = new WrappedEpoxyModelClickListener<>(registrationTokenFetcher);
            controller.add(serviceBottomSheetEpoxyModel_);
            serviceBottomSheetEpoxyModel_.k(controller);
        }
        return Unit.INSTANCE;
    }
}
