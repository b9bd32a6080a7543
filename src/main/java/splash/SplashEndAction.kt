/*
 * A no-argument function object, suited to a fade's end action, that switches from the splash to
 * Home.
 */
package splash

import android.content.Intent
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity

/**
 * Ends the splash once it has faded out: opens Home and closes the splash, so back leaves the app
 * from Home.
 */
class SplashEndAction(private val activity: SplashScreenActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        activity.finish()
    }
}
