package app.remove.base

import app.ui.event.DataEvent

class ObserveDataSuspend(private val activity: BaseActivity) {
    suspend fun invoke() {
        // Suspends for as long as the flow runs, mapping each event to one activity call.
        activity.viewModel.eventFlow.collect { event ->
            when (event) {
                DataEvent.LoadingEvent -> activity.showLoading()
                DataEvent.ErrorEvent -> activity.showError()
                DataEvent.EmptyEvent -> activity.showEmpty()
                DataEvent.SuccessEvent -> activity.showSuccess()
                DataEvent.HideLoadingEvent -> activity.hideLoading()
                // These events trigger no action here.
                DataEvent.ShowErrorMessage -> {}
                DataEvent.PremiumUpdated -> activity.showPremium()
                DataEvent.ShowErrorAlert -> {}
                DataEvent.ShowToast -> {}
            }
        }
    }
}
