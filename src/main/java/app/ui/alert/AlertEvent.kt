package app.ui.alert

/**
 * Alerts a view model asks its screen to show. [ShowAlert] may carry the request to rerun when
 * the user taps retry.
 */
sealed class AlertEvent {
    data class ShowAlert(val icon: Int, val message: String, val retry: (() -> Unit)? = null) : AlertEvent()

    object Dismiss : AlertEvent()
}
