package crashlytics;

import java.util.ArrayList;
import java.util.List;

import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;
import breadcrumbs.DisabledBreadcrumbSource;

/**
 * Stands in for the analytics breadcrumb source until analytics is there: the handlers registered
 * meanwhile are kept and handed to the real source when it arrives.
 */
public class AnalyticsDeferredProxy {
    public volatile BreadcrumbSource breadcrumbSource = new DisabledBreadcrumbSource();
    public final List<BreadcrumbHandler> breadcrumbHandlerList = new ArrayList<>();

    /** Switches to the available source and registers the handlers kept so far with it. */
    public void onSourceAvailable(BreadcrumbSource source) {
        synchronized (this) {
            breadcrumbSource = source;
            for (BreadcrumbHandler handler : breadcrumbHandlerList) {
                source.registerBreadcrumbHandler(handler);
            }
            breadcrumbHandlerList.clear();
        }
    }
}
