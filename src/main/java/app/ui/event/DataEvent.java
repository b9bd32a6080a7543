package app.ui.event;

/**
 * Screen-wide data states a base view model reports; BaseActivity maps each one to a UI call
 * (ObserveDataSuspend). The constants hold no data.
 */
public enum DataEvent {
    LoadingEvent,
    ErrorEvent,
    EmptyEvent,
    SuccessEvent,
    HideLoadingEvent,
    ShowErrorMessage,
    PremiumUpdated,
    ShowErrorAlert,
    ShowToast;

    DataEvent() {
    }
}
