/*
 * Collects the view model's eventFlow and turns each DataEvent into the matching show or hide call
 * on the activity. The call suspends for as long as the flow keeps emitting or until its coroutine
 * is cancelled.
 */
package app.remove.base

import app.ui.event.DataEvent as PickEvent

class ObserveDataSuspend(private val activity: BaseActivity) {
    suspend fun invoke() {
        activity.viewModel.eventFlow.collect { event ->
            when (event) {
                PickEvent.LoadingEvent -> activity.showLoading()
                PickEvent.ErrorEvent -> activity.showError()
                PickEvent.EmptyEvent -> activity.showEmpty()
                PickEvent.SuccessEvent -> activity.showSuccess()
                PickEvent.HideLoadingEvent -> activity.hideLoading()
                // These three events are deliberately handled as no-ops here.
                PickEvent.ShowErrorMessage -> {}
                PickEvent.PremiumUpdated -> activity.showPremium()
                PickEvent.ShowErrorAlert -> {}
                PickEvent.ShowToast -> {}
            }
        }
    }
}
