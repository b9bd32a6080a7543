package breadcrumbs;

/** Takes breadcrumbs (short log lines of what the app did before a crash). */
public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
