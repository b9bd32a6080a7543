package app.remove.base

import app.ui.alert.AlertEvent

/**
 * Retry button of an alert shown by [ObserveUiEventsSuspend]: reruns the request that failed.
 */
class ErrorRetryAction(@Suppress("unused") private val activity: BaseActivity, private val event: AlertEvent.ShowAlert) : () -> Unit {
    override fun invoke() {
        // The alert is already closed by the tap; the failed request runs again on its own.
        event.retry?.invoke()
    }
}
