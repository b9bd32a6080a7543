/*
 * Koin definition that ignores both arguments and returns a new GalleryViewModel on each call.
 * INSTANCE is the one shared lambda object.
 */
package app.di;

import gallery.GalleryViewModel;

public final class GalleryViewModelDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final GalleryViewModelDefinition INSTANCE = new GalleryViewModelDefinition();

    public GalleryViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        // Needs nothing from the scope.
        return new GalleryViewModel();
    }
}
