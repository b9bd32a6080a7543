/*
 * Null-object source: registering is a no-op, so handlers are never called.
 */
package breadcrumbs;

/** Source while breadcrumbs are off: it has none to send. */
public class DisabledBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
    }
}
