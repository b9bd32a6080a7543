package app.remove.base

import app.ui.alert.AlertEvent

/** An alert's retry: reruns the request that failed. */
class ErrorRetryAction(@Suppress("unused") private val activity: BaseActivity, private val event: AlertEvent.ShowAlert) : () -> Unit {
    override fun invoke() {
        event.retry?.invoke()
    }
}
