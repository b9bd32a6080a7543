/*
 * Runs the home screen. onCreate collects every required view into a HomeBinding and logs the
 * launch. It fills both service grids from the enabled remote-config services, attaches click
 * listeners, subscribes to the ViewModel's native ad events and starts the ViewModel last. A
 * service tap goes through openService, which logs an event and passes a tool mode to
 * requestPermissionForTool, whose Dexter listener acts on the storage permission result. The
 * binding field set in onCreate is read by every later method, and compositeDisposable keeps the
 * ad subscription until onDestroy disposes it. Back opens an exit dialog, and exitApp leaves with
 * or without an interstitial.
 */
package ixvelio.app.remove.screen.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.android.facebook.ads;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import helpers.Failures;
import hb.b1_2;
import helpers.SessionFlags;
import helpers.StatusBars;

import app.home.BottomSheetServicesModelsBuilder;
import app.home.HomeExitAppLambda;
import home.HomeEventCollector;
import home.HomeFlowCollector;
import app.home.HomeHideFabLambda;
import app.home.HomeNativeAdListener;
import app.home.HomeNoOpLambda;
import app.home.HomeOpenAppSettingsLambda;
import app.home.HomeOpenScreenLambda;
import home.HomeOutlineProvider;
import app.home.HomePermissionListener;
import app.home.HomeRestartLambda;
import app.home.HomeServicesModelsBuilder;
import home.HomeStateCollector;
import app.home.HomeToolsListener;
import app.home.HomeViewModel;
import app.home.ServicePositionComparator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;

import listops.ListOps;
import textops.TextOps;

import app.remove.base.BaseActivity;
import base.PrefWriter;
import prefs.PrefReader;

import ui.AddPhotoClickListener;
import ui.BannerClickListener;
import ui.MenuClickListener;
import app.remove.ui.PopupClickListener;
import ui.ServiceClickListener;
import ui.SlideOnLayoutListener;
import ui.ToggleClickListener;
import app.remove.ui.ViewSlider;

import app.ui.ActionClickListener;
import app.ui.ButtonClickListener;
import app.ui.DialogClickListener;
import app.ui.MultiActionClickListener;

import dialogs.ExitDialogFragment;
import app.remove.click.PermissionDialogFragment;
import app.remove.click.RatingDialogFragment;
import dialogs.TextClickListener;
import app.remove.click.TutorialActionClickListener;

import databinding.HomeBinding;
import databinding.HomeTutorialBinding;
import viewbindings.ImageBannerBinding;
import bindings.ViewFinder;

import config.RemoteConfig;

import analytics.AnalyticsHolder;
import firebasecore.DefaultApp;
import firebasektx.FirebaseEntry;

import booleans.BooleanUtils;
import contextutils.ContextHelper;
import lifecycleutils.LifecycleLaunch;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.Subject;
import errors.ErrorLogger;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.customview.BottomSheetToolsView;
import ixvelio.app.remove.customview.NativeAdView;
import ixvelio.app.remove.customview.RotationFloatingActionButton;
import ixvelio.app.remove.customview.UnlockProBannerView;
import ixvelio.app.remove.data.InterstitialAdsConfig;
import ixvelio.app.remove.data.SnapService;
import ixvelio.app.remove.repository.AdsService;

import viewutils.ViewAnimator;
import viewutils.ViewHelpers;

/**
 * Home screen activity.
 *
 * It shows the enabled editing services, opens a tool once the storage
 * permission is granted and shows the exit dialog on back.
 */
public final class HomeActivity extends BaseActivity {

    // Lazy-injected ViewModel for home screen state management
    public final Lazy viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceResolver(this, null, null));
    public long lastTimestamp;
    /**
     * Holds the native ad events subscription made in onCreate. onDestroy disposes it, and once it
     * is disposed, any subscription handed to it is disposed at once by the addToBag block instead
     * of being kept.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Read by hideProgressOverlay. While it is null, that method hides nothing and only resets the
     * status bar colour.
     */
    public HomeTutorialBinding progressOverlay;
    public int pendingCount;
    /**
     * Assigned in onCreate only after every required view was found. The listeners,
     * requestStoragePermission and the other methods read it without a null check, so they depend
     * on onCreate having completed first.
     */
    public HomeBinding binding;
    public static final int DEFAULT_MODE = 0;

    /**
     * Holds the dialog most recently shown by showPermissionPopup. Its click callbacks are
     * attached through this field right after show() is called.
     */
    public PermissionDialogFragment permissionDialog;

    /**
     * The first call runs ServiceResolver through viewModelLazy and caches the result, and later
     * calls return the same instance. SYNCHRONIZED mode makes concurrent first calls create it
     * only once. The cast depends on the resolver returning a HomeViewModel.
     */
    @Override
    public HomeViewModel getViewModel() {
        return (HomeViewModel) viewModelLazy.getValue();
    }

    /**
     * Builds the binding by looking up each required view, then sets up analytics, window,
     * banners, service grids, listeners, subscriptions and collectors. Initializing and starting
     * the ViewModel come last, after everything that observes it is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ads.get(this);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // Inflate the home layout manually
        View layout_root = inflater.inflate(R.layout.activity_home, null, false);

        // id holds the resource ID of the view being looked up at each step, so when a lookup
        // fails, the throw at the end of the nesting names that very view in its message.
        int id = R.id.btnAnime;

        // findChildViewById returns null when the layout lacks the view. Each null check below
        // then falls out of the nesting to a throw, so no partly filled binding is ever built.
        FrameLayout btnAnime = (FrameLayout) ViewFinder.findChildViewById(layout_root, id);



        if (btnAnime != null) {
            id = R.id.btnEnhanceImage;

            FrameLayout btnEnhanceImage = (FrameLayout) ViewFinder.findChildViewById(layout_root, id);



            if (btnEnhanceImage != null) {
                id = R.id.btnRemoveObject;

                FrameLayout btnRemoveObject = (FrameLayout) ViewFinder.findChildViewById(layout_root, id);



                if (btnRemoveObject != null) {
                    id = R.id.btnRestyle;

                    FrameLayout btnRestyle = (FrameLayout) ViewFinder.findChildViewById(layout_root, id);



                    if (btnRestyle != null) {
                        id = R.id.containerBanner;

                        FrameLayout containerBanner = (FrameLayout) ViewFinder.findChildViewById(layout_root, id);



                        if (containerBanner != null) {
                            id = R.id.enhanceBtnAnchor;

                            View enhanceBtnAnchor = ViewFinder.findChildViewById(layout_root, id);



                            if (enhanceBtnAnchor != null) {
                                id = R.id.ibMenu;

                                ImageButton ibMenu = (ImageButton) ViewFinder.findChildViewById(layout_root, id);

                                if (ibMenu != null) {
                                    id = R.id.imgBanner;

                                    // imgBanner is an included layout. Its four children are
                                    // looked up inside it and tracked in id2, while id keeps the
                                    // imgBanner ID for the outer failure message.
                                    View imgBanner = ViewFinder.findChildViewById(layout_root, id);

                                    if (imgBanner != null) {

                                        int id2 = R.id.containerAutomatic;

                                        // Searched under imgBanner, not layout_root, so these IDs
                                        // only need to be unique within the included banner.
                                        LinearLayout containerAutomatic = (LinearLayout) ViewFinder.findChildViewById(imgBanner, id2);

                                        if (containerAutomatic != null) {
                                            id2 = R.id.containerFree;

                                            LinearLayout containerFree = (LinearLayout) ViewFinder.findChildViewById(imgBanner, id2);

                                            if (containerFree != null) {
                                                id2 = R.id.containerQuality;

                                                LinearLayout containerQuality = (LinearLayout) ViewFinder.findChildViewById(imgBanner, id2);

                                                if (containerQuality != null) {
                                                    id2 = R.id.imvBanner;

                                                    ImageView imvBanner = (ImageView) ViewFinder.findChildViewById(imgBanner, id2);

                                                    if (imvBanner != null) {
                                                        // The included banner's root is cast to
                                                        // ConstraintLayout to serve as the banner binding's
                                                        // root. A different root type in that layout throws
                                                        // ClassCastException here.
                                                        ConstraintLayout constraintLayout = (ConstraintLayout) imgBanner;

                                                        // Groups the banner's views into their own binding,
                                                        // which HomeBinding then holds as a single field.
                                                        ImageBannerBinding imgBannerBinding = new ImageBannerBinding(constraintLayout, containerAutomatic, containerFree, containerQuality, imvBanner);
                                                        // From here the lookups return to layout_root and
                                                        // are tracked in id again, so a failure below
                                                        // reports through the throw that uses layout_root's
                                                        // resources.
                                                        id = R.id.imgLogo;

                                                        TextView imgLogo = (TextView) ViewFinder.findChildViewById(layout_root, id);

                                                        if (imgLogo != null) {
                                                            id = R.id.ivAnimeNewBadge;

                                                            TextView ivAnimeNewBadge = (TextView) ViewFinder.findChildViewById(layout_root, id);

                                                            if (ivAnimeNewBadge != null) {
                                                                id = R.id.ivProBadge;

                                                                TextView ivProBadge = (TextView) ViewFinder.findChildViewById(layout_root, id);

                                                                if (ivProBadge != null) {
                                                                    id = R.id.ivProBadgeSetting;

                                                                    TextView ivProBadgeSetting = (TextView) ViewFinder.findChildViewById(layout_root, id);

                                                                    if (ivProBadgeSetting != null) {
                                                                        id = R.id.ivRestyleNewBadge;

                                                                        TextView ivRestyleNewBadge = (TextView) ViewFinder.findChildViewById(layout_root, id);

                                                                        if (ivRestyleNewBadge != null) {
                                                                            id = R.id.ivUnlockProBanner;

                                                                            UnlockProBannerView ivUnlockProBanner = (UnlockProBannerView) ViewFinder.findChildViewById(layout_root, id);

                                                                            if (ivUnlockProBanner != null) {
                                                                                id = R.id.layout_banner_enhance;

                                                                                ConstraintLayout layout_banner_enhance = (ConstraintLayout) ViewFinder.findChildViewById(layout_root, id);

                                                                                if (layout_banner_enhance != null) {
                                                                                    id = R.id.layout_banner_restyle;

                                                                                    ConstraintLayout layout_banner_restyle = (ConstraintLayout) ViewFinder.findChildViewById(layout_root, id);

                                                                                    if (layout_banner_restyle != null) {
                                                                                        id = R.id.lottie_banner;

                                                                                        LottieAnimationView lottie_banner = (LottieAnimationView) ViewFinder.findChildViewById(layout_root, id);

                                                                                        if (lottie_banner != null) {
                                                                                            id = R.id.lottie_banner_restyle;

                                                                                            LottieAnimationView lottie_banner_restyle = (LottieAnimationView) ViewFinder.findChildViewById(layout_root, id);

                                                                                            if (lottie_banner_restyle != null) {
                                                                                                id = R.id.nativeAdView;

                                                                                                NativeAdView nativeAdView = (NativeAdView) ViewFinder.findChildViewById(layout_root, id);

                                                                                                if (nativeAdView != null) {
                                                                                                    id = R.id.rvServices;

                                                                                                    EpoxyRecyclerView rvServices = (EpoxyRecyclerView) ViewFinder.findChildViewById(layout_root, id);

                                                                                                    if (rvServices != null) {
                                                                                                        id = R.id.tools_view;

                                                                                                        BottomSheetToolsView tools_view = (BottomSheetToolsView) ViewFinder.findChildViewById(layout_root, id);

                                                                                                        if (tools_view != null) {
                                                                                                            id = R.id.txtCleanFirst;

                                                                                                            TextView txtCleanFirst = (TextView) ViewFinder.findChildViewById(layout_root, id);

                                                                                                            if (txtCleanFirst != null) {
                                                                                                                id = R.id.txtCleanFirstRestyle;

                                                                                                                TextView txtCleanFirstRestyle = (TextView) ViewFinder.findChildViewById(layout_root, id);

                                                                                                                if (txtCleanFirstRestyle != null) {
                                                                                                                    id = R.id.vAddPhoto;

                                                                                                                    RotationFloatingActionButton vAddPhoto = (RotationFloatingActionButton) ViewFinder.findChildViewById(layout_root, id);

                                                                                                                    if (vAddPhoto != null) {
                                                                                                                        id = R.id.vLogoAnime;

                                                                                                                        ImageView vLogoAnime = (ImageView) ViewFinder.findChildViewById(layout_root, id);

                                                                                                                        if (vLogoAnime != null) {
                                                                                                                            id = R.id.vLogoRestyle;

                                                                                                                            ImageView vLogoRestyle = (ImageView) ViewFinder.findChildViewById(layout_root, id);

                                                                                                                            if (vLogoRestyle != null) {
                                                                                                                                id = R.id.viewDivider;

                                                                                                                                View viewDivider = ViewFinder.findChildViewById(layout_root, id);

                                                                                                                                if (viewDivider != null) {
                                                                                                                                    id = R.id.viewStubTutorial;

                                                                                                                                    ViewStub viewStubTutorial = (ViewStub) ViewFinder.findChildViewById(layout_root, id);

                                                                                                                                    if (viewStubTutorial != null) {
                                                                                                                                        // The inflated root must itself be a
                                                                                                                                        // ConstraintLayout, or this cast throws
                                                                                                                                        // ClassCastException.
                                                                                                                                        ConstraintLayout rootView = (ConstraintLayout) layout_root;
                                                                                                                                        // Every view found above goes into HomeBinding in
                                                                                                                                        // one constructor call, and only at this point is
                                                                                                                                        // the binding field assigned.
                                                                                                                                        binding = new HomeBinding(rootView, btnAnime, btnEnhanceImage, btnRemoveObject, btnRestyle, containerBanner, enhanceBtnAnchor, ibMenu, imgBannerBinding, imgLogo, ivAnimeNewBadge, ivProBadge, ivProBadgeSetting, ivRestyleNewBadge, ivUnlockProBanner, layout_banner_enhance, layout_banner_restyle, lottie_banner, lottie_banner_restyle, nativeAdView, rvServices, tools_view, txtCleanFirst, txtCleanFirstRestyle, vAddPhoto, vLogoAnime, vLogoRestyle, viewDivider, viewStubTutorial);
                                                                                                                                        // The root passed here is the same instance held by
                                                                                                                                        // the binding, so the views reached through binding
                                                                                                                                        // are the ones on screen. That is why the layout was
                                                                                                                                        // inflated with a null parent and attached here.
                                                                                                                                        setContentView(rootView);
                                                                                                                                        // The launch event carries an empty bundle, meaning
                                                                                                                                        // no parameters.
                                                                                                                                        Bundle bundle = new Bundle();
                                                                                                                                        // Double-checked creation of the shared
                                                                                                                                        // FirebaseAnalytics instance. The outer null test
                                                                                                                                        // skips the lock once it exists, and the inner test
                                                                                                                                        // under AnalyticsHolder.lock keeps two threads from
                                                                                                                                        // both creating it. openService repeats the same
                                                                                                                                        // steps for each button.
                                                                                                                                        if (AnalyticsHolder.instance == null) {
                                                                                                                                            synchronized (AnalyticsHolder.lock) {
                                                                                                                                                if (AnalyticsHolder.instance == null) {
                                                                                                                                                    DefaultApp defaultApp = DefaultApp.getInstance();
                                                                                                                                                    defaultApp.ensureActive();
                                                                                                                                                    // Created from the default app's context rather than
                                                                                                                                                    // from this activity, so the stored instance does
                                                                                                                                                    // not hold on to the activity.
                                                                                                                                                    AnalyticsHolder.instance = FirebaseAnalytics.getInstance(defaultApp.context);
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                        FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.instance;
                                                                                                                                        // Logged on every onCreate, so when the activity is
                                                                                                                                        // recreated, for example after a configuration
                                                                                                                                        // change, HOMEPAGE_LAUNCH is logged again.
                                                                                                                                        firebaseAnalytics.logEvent("HOMEPAGE_LAUNCH", bundle);
                                                                                                                                        // Adjusts the window flags and the decor view's
                                                                                                                                        // system UI visibility, then sets the status bar
                                                                                                                                        // colour to 0, which as an ARGB value is fully
                                                                                                                                        // transparent. hideProgressOverlay later sets the
                                                                                                                                        // same transparent colour again.
                                                                                                                                        Window window = getWindow();
                                                                                                                                        window.clearFlags(67108864);
                                                                                                                                        window.addFlags(Integer.MIN_VALUE);
                                                                                                                                        window.getDecorView().setSystemUiVisibility(9216);
                                                                                                                                        window.setStatusBarColor(0);
                                                                                                                                        // One outline provider instance serves both Lottie
                                                                                                                                        // banners. With setClipToOutline(true) below, each
                                                                                                                                        // banner's content is cut to the outline the
                                                                                                                                        // provider gives for that view.
                                                                                                                                        HomeOutlineProvider homeOutlineProvider = new HomeOutlineProvider(this);
                                                                                                                                        HomeBinding homeBinding = binding;
                                                                                                                                        homeBinding.lottieBanner.setOutlineProvider(homeOutlineProvider);
                                                                                                                                        HomeBinding homeBinding2 = binding;
                                                                                                                                        homeBinding2.lottieBannerRestyle.setOutlineProvider(homeOutlineProvider);
                                                                                                                                        HomeBinding homeBinding3 = binding;
                                                                                                                                        homeBinding3.lottieBanner.setClipToOutline(true);
                                                                                                                                        HomeBinding homeBinding4 = binding;
                                                                                                                                        homeBinding4.lottieBannerRestyle.setClipToOutline(true);
                                                                                                                                        HomeBinding homeBinding5 = binding;
                                                                                                                                        // Each subtitle gets the AI icon in place of the
                                                                                                                                        // ai_logo text. The TextView's line height is passed
                                                                                                                                        // as the icon size, so the icon is as tall as one
                                                                                                                                        // line of that text.
                                                                                                                                        TextView textView = homeBinding5.txtCleanFirst;
                                                                                                                                        textView.setText(buildSubtitleWithAiLogo(R.string.home_subtitle_enhance_images, textView.getLineHeight()));
                                                                                                                                        HomeBinding homeBinding6 = binding;
                                                                                                                                        TextView textView2 = homeBinding6.txtCleanFirstRestyle;
                                                                                                                                        textView2.setText(buildSubtitleWithAiLogo(R.string.home_subtitle_anime_images, textView2.getLineHeight()));

                                                                                                                                        // Services come from remote config, and only those
                                                                                                                                        // whose getEnable() is true are kept. Disabled
                                                                                                                                        // entries never reach sorting, deduplication or the
                                                                                                                                        // grids.
                                                                                                                                        Iterable services = RemoteConfig.INSTANCE.getServicesConfig().getServices();
                                                                                                                                        ArrayList _value = new ArrayList();
                                                                                                                                        Iterator it = services.iterator();
                                                                                                                                        while (it.hasNext()) {
                                                                                                                                            Object value = it.next();
                                                                                                                                            if (((SnapService) value).getEnable()) {
                                                                                                                                                _value.add(value);
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                        // Sorting by ServicePositionComparator comes before
                                                                                                                                        // deduplication. This way the entry kept for each
                                                                                                                                        // service name is the one that sorts first.
                                                                                                                                        Iterator it2 = ListOps.sortedWith(_value, new ServicePositionComparator<>()).iterator();
                                                                                                                                        HashSet hashSet = new HashSet();
                                                                                                                                        ArrayList arrayList = new ArrayList();
                                                                                                                                        // Keep only the first entry of each service
                                                                                                                                        while (it2.hasNext()) {
                                                                                                                                            Object value2 = it2.next();
                                                                                                                                            // HashSet.add returns false for a service name
                                                                                                                                            // already seen, so later entries with that name are
                                                                                                                                            // skipped. For example, sorted entries A, B, A
                                                                                                                                            // become A, B.
                                                                                                                                            if (hashSet.add(((SnapService) value2).getService())) {
                                                                                                                                                arrayList.add(value2);
                                                                                                                                            }
                                                                                                                                        }

                                                                                                                                        // At most four services are kept. For example, six
                                                                                                                                        // distinct enabled services give the first four in
                                                                                                                                        // sorted order. Both grids and the divider below are
                                                                                                                                        // driven by this list.
                                                                                                                                        List<SnapService> topServices = ListOps.take(arrayList, 4);
                                                                                                                                        HomeBinding homeBinding7 = binding;
                                                                                                                                        EpoxyRecyclerView epoxyRecyclerView = homeBinding7.rvServices;
                                                                                                                                        // The span count equals the number of services
                                                                                                                                        // capped at four, so all shown services sit in one
                                                                                                                                        // row. For example, three services give a
                                                                                                                                        // three-column grid.
                                                                                                                                        epoxyRecyclerView.setLayoutManager(new GridLayoutManager(this, Integer.min(topServices.size(), 4)));
                                                                                                                                        HomeBinding homeBinding8 = binding;
                                                                                                                                        // HomeServicesModelsBuilder builds the Epoxy models
                                                                                                                                        // from the same topServices list used for the span
                                                                                                                                        // count, so the columns and items stay in step.
                                                                                                                                        homeBinding8.rvServices.withModels((kotlin.jvm.functions.Function1) new HomeServicesModelsBuilder(topServices, this));
                                                                                                                                        HomeBinding homeBinding9 = binding;
                                                                                                                                        // Visibility values 0 and 8 are View.VISIBLE and
                                                                                                                                        // View.GONE. With any count other than two, the
                                                                                                                                        // divider takes no layout space.
                                                                                                                                        View viewDivider2 = homeBinding9.viewDivider;
                                                                                                                                        // The divider is only shown for exactly two services
                                                                                                                                        viewDivider2.setVisibility(topServices.size() == 2 ? 0 : 8);

                                                                                                                                        HomeBinding homeBinding10 = binding;
                                                                                                                                        // The bottom sheet's grid is looked up inside
                                                                                                                                        // toolsView and is optional. If the sheet's layout
                                                                                                                                        // lacks rvServicesBottomSheet, its grid is simply
                                                                                                                                        // left unset.
                                                                                                                                        EpoxyRecyclerView epoxyRecyclerView2 = (EpoxyRecyclerView) homeBinding10.toolsView.findViewById(R.id.rvServicesBottomSheet);
                                                                                                                                        if (epoxyRecyclerView2 != null) {
                                                                                                                                            // Up to three services get one column each in a
                                                                                                                                            // single row. With four services the sheet uses two
                                                                                                                                            // columns, giving a 2 by 2 grid.
                                                                                                                                            epoxyRecyclerView2.setLayoutManager(new GridLayoutManager(this, topServices.size() <= 3 ? topServices.size() : 2));
                                                                                                                                            epoxyRecyclerView2.withModels((kotlin.jvm.functions.Function1) new BottomSheetServicesModelsBuilder(topServices, this));
                                                                                                                                        }
                                                                                                                                        HomeBinding homeBinding11 = binding;
                                                                                                                                        // Each click listener is given this activity plus a
                                                                                                                                        // number. What the number selects is decided inside
                                                                                                                                        // that listener class, so it must match what the
                                                                                                                                        // class expects.
                                                                                                                                        homeBinding11.vAddPhoto.setOnClickListener(new AddPhotoClickListener(this, 2));
                                                                                                                                        HomeBinding homeBinding12 = binding;
                                                                                                                                        homeBinding12.lottieBanner.setOnClickListener(new ActionClickListener(this, 3));
                                                                                                                                        // Native ad events from the ViewModel go to
                                                                                                                                        // HomeNativeAdListener through a LambdaObserver.
                                                                                                                                        // Errors go to ErrorLogger, and the completion and
                                                                                                                                        // subscribe callbacks do nothing.
                                                                                                                                        Subject nativeAdEvents = getViewModel().nativeAdEvents;
                                                                                                                                        HomeNativeAdListener nativeAdListener = new HomeNativeAdListener(this);
                                                                                                                                        ErrorLogger errorLogger = ErrorLogger.INSTANCE;
                                                                                                                                        Action emptyCallback = Functions.EMPTY_ACTION;
                                                                                                                                        Consumer emptyValueCallback = Functions.emptyConsumer();
                                                                                                                                        LambdaObserver observer = new LambdaObserver<>(nativeAdListener, errorLogger, emptyCallback, emptyValueCallback);
                                                                                                                                        // Same handling as RxJava's own subscribe. A
                                                                                                                                        // NullPointerException passes through unchanged, and
                                                                                                                                        // any other non-fatal error is reported to
                                                                                                                                        // RxJavaPlugins and rethrown wrapped in a
                                                                                                                                        // NullPointerException that carries the original as
                                                                                                                                        // its cause.
                                                                                                                                        try {
                                                                                                                                            nativeAdEvents.subscribe(observer);
                                                                                                                                        } catch (NullPointerException nullPointerException2) {
                                                                                                                                            throw nullPointerException2;
                                                                                                                                        } catch (Throwable th2) {
                                                                                                                                            // throwIfFatal rethrows fatal errors such as
                                                                                                                                            // VirtualMachineError as they are, before they reach
                                                                                                                                            // the plugin handler.
                                                                                                                                            Exceptions.throwIfFatal(th2);
                                                                                                                                            RxJavaPlugins.onError(th2);
                                                                                                                                            NullPointerException nullPointerException22 = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                                                                                                                                            nullPointerException22.initCause(th2);
                                                                                                                                            throw nullPointerException22;
                                                                                                                                        }
                                                                                                                                        CompositeDisposable disposableBag = compositeDisposable;
                                                                                                                                        // Keep the subscription in the bag, or dispose it when the bag is already disposed
                                                                                                                                        addToBag:
                                                                                                                                        {
                                                                                                                                            // Checked twice around the lock. The unlocked test
                                                                                                                                            // avoids locking a bag that is already disposed, and
                                                                                                                                            // the test under the lock keeps a concurrent dispose
                                                                                                                                            // from slipping in between the check and the add.
                                                                                                                                            if (!disposableBag.isDisposed()) {
                                                                                                                                                synchronized (disposableBag) {
                                                                                                                                                    if (!disposableBag.isDisposed()) {
                                                                                                                                                        disposableBag.add(observer);
                                                                                                                                                        break addToBag;
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                            // Reached only when the bag was already disposed, so
                                                                                                                                            // the new subscription does not outlive it.
                                                                                                                                            observer.dispose();
                                                                                                                                        }
                                                                                                                                        HomeBinding homeBinding13 = binding;
                                                                                                                                        // The remaining listeners wire the badges, the
                                                                                                                                        // banners, the logo, the menu and each tool button.
                                                                                                                                        // Several are wrapped in null checks on binding
                                                                                                                                        // fields.
                                                                                                                                        homeBinding13.ivProBadge.setOnClickListener(new MultiActionClickListener(this, 3));
                                                                                                                                        HomeBinding homeBinding14 = binding;
                                                                                                                                        TextView textView3 = homeBinding14.ivProBadgeSetting;
                                                                                                                                        if (textView3 != null) {
                                                                                                                                            textView3.setOnClickListener(new TextClickListener(this, 2));
                                                                                                                                        }
                                                                                                                                        HomeBinding homeBinding15 = binding;
                                                                                                                                        homeBinding15.ivUnlockProBanner.setOnClickListener(new DialogClickListener(this, 2));
                                                                                                                                        HomeBinding homeBinding16 = binding;
                                                                                                                                        homeBinding16.layoutBannerEnhance.setOnClickListener(new ButtonClickListener(this, 2));
                                                                                                                                        HomeBinding homeBinding17 = binding;
                                                                                                                                        homeBinding17.layoutBannerRestyle.setOnClickListener(new BannerClickListener(this, 3));
                                                                                                                                        b1_2.k(LifecycleOwnerKt.getLifecycleScope(this), null, 0, new HomeStateCollector(this, null), 3, null);
                                                                                                                                        b1_2.k(LifecycleOwnerKt.getLifecycleScope(this), null, 0, new HomeEventCollector(this, null), 3, null);
                                                                                                                                        HomeBinding homeBinding18 = binding;
                                                                                                                                        homeBinding18.imgLogo.setOnClickListener(new TutorialActionClickListener(this, 3));
                                                                                                                                        HomeBinding homeBinding19 = binding;
                                                                                                                                        homeBinding19.ibMenu.setOnClickListener(new ServiceClickListener(this, 2));
                                                                                                                                        HomeBinding homeBinding20 = binding;
                                                                                                                                        homeBinding20.btnEnhanceImage.setOnClickListener(new MenuClickListener(this, 2));
                                                                                                                                        HomeBinding homeBinding21 = binding;
                                                                                                                                        homeBinding21.btnRemoveObject.setOnClickListener(new ToggleClickListener(this, 3));
                                                                                                                                        HomeBinding homeBinding22 = binding;
                                                                                                                                        FrameLayout frameLayout = homeBinding22.btnRestyle;
                                                                                                                                        if (frameLayout != null) {
                                                                                                                                            frameLayout.setOnClickListener(new PopupClickListener(this, 3));
                                                                                                                                        }
                                                                                                                                        HomeBinding homeBinding23 = binding;
                                                                                                                                        FrameLayout frameLayout2 = homeBinding23.btnAnime;
                                                                                                                                        if (frameLayout2 != null) {
                                                                                                                                            frameLayout2.setOnClickListener(new app.remove.ui.ActionClickListener(this, 4));
                                                                                                                                        }
                                                                                                                                        HomeBinding homeBinding24 = binding;
                                                                                                                                        BottomSheetToolsView bottomSheetToolsView = homeBinding24.toolsView;
                                                                                                                                        if (bottomSheetToolsView != null) {
                                                                                                                                            bottomSheetToolsView.setCallback(new HomeToolsListener(this));
                                                                                                                                        }
                                                                                                                                        LifecycleLaunch.launchOnStarted(this, new HomeFlowCollector(this, null));
                                                                                                                                        // initialize and start are the last calls in
                                                                                                                                        // onCreate, after every listener, subscription and
                                                                                                                                        // collector above is attached. Anything new that
                                                                                                                                        // must observe the ViewModel from the start belongs
                                                                                                                                        // above these two calls.
                                                                                                                                        getViewModel().initialize();
                                                                                                                                        getViewModel().start();
                                                                                                                                        return;
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Reached when any lookup after the banner block
                                                        // fails, from imgLogo to viewStubTutorial. id still
                                                        // holds that view's ID, so a layout without
                                                        // txtCleanFirst, for example, reports txtCleanFirst.
                                                        throw new NullPointerException("Missing required view with ID: ".concat(layout_root.getResources().getResourceName(id)));
                                                    }
                                                }
                                            }
                                        }
                                        // Reached when one of the banner's own children is
                                        // missing. id2 names it, and imgBanner's resources resolve
                                        // the name.
                                        throw new NullPointerException("Missing required view with ID: ".concat(imgBanner.getResources().getResourceName(id2)));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a lookup before the banner's children fails, including imgBanner itself. id
        // holds the ID of the view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(layout_root.getResources().getResourceName(id)));
    }

    /**
     * Only forwards the change to the ViewModel's refreshState. No view is changed directly here.
     */
    @Override
    public void onPremiumStateChanged() {
        getViewModel().refreshState();
    }

    /**
     * Closes the loading shown by onPurchaseStarted before showing the success message.
     */
    @Override
    public void onPurchaseSucceeded() {
        hideLoading();
        showPurchaseSuccess();
    }

    /**
     * The base class handles the failure first, then the loading opened by onPurchaseStarted is
     * closed and the error is shown.
     */
    @Override
    public void onPurchaseFailed() {
        super.onPurchaseFailed();
        hideLoading();
        showPurchaseError();
    }

    /**
     * Opens the loading with a null argument. Both onPurchaseSucceeded and onPurchaseFailed call
     * hideLoading to close it.
     */
    @Override
    public void onPurchaseStarted() {
        showLoading(null);
    }

    @Override
    public void onDestroy() {
        // These static values outlive this activity, so they are reset here to let the next home
        // screen start from zero ads shown and an inactive session flag.
        AdsService.adShowCount = 0;
        SessionFlags.active = false;
        Context context = IxveLioApplication.instance;
        // Stores first_launch as false in the snap_edit preferences, opened with mode 0 (private).
        // apply() writes in the background and does not block the destroy path.
        context.getSharedPreferences("snap_edit", 0).edit().putBoolean("first_launch", false).apply();
        // Disposing the bag ends the native ad subscription, so HomeNativeAdListener gets no more
        // events after the screen is gone.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * super.onBackPressed is not called, so back alone does not close the screen. Only the exit
     * dialog's confirm callback leads onward.
     */
    @Override
    public void onBackPressed() {
        Context context = IxveLioApplication.instance;
        context.getSharedPreferences("snap_edit", 0).getBoolean("submitted_rating", false);

        // The rating prompt is switched off, so the exit dialog is always shown
        if (false) {
            hideLoading();
            RatingDialogFragment ratingDialogFragment = RatingDialogFragment.Companion.newInstance(true);
            ratingDialogFragment.onCancel = (kotlin.jvm.functions.Function0) HomeNoOpLambda.INSTANCE;
            ratingDialogFragment.onConfirm = (kotlin.jvm.functions.Function0) new HomeRestartLambda(this);
            ratingDialogFragment.show(getSupportFragmentManager(), "");
        } else {
            // Show exit confirmation dialog
            hideLoading();
            // Only a confirm callback is set on the exit dialog. Confirming runs
            // HomeOpenScreenLambda with this activity.
            ExitDialogFragment exitDialogFragment = new ExitDialogFragment();
            exitDialogFragment.onConfirm = new HomeOpenScreenLambda(this);
            exitDialogFragment.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Shows the exit interstitial when it is enabled and loaded, otherwise leaves
     * the screen directly, then stores the referrer ads session value.
     */
    public static final void exitApp(HomeActivity activity) {
        // The remote interstitial config may be null. A null config and a false exit-ads flag both
        // lead to the else branch, which leaves at once.
        InterstitialAdsConfig config = RemoteConfig.INSTANCE.getInterstitialAdsConfig();
        if (BooleanUtils.isTrue(config != null ? Boolean.valueOf(config.getShowAdsExitAppEnabled()) : null)) {
            AdsService service = AdsService.INSTANCE;
            // The ad is shown only when AdsService already has one loaded, with HomeExitAppLambda
            // handed over as its callback. In that branch, neither onExitApp nor finish is called
            // here.
            if (AdsService.interstitialAd != null) {
                service.showInterstitialAd(activity, AdsService.AdsPosition.ON_REMOVE, (kotlin.jvm.functions.Function0) new HomeExitAppLambda(activity));
            } else {
                // With no loaded ad, the ViewModel is told first and the activity finishes
                // straight after.
                activity.getViewModel().onExitApp();
                activity.finish();
            }
        } else {
            activity.getViewModel().onExitApp();
            activity.finish();
        }
        // Runs on every path, including the one where the interstitial is being shown and the
        // activity has not finished yet.
        IxveLioApplication application = IxveLioApplication.instance;
        // Reads the stored HIDE_REFERRER_ADS_AFTER_SESSION value from snap_edit and writes the
        // result back under the same key. The extra numeric arguments are passed on to PrefReader
        // as they are.
        int sessionValue = PrefReader.readInt(application, "snap_edit", 0, "HIDE_REFERRER_ADS_AFTER_SESSION", 0, 1);
        IxveLioApplication application1 = IxveLioApplication.instance;
        PrefWriter.putInt(application1, "snap_edit", 0, "HIDE_REFERRER_ADS_AFTER_SESSION", sessionValue);
    }

    /**
     * Logs the click on a home service button and asks for the storage
     * permission before opening the matching tool.
     */
    public static final void openService(HomeActivity activity, String service) {
        // A String switch compares with equals, so service keys must match exactly. An unknown key
        // does nothing and logs nothing, and a null service throws NullPointerException. Tool
        // modes are remove_object 1, enhance_image 2, restyle 3 and anime 4.
        switch (service) {
            case "enhance_image": {
                Bundle bundle = new Bundle();
                // Same double-checked creation of the shared analytics instance as in onCreate.
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            DefaultApp defaultApp = DefaultApp.getInstance();
                            defaultApp.ensureActive();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(defaultApp.context);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.instance;
                // The click is logged before the permission request, so it is counted even when
                // the permission is then denied.
                firebaseAnalytics.logEvent("HOMEPAGE_CLICK_BUTTON_ENHANCE", bundle);
                activity.requestPermissionForTool(2);
                break;
            }
            case "anime": {
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            DefaultApp defaultApp = DefaultApp.getInstance();
                            defaultApp.ensureActive();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(defaultApp.context);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.instance;
                firebaseAnalytics.logEvent("HOMEPAGE_CLICK_BUTTON_ANIME", bundle);
                // Mode 4 reaches HomePermissionListener through requestPermissionForTool, the same
                // path as the other buttons.
                activity.requestPermissionForTool(4);
                break;
            }
            case "restyle": {
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            DefaultApp defaultApp = DefaultApp.getInstance();
                            defaultApp.ensureActive();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(defaultApp.context);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.instance;
                firebaseAnalytics.logEvent("HOMEPAGE_CLICK_BUTTON_RESTYLE", bundle);
                activity.requestPermissionForTool(3);
                break;
            }
            case "remove_object": {
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            DefaultApp defaultApp = DefaultApp.getInstance();
                            defaultApp.ensureActive();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(defaultApp.context);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.instance;
                firebaseAnalytics.logEvent("HOMEPAGE_CLICK_BUTTON_REMOVE", bundle);
                // Mode 1 goes the same way. The default case below leaves unknown services without
                // any request.
                activity.requestPermissionForTool(1);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Asks Dexter for WRITE_EXTERNAL_STORAGE. The mode travels inside HomePermissionListener,
     * which decides what happens on grant or denial. Nothing is requested until check() runs.
     */
    public final void requestPermissionForTool(final int selectedMode) {
        Dexter.withContext(this)
                .withPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                .withListener(new HomePermissionListener(selectedMode, this))
                .check();
    }

    /**
     * Opens the tool of the given mode (the banners' "try now" asks for 2, enhance).
     */
    public final void selectTab(int mode) {
        // Takes the same path as the service buttons, so no tool opens until the permission
        // listener sees the result.
        requestPermissionForTool(mode);
    }

    /**
     * The anime pop-up: "try now" opens the anime effects (HomeAnimeOnboardLambda), "later" keeps
     * the home pop-ups on (HomeEnableStateLambda). It is shown once the screen is resumed.
     */
    public final void showAnimePopUp() {
        // Both callbacks are attached to the dialog before its display is scheduled, so they are
        // in place whenever it appears.
        app.remove.click.HomePopUpDialog popup = app.remove.click.HomePopUpDialog.newInstance(R.string.popup_home_anime_title, R.string.popup_home_anime_body);
        popup.onConfirm = new app.home.HomeAnimeOnboardLambda(this);
        popup.onCancel = new app.home.HomeEnableStateLambda(this);
        // launchWhenResumed holds the continuation until the lifecycle is at least RESUMED and
        // suspends it while the lifecycle is below that.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenResumed(new app.home.ShowAnimePopUpContinuation(popup, this, null));
    }

    /**
     * Requests storage permission using Dexter library.
     *
     * Permission handling flow:
     * 1. If permanently denied, show the permission popup
     * 2. If denied otherwise, reset the add photo button
     * 3. If granted, toggle the tools bottom sheet
     */
    public final void requestStoragePermission() {
        // Unlike requestPermissionForTool, the result is handled right here: no tool mode is
        // passed, and a grant toggles the tools sheet instead of opening a tool.
        HomeActivity homeActivity = this;
        Dexter.withContext(homeActivity)
                .withPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                        // Check if permission is permanently denied
                        boolean isPermanentlyDenied = response != null && response.isPermanentlyDenied();

                        if (isPermanentlyDenied) {
                            // Permission permanently denied - need to enable in settings
                            showPermissionPopup(HomeActivity.this);
                        } else {
                            // Permission denied but can request again
                            RotationFloatingActionButton rotationFloatingActionButton = binding.vAddPhoto;
                            // With the sheet not opening, the add-photo button's rotation is
                            // reset.
                            if (rotationFloatingActionButton != null) {
                                rotationFloatingActionButton.resetRotation();
                            }
                        }
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // Permission granted successfully
                        // Toggle the tools bottom sheet visibility

                        BottomSheetToolsView view = binding.toolsView;
                        // getVisibility() == 0 means VISIBLE. A null toolsView gives null, which
                        // isTrue treats as not showing, so the else branch runs and does nothing
                        // further.
                        boolean isShowing = BooleanUtils.isTrue(view != null ? Boolean.valueOf(view.getVisibility() == 0) : null);

                        // A grant while the sheet is VISIBLE hides it, so repeated grants
                        // alternate between hiding and showing the sheet.
                        if (isShowing) {
                            BottomSheetToolsView toolsView = binding.toolsView;
                            if (toolsView != null) {
                                toolsView.hide();
                            }
                        } else {
                            BottomSheetToolsView toolsView = binding.toolsView;
                            if (toolsView != null) {
                                // INVISIBLE, not VISIBLE: the sheet is laid out but still counts as hidden, so
                                // slide(true) below animates it in (it leaves a VISIBLE view alone).
                                toolsView.setVisibility(View.INVISIBLE);
                                WeakHashMap<View, ViewAnimator> weakHashMap = ViewHelpers.animators;
                                // The slide needs final sizes, so both conditions are checked: no
                                // layout pass yet, or a layout still pending, sends the slide to
                                // SlideOnLayoutListener.
                                boolean isAttached = ViewHelpers.Layouts.isLaidOut(toolsView);

                                if (!isAttached || toolsView.isLayoutRequested()) {
                                    // Wait for layout to complete before animating
                                    toolsView.addOnLayoutChangeListener(new SlideOnLayoutListener(toolsView));
                                } else {
                                    // Animate the sheet sliding in
                                    ViewSlider viewSlider = toolsView.slider;
                                    DecelerateInterpolator decelerateInterpolator = ViewSlider.interpolator;
                                    viewSlider.slide(true, null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continue the request without showing a rationale
                        if (token != null) {
                            // Continuing the token lets Dexter go on to the system permission
                            // dialog without a rationale. If the token were neither continued nor
                            // cancelled, the request would stay pending.
                            token.continuePermissionRequest();
                        }
                    }
                }).check();
    }

    /**
     * Shows the permission dialog when the activity is at least started.
     * Called when permissions are permanently denied.
     */
    public static final void showPermissionPopup(HomeActivity activity) {
        // Comparing the states with compareTo >= 0 accepts STARTED and RESUMED. Below that,
        // nothing is logged or shown, since showing a dialog fragment after the state is saved
        // would throw IllegalStateException.
        if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            Bundle bundle = new Bundle();
            // POPUP_PERMISSION_LAUNCH is logged only on the path where the dialog is actually
            // shown.
            AnalyticsHolder.getAnalytics(FirebaseEntry.INSTANCE).logEvent("POPUP_PERMISSION_LAUNCH", bundle);
            PermissionDialogFragment newInstance = new PermissionDialogFragment();
            // Kept in the field so the callbacks below reach this dialog. show() only commits a
            // fragment transaction, so they are set before the dialog can be clicked.
            activity.permissionDialog = newInstance;
            newInstance.show(activity.getSupportFragmentManager(), "");
            PermissionDialogFragment permissionDialogFragment = activity.permissionDialog;
            if (permissionDialogFragment != null) {
                permissionDialogFragment.onGoSettingClick = new HomeOpenAppSettingsLambda(activity);
            }
            if (permissionDialogFragment != null) {
                permissionDialogFragment.onCancel = new HomeHideFabLambda(activity);
            }
        }
    }

    /**
     * Builds a subtitle whose AI logo text is shown as the AI icon.
     *
     * @param textRes String resource ID for the subtitle text
     * @param textSize Width and height of the icon
     * @return SpannableString with the AI logo replaced by the icon
     */
    public final SpannableString buildSubtitleWithAiLogo(int textRes, int textSize) {
        // The icon replaces the first occurrence of the ai_logo text.
        String text = getString(textRes);
        String aiLogo = getString(R.string.ai_logo);

        List<String> list = TextOps.split$default(
                text,
                new String[]{aiLogo},
                false,
                0,
                6
        );
        // The first split piece is the text before the marker, so its length is where the marker
        // starts. For example, "Clean AI photos" with marker "AI" gives "Clean ", start 6 and end
        // 8.
        int start = list.get(0).length();
        int end = start + aiLogo.length();
        SpannableString spannableString = new SpannableString(text);

        Object lock = ContextHelper.LOCK;
        // The icon is bounded to textSize by textSize pixels from (0,0). onCreate passes the
        // TextView's line height, so the icon matches one line.
        Drawable drawable = ContextHelper.DrawableLoader.getDrawable(this, R.drawable.ic_ai);
        drawable.setBounds(0, 0, textSize, textSize);

        // When the marker is absent, start is the text length and end runs past it. For a
        // 15-character text with a 2-character marker, that is 15 and 17, so setSpan throws. The
        // error goes to Failures.of and the text is returned without an icon.
        try {
            spannableString.setSpan(
                    new ImageSpan(drawable),
                    start,
                    end,
                    33 // SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } catch (Throwable th2) {
            Failures.of(th2);
        }
        return spannableString;
    }

    /**
     * Hides the progress overlay.
     */
    public final void hideProgressOverlay() {
        // progressOverlay may be null. In that case nothing is hidden, but the status bar colour
        // below is still reset.
        HomeTutorialBinding homeTutorialBinding = this.progressOverlay;
        View view = homeTutorialBinding != null ? homeTutorialBinding.root : null;
        if (view != null) {
            // 8 is View.GONE, so the overlay also stops taking layout space.
            view.setVisibility(8);
        }
        StatusBars.setColor(this, android.R.color.transparent, true);
    }

}
