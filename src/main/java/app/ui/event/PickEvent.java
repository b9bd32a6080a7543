/*
 * Stages and outcomes of picking an image for each processing mode.
 */
package app.ui.event;

public enum PickEvent {
    ProcessingPickImage,
    ProcessPickObjectRemovalDone,
    ProcessPickEnhanceDone,
    ProcessPickRestyleDone,
    ProcessPickAnimeDone,
    ProcessPickCancelled,
    ProcessPickFailed;

    PickEvent() {
    }
}
