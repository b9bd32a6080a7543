package breadcrumbs;

/** The source while breadcrumbs are not available: it never sends one. */
public class DisabledBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        // This source has no breadcrumbs, so the handler is never called.
    }
}
