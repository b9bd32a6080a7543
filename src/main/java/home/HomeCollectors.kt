/*
 * Three suspend lambdas, each built with the home activity, collect a flow for as long as their
 * coroutine runs and push each value into the screen. They share only the activity and read its
 * viewModel, binding or fragment manager on every emission.
 */
package home

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.home.HomeNavigateEnhanceLambda
import app.home.HomeTutorialInflateListener
import app.home.HomeUpdateStateLambda
import app.home.HomeViewModel
import app.remove.click.HomePopUpDialog
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import premium.PremiumChecker

/** Keeps the PRO badge and the unlock-pro banner in line with the premium state. */
class HomeStateCollector(
    private val activity: HomeActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The view model is cast to HomeViewModel each time this runs, and collect suspends until the
     * flow completes or the coroutine is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.viewModel as HomeViewModel).uiState.collect { state ->
            val binding = activity.binding
            // Both views show only for a non-premium user and hide together once isPremium is
            // true.
            binding.ivProBadge.isVisible = !state.isPremium
            binding.ivUnlockProBanner.isVisible = !state.isPremium
        }
    }
}

/** Shows the prompts the view model asks for: the add-photo tutorial and the home pop-ups. */
class HomeEventCollector(
    private val activity: HomeActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.viewModel as HomeViewModel).events.collect { event ->
            when (event) {
                HomeViewModel.Event.ShowTutorial -> {
                    val stub = activity.binding.viewStubTutorial
                    // The listener is set before inflate so that it receives the tutorial. A
                    // ViewStub inflates only once, because inflating removes it from its parent.
                    stub.setOnInflateListener(HomeTutorialInflateListener(activity))
                    stub.inflate()
                }
                HomeViewModel.Event.ShowAnimePopUp -> activity.showAnimePopUp()
                HomeViewModel.Event.ShowEnhancePopUp -> {
                    val popup = HomePopUpDialog.newInstance(R.string.popup_home_enhance_title, R.string.popup_home_enhance_body)
                    popup.onConfirm = HomeNavigateEnhanceLambda(activity)
                    popup.onCancel = HomeUpdateStateLambda(activity)
                    // Showing waits until the activity is resumed, so the dialog's fragment
                    // transaction is not committed while the screen is paused or its state is
                    // saved.
                    activity.lifecycleScope.launchWhenResumed { popup.show(activity.supportFragmentManager, null) }
                }
            }
        }
    }
}

/** While the screen is started, a change of the premium state refreshes the home state. */
class HomeFlowCollector(
    private val activity: HomeActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The emitted value itself is ignored; every emission simply makes the activity refresh.
        PremiumChecker.premiumState.collect { activity.onPremiumStateChanged() }
    }
}
