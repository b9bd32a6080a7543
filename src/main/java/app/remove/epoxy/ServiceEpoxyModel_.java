/*
 * A concrete subclass of the abstract tile model, the type a controller instantiates. x and k
 * expose two protected EpoxyModel checks as public final methods.
 */
package app.remove.epoxy;

import com.airbnb.epoxy.EpoxyController;

/**
 * The model class Epoxy's processor would generate for ServiceEpoxyModel, written by hand.
 */
public class ServiceEpoxyModel_ extends ServiceEpoxyModel {

    /** The generated setters' check that the model is not changed once added (onMutation). */
    public final void x() {
        onMutation();
    }

    /** The generated addTo's debug validation (addWithDebugValidation). */
    public final void k(EpoxyController controller) {
        addWithDebugValidation(controller);
    }
}
