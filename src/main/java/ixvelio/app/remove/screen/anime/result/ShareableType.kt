/*
 * Lists where a saved result can be sent, each with the package of its target app or null when no
 * single app is meant.
 */
package ixvelio.app.remove.screen.anime.result

/**
 * Where a result goes when saved: only the gallery (Local), the system share sheet (System), or one
 * app, named by its package.
 */
enum class ShareableType(val packageName: String?) {
    /**
     * Local and System carry no package because they target no one app.
     */
    Local(null),
    System(null),
    Facebook("com.facebook.katana"),
    Instagram("com.instagram.android"),
    TikTok("com.zhiliaoapp.musically")
}
