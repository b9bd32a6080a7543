/*
 * Sets up the add-photo tutorial overlay when its ViewStub inflates. It logs a Firebase Analytics
 * event and looks up five required child views by id in the inflated view. It stores a
 * HomeTutorialBinding built from those views in the activity's progressOverlay field. It then
 * attaches click listeners to the tutorial button, the root and the action button, and sets the
 * status bar to the dimmed tutorial color. If a required view is missing, it throws a
 * NullPointerException naming that view's resource.
 */
package app.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.HomeTutorialBinding;
import app.remove.click.HomeTutorialActionLambda;
import app.remove.click.SpotlightNextClickListener;
import app.remove.click.TutorialDismissClickListener;
import app.remove.util.StatusBarUtils;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.RotationFloatingActionButton;
import ixvelio.app.remove.screen.home.HomeActivity;
import androidx.viewbinding.ViewBindings;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

public final class HomeTutorialInflateListener implements ViewStub.OnInflateListener {
    public final HomeActivity activity;

    public HomeTutorialInflateListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.view.ViewStub.OnInflateListener
    public final void onInflate(ViewStub viewStub, View view) {
        HomeActivity homeActivity = this.activity;
        int mode = HomeActivity.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(homeActivity, "this$0");
        Bundle bundle = new Bundle();
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("TUTORIAL_VIEW_ADD_PHOTO_LAUNCH", bundle);
        // id always holds the id of the view being looked up, so when a lookup returns null, the
        // error after the nested checks names exactly that view.
        int id = R.id.btnTutorialAction;
        Button findChildViewById = (Button) ViewBindings.findChildViewById(view, id);
        if (findChildViewById != null) {
            id = R.id.layoutHighlight;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                id = R.id.line;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.tutorialAddPhoto;
                    RotationFloatingActionButton rotationFloatingActionButton = (RotationFloatingActionButton) ViewBindings.findChildViewById(view, id);
                    if (rotationFloatingActionButton != null) {
                        id = R.id.tvGuideline;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            // The inflated view is cast to ConstraintLayout for the root; a root
                            // of another type would throw ClassCastException here.
                            homeActivity.progressOverlay = new HomeTutorialBinding((ConstraintLayout) view, findChildViewById, frameLayout, imageView, rotationFloatingActionButton, textView);
                            // The listeners are attached only after progressOverlay is set, and
                            // the null checks below read it back from the activity.
                            rotationFloatingActionButton.setOnClickListener(new SpotlightNextClickListener(homeActivity, 3));
                            HomeTutorialBinding homeTutorialBinding = homeActivity.progressOverlay;
                            if (!(homeTutorialBinding == null || homeTutorialBinding.root == null)) {
                                homeTutorialBinding.root.setOnClickListener(new TutorialDismissClickListener(homeActivity, 2));
                            }
                            HomeTutorialBinding homeTutorialBinding2 = homeActivity.progressOverlay;
                            if (!(homeTutorialBinding2 == null || homeTutorialBinding2.btnTutorialAction == null)) {
                                homeTutorialBinding2.btnTutorialAction.setOnClickListener(new HomeTutorialActionLambda(homeActivity, 2));
                            }
                            // The status bar is changed only on the success path; a missing view
                            // throws before this point.
                            StatusBarUtils.setStatusBarColor(homeActivity, R.color.tutorial_dimmed_background, false);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns the id into its resource name
        // for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
