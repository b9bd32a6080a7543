/*
 * Fills an Epoxy controller with one service model per SnapService, in list order. Each model gets
 * the same span size and a click listener bound to the given ServiceDialogFragment. An empty list
 * adds no models and still returns Unit.
 */
package app.remove.click;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.List;

import ui.ServiceClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.remove.epoxy.ServiceEpoxyModel_;

import ixvelio.app.remove.data.SnapService;

public final class ServiceListBuilder extends Lambda implements Function1 {
	public final List<SnapService> services;
	public final ServiceDialogFragment fragment;

	public ServiceListBuilder(List<SnapService> list, ServiceDialogFragment serviceDialogFragment) {
		super(1);
		this.services = list;
		this.fragment = serviceDialogFragment;
	}

	@Override
	public Object invoke(Object obj) {
		EpoxyController controller = (EpoxyController) obj;
		// A single service fills the whole row; several share it.
		int spanSize = 2;
		if (this.services.size() >= 2) {
			spanSize = 1;
		}
		for (SnapService snapService : this.services) {
			ServiceEpoxyModel_ serviceEpoxyModel = new ServiceEpoxyModel_();
			// The id is built from getService, so a service keeps the same model identity across
			// rebuilds.
			serviceEpoxyModel.id("ServiceView", snapService.getService());
			serviceEpoxyModel.x();
			serviceEpoxyModel.service = snapService;
			serviceEpoxyModel.x();
			serviceEpoxyModel.spanSize = spanSize;
			// ServiceClickListener kind 1 targets the fragment; it is wrapped in Epoxy's
			// WrappedEpoxyModelClickListener before being stored on the model.
			ServiceClickListener serviceClickListener = new ServiceClickListener(this.fragment, 1);
			serviceEpoxyModel.x();
			serviceEpoxyModel.clickListener = new WrappedEpoxyModelClickListener<>(serviceClickListener);
			controller.add(serviceEpoxyModel);
			serviceEpoxyModel.k(controller);
		}
		return Unit.INSTANCE;
	}
}
