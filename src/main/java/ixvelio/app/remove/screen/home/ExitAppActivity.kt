/*
 * Shows the exit layout, then ends the task from a coroutine bound to this activity's lifecycle,
 * so closing depends on the activity staying alive for the delay.
 */
package ixvelio.app.remove.screen.home

import android.os.Bundle
import androidx.lifecycle.coroutineScope
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixvelio.app.remove.R

class ExitAppActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_exit_app)
        // The lifecycle scope is cancelled on destroy, so leaving before the 1000 ms delay skips
        // finishAffinity.
        val scope = lifecycle.coroutineScope
        val mainDispatcher = Dispatchers.Main
        // Close the whole task after a short pause
        scope.launch(mainDispatcher) {
            delay(1000)
            finishAffinity()
        }
    }
}
