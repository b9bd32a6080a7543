package data

/**
 * The app's local store, shared (one instance) by the screens' view models: the image the user
 * picked for editing.
 */
class LocalRepository : app.repository.BitmapHandler {
    /** Absolute path of the app's own copy of the picked image; null before an image is picked. */
    var pickedImagePath: String? = null

    /** The anime style chosen on the style screen, for the anime result screen. */
    var animeEffect: ixvelio.app.remove.data.RestyleEffect? = null
}
