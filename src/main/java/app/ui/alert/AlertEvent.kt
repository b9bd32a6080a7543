/*
 * Screen alert commands: show one (icon, message, optional retry) or dismiss it.
 */
package app.ui.alert

/** Alerts a view model asks its screen to show. */
sealed class AlertEvent {
    data class ShowAlert(val icon: Int, val message: String, val retry: (() -> Unit)? = null) : AlertEvent()

    object Dismiss : AlertEvent()
}
