/*
 * Acts as a cue-listener event, a breadcrumb source and a face-click listener, and each method
 * casts the same target to the type it expects. Cue groups go to a player listener and face clicks
 * go to the faces controller. Breadcrumb handlers are kept or registered on a crash-reporting
 * proxy.
 */
package app.core;

import android.view.View;

import ixvelio.app.remove.screen.enhance.FacesController;

public final class FacesListenerBinder implements util.ListenerSet.Event ,source.SourceHolder.Callback ,breadcrumbs.BreadcrumbSource ,com.airbnb.epoxy.OnModelClickListener {
    public final Object target;

    public FacesListenerBinder(Object target) {
        this.target = target;
    }

    /** Remembers the handler while breadcrumbs are disabled, then registers it with the current source. */
    @Override
    public final void registerBreadcrumbHandler(breadcrumbs.BreadcrumbHandler handler) {
        crashlytics.AnalyticsDeferredProxy proxy = (crashlytics.AnalyticsDeferredProxy) target;

      // The source check and the registration happen under the proxy's lock, so they are atomic
      // with respect to other code that synchronizes on it.
      synchronized (proxy) {
        if (proxy.breadcrumbSource instanceof breadcrumbs.DisabledBreadcrumbSource) {
            proxy.breadcrumbHandlerList.add(handler);
        }
        proxy.breadcrumbSource.registerBreadcrumbHandler(handler);
      }
    }

    @Override
    public final void invoke(Object listener) {
        text.CueGroup cueGroup = (text.CueGroup) target;

        media.Player.Listener playerListener = (media.Player.Listener) listener;
        playerListener.onCues(cueGroup);
    }

    @Override
    public final void onClick(com.airbnb.epoxy.EpoxyModel model, Object parent, View view, int position) {
        FacesController controller = (FacesController) target;

        FacesController.handleFaceClick(controller, (facemodels.FaceItemModel) model, (facemodels.FaceItem.Holder) parent, view, position);
    }
}
