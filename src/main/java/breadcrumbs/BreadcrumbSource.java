package breadcrumbs;

/** Hands its breadcrumbs to the registered handler. */
public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
