/*
 * Returns the view model to its no-image state and emits resets so observers clear their views.
 */
package app.enhance.coroutine

import app.ui.event.UiAction

suspend fun EnhanceImageViewModel.pickupNewImage() {
    pickedFaces.clear()
    pickedImage = null
    hasFaces = false
    processState = EnhanceImageViewModel.ProcessState.Idle
    page = 1
    index = 0
    isLoading = false
    uiActions.send(UiAction.ExitState.INSTANCE)

    // Index 0 and no faces replace the previous image's face list.
    facesState.emit(EnhanceImageViewModel.FacesState(0, emptyList()))
    resultImage = null
    resultMask = null
    resultReset.emit(null)
    beforeAfterReset.emit(null)
    placeholderReset.emit(null)
}
