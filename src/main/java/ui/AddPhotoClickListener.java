/*
 * Click handler whose target must be a HomeActivity; a tap asks that activity to request storage
 * permission.
 */
package ui;

import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;

/** The add-photo button of the home screen (kind 2): asks for storage, then toggles the tools sheet. */
public final class AddPhotoClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public AddPhotoClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * A target of another type throws ClassCastException at tap time.
     */
    @Override
    public void onClick(View view) {
        ((HomeActivity) target).requestStoragePermission();
    }
}
