/*
 * Callback that receives each breadcrumb string a source emits.
 */
package breadcrumbs;

public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
