package app.repository

/**
 * The local image store as the view models see it; data.LocalRepository is the app's one
 * implementation.
 */
interface BitmapHandler
