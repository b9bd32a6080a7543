/*
 * Nine named states with no data attached; anything a state needs travels separately.
 */
package app.ui.event;

/** Data states a base view model reports; ObserveDataSuspend maps each to a UI call. */
public enum DataEvent {
    LoadingEvent,
    ErrorEvent,
    EmptyEvent,
    SuccessEvent,
    HideLoadingEvent,
    ShowErrorMessage,
    PremiumUpdated,
    ShowErrorAlert,
    ShowToast
}
