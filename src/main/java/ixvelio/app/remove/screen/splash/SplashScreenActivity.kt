/*
 * Runs the splash screen. Repeat launcher starts are dropped, and the binding is built by hand
 * from the inflated layout. The activity then reacts to two view model flows: one toggles the
 * progress view, and the other starts the exit animation that hands off to SplashEndAction.
 * Preparation runs in the view model through a lifecycle-bound coroutine. Each resume may start
 * AliveMonitorService depending on a stored flag.
 */
package ixvelio.app.remove.screen.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import databinding.ActivitySplashScreenBinding
import ext.launchOnLifecycle
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieCompositionFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.customview.ProgressView
import ixvelio.app.remove.util.AliveMonitorService
import splash.SplashEndAction
import splash.SplashViewModel
import util.animateOut
import timber.log.Timber

@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : AppCompatActivity() {
    private val viewModel by viewModel<SplashViewModel>()
    lateinit var binding: ActivitySplashScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Started again from the launcher while the task already exists
        if (!isTaskRoot &&
            intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
            intent.action != null &&
            intent.action.equals(Intent.ACTION_MAIN, ignoreCase = false)
        ) {
            // Finishing before setContentView leaves the existing task untouched, and the return
            // skips all setup, so no flows are collected and prepare never runs.
            finish()
            return
        }

        // Each required child is looked up by ID, and a missing one throws with its resource name,
        // so the binding constructor never receives null.
        val view = layoutInflater.inflate(R.layout.activity_splash_screen, null, false)
        val imvCopyright = ViewBindings.findChildViewById<ImageView>(view, R.id.imvCopyright)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.imvCopyright)
            )
        val loadingProgress = ViewBindings.findChildViewById<ProgressView>(view, R.id.loading_progress)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.loading_progress)
            )
        val vAppName = ViewBindings.findChildViewById<LinearLayout>(view, R.id.vAppName)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.vAppName)
            )
        // The cast throws a ClassCastException if the layout root is not a ConstraintLayout.
        binding = ActivitySplashScreenBinding(view as ConstraintLayout, imvCopyright, loadingProgress, vAppName)
        setContentView(binding.root)

        // The returned task is discarded; the call only starts loading the composition in the
        // background.
        LottieCompositionFactory.fromRawRes(this, R.raw.home_banner)

        launchOnLifecycle {
            viewModel.isLoading.collectLatest { visible ->
                binding.loadingProgress.isVisible = visible
            }
        }

        launchOnLifecycle {
            // Only a true value starts the 300 ms animation; false is ignored, so the splash stays
            // until true arrives.
            viewModel.isReady.collectLatest { show ->
                if (show) {
                    binding.root.animateOut(300L, onEnd = SplashEndAction(this@SplashScreenActivity))
                }
            }
        }

        // Runs in the activity's scope, so it ends with this activity; each onCreate launches it
        // again.
        lifecycleScope.launch {
            viewModel.prepare(this@SplashScreenActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag defaults to true, so the service is requested on every resume until something
        // stores false.
        if (IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                .getBoolean("first_launch", true)
        ) {
            try {
                startService(Intent(this, AliveMonitorService::class.java))
            } catch (e: RuntimeException) {
                Timber.tag("LogService")
                Timber.e("unable to start service")
            }
        }
    }
}
