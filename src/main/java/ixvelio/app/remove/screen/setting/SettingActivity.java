/*
 * Builds and wires the settings screen. onCreate inflates the layout and looks up each required
 * view, failing with the resource name of the first one missing. Only after binding succeeds does
 * it pass LoadSettingsLambda and ObserveProStatusLambda on with the activity, attach a click
 * listener to each row, and decide whether the watermark row and its divider show. The watermark
 * switch starts from a saved preference. Launch and back presses are logged as analytics events.
 * The settings view model is resolved lazily through RepositoryLazy.
 */
package ixvelio.app.remove.screen.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;

import hb.b1_2;

import app.ui.SuspendBridge;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import settings.LoadSettingsLambda;
import settings.ObserveProStatusLambda;
import settings.WatermarkCheckedListener;

import databinding.ActivitySettingBinding;

import app.remove.click.HomeTutorialActionLambda;
import app.remove.click.SettingsClickListener;
import app.remove.click.SettingsFaqClickListener;
import app.remove.click.SpotlightPreviousClickListener;
import app.remove.click.TutorialActionClickListener;
import app.remove.click.TutorialDismissClickListener;

import clicks.FeedbackClickListener;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.customview.UnlockProBannerView;
import ixvelio.app.remove.data.FetchConfig;

import config.RemoteConfig;

import androidx.viewbinding.ViewBindings;
import util.BoolUtils;
import flow.ViewModelCollector;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

public final class SettingActivity extends AppCompatActivity {
    public static final int INITIAL_FLAG = 0;
    /**
     * Synchronized lazy: RepositoryLazy's result is computed the first time this value is read and
     * reused afterwards, even if several threads read it at once.
     */
    public final Lazy repository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RepositoryLazy(this, null, null));

    /**
     * Assigned once in onCreate, before any listener that reads it is attached; null until then.
     */
    public ActivitySettingBinding binding;

    @Override
    public void onBackPressed() {
        // The mask test 2 & 2 is always non-zero, so an empty Bundle is always sent with the
        // event.
        Bundle bundle = (2 & 2) != 0 ? new Bundle() : null;
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("SETTING_CLICK_BACK", bundle);
        // The event is logged first, then the dispatcher runs the normal back handling.
        getOnBackPressedDispatcher().onBackPressed();
    }


    @SuppressLint({"HardwareIds", "SetTextI18n"})
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root can be handed to setContentView after binding
        // succeeds.
        View root = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        ActivitySettingBinding inflated = null;
        // id always holds the view currently being looked up, so after a break it names the
        // missing view for the error message.
        int id = R.id.bannerUnlockPro;
        // Look up every required view; stop at the first one missing from the layout
        missingId:
        {
            UnlockProBannerView bannerUnlockPro = (UnlockProBannerView) ViewBindings.findChildViewById(root, id);
            if (bannerUnlockPro == null) break missingId;
            id = R.id.dividerWaterMark;
            View dividerWaterMark = ViewBindings.findChildViewById(root, id);
            if (dividerWaterMark == null) break missingId;
            id = R.id.ibBack;
            ImageButton ibBack = (ImageButton) ViewBindings.findChildViewById(root, id);
            if (ibBack == null) break missingId;
            id = R.id.layoutFaq;
            LinearLayout layoutFaq = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutFaq == null) break missingId;
            id = R.id.layoutFeedback;
            LinearLayout layoutFeedback = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutFeedback == null) break missingId;
            id = R.id.layoutPremiumPlan;
            LinearLayout layoutPremiumPlan = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutPremiumPlan == null) break missingId;
            id = R.id.layoutRate;
            LinearLayout layoutRate = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutRate == null) break missingId;
            id = R.id.layoutShare;
            LinearLayout layoutShare = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutShare == null) break missingId;
            id = R.id.layoutToS;
            LinearLayout layoutToS = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutToS == null) break missingId;
            id = R.id.layoutWatermark;
            LinearLayout layoutWatermark = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutWatermark == null) break missingId;
            id = R.id.switchWatermark;
            SwitchMaterial switchWatermark = (SwitchMaterial) ViewBindings.findChildViewById(root, id);
            if (switchWatermark == null) break missingId;
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, id);
            if (toolbar == null) break missingId;
            id = R.id.tvAppVersion;
            TextView tvAppVersion = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvAppVersion == null) break missingId;
            id = R.id.tvProTitle;
            TextView tvProTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvProTitle == null) break missingId;
            // Reached only when all fourteen lookups found their view; the root itself is cast to
            // ConstraintLayout.
            inflated = new ActivitySettingBinding((ConstraintLayout) root, bannerUnlockPro, dividerWaterMark, ibBack,
                    layoutFaq, layoutFeedback, layoutPremiumPlan, layoutRate, layoutShare, layoutToS,
                    layoutWatermark, switchWatermark, toolbar, tvAppVersion, tvProTitle);
        }
        // Example: if layoutRate is absent, the block breaks with id equal to R.id.layoutRate,
        // inflated stays null, and the message ends with that view's full resource name.
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        binding = inflated;
        // Content is set only after binding is assigned, so nothing on screen refers to an unbound
        // field.
        setContentView(root);
        // The lifecycle scope passed here is cancelled when the activity is destroyed.
        b1_2.k(LifecycleOwnerKt.getLifecycleScope(this), null, 0, new LoadSettingsLambda(this, null), 3, null);
        ViewModelCollector.collectInLifecycle(this, new ObserveProStatusLambda(this, null));
        binding.layoutRate.setOnClickListener(new TutorialActionClickListener(this, 4));
        binding.layoutShare.setOnClickListener(new SpotlightPreviousClickListener(this, 3));
        LinearLayout layoutWatermark = binding.layoutWatermark;

        // A null config counts as the watermark feature being off.
        final FetchConfig config = RemoteConfig.INSTANCE.getConfig();

        // 0 is View.VISIBLE and 8 is View.GONE: the row shows only when enableWaterMark is true
        // and the Boolean returned by SuspendBridge.callSuspend is false.
        layoutWatermark.setVisibility(BoolUtils.isTrue((config != null) ? config.getEnableWaterMark() : null) && !((Boolean) SuspendBridge.callSuspend(null, null, 1, null)).booleanValue() ? 0 : 8);
        // The switch starts on when enable_watermark has never been saved in the snap_edit
        // preferences; mode 0 is private access.
        binding.switchWatermark.setChecked(IxveLioApplication.instance.getSharedPreferences("snap_edit", 0).getBoolean("enable_watermark", true));
        // The listener is attached after setChecked, so restoring the saved state does not trigger
        // it.
        binding.switchWatermark.setOnCheckedChangeListener(WatermarkCheckedListener.INSTANCE);
        binding.layoutWatermark.setOnClickListener(new TutorialDismissClickListener(this, 3));
        View dividerWaterMark = binding.dividerWaterMark;
        LinearLayout watermarkLayout = binding.layoutWatermark;
        // The divider follows the row: visible (0) when layoutWatermark is visible, otherwise gone
        // (8). This reads the visibility set above, so it must run after it.
        dividerWaterMark.setVisibility((watermarkLayout.getVisibility() == 0 ? 1 : 0) != 0 ? 0 : 8);
        binding.layoutToS.setOnClickListener(new HomeTutorialActionLambda(this, 3));
        binding.layoutFaq.setOnClickListener(new SettingsFaqClickListener(this, 2));
        binding.layoutFeedback.setOnClickListener(new SettingsClickListener(this, 2));
        // The version is a fixed string; the build-number suffix is added only if "PROD" equals
        // "STAG", which never holds.
        binding.tvAppVersion.setText(getString(R.string.setting_subtitle_version, "3.4.2") + ("PROD".equals("STAG") ? " (156)" : ""));
        binding.ibBack.setOnClickListener(new FeedbackClickListener(this, 4));


        final Bundle params = new Bundle();
        final String event = "SETTING_LAUNCH";
        // Double-checked creation: the outer test skips the lock once the shared analytics
        // instance exists, and the inner test stops two threads that both passed the outer test
        // from each creating one.
        if (cd.a_2.a == null) {
            synchronized (cd.a_2.b) {
                if (cd.a_2.a == null) {
                    wc.d_2 app = wc.d_2.b();
                    app.a();
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(app.a);
                    cd.a_2.a = firebaseAnalytics;
                }
            }
        }
        final FirebaseAnalytics firebaseAnalytics = cd.a_2.a;
        // Logged on every onCreate, so an activity recreated after a configuration change logs
        // SETTING_LAUNCH again.
        firebaseAnalytics.logEvent(event, params);
    }
}
