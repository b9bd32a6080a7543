/*
 * Events an edit screen can emit, covering detection, deletion, undo and redo, saving, errors and
 * ads.
 */
package app.ui.event;

public enum EditEvent {
    NoObjectDetected,
    DetectedObject,
    DeleteObjectSuccess,
    UndoDone,
    RedoDone,
    ResetDone,
    SaveDone,
    PickupDone,
    APIError,
    InternetError,
    ShowInterstitialAds,
    SavingImage,
    HideSavingImage;

    EditEvent() {
    }
}
