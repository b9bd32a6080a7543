/*
 * Starts with a disabled breadcrumb source and an empty handler list; both fields are public, so
 * the source can be swapped and handlers appended directly.
 */
package crashlytics;

import java.util.ArrayList;
import java.util.List;

import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;
import breadcrumbs.DisabledBreadcrumbSource;

/** Breadcrumb source until analytics arrives; handlers registered meanwhile are kept. */
public class AnalyticsDeferredProxy {
    public BreadcrumbSource breadcrumbSource = new DisabledBreadcrumbSource();
    public final List<BreadcrumbHandler> breadcrumbHandlerList = new ArrayList<>();
}
