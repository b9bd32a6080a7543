/*
 * A source hands its breadcrumbs to the handler registered on it.
 */
package breadcrumbs;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
