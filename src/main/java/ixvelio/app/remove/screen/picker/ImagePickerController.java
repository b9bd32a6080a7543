/*
 * Builds a paged image-picker grid whose content depends on the editing type string passed in.
 * Each time paged data arrives, addModels puts fixed models ahead of the paged ones. First comes
 * an optional "suggested" header with three bundled sample images, then an album header, then
 * either an empty tile or a camera tile. buildItemModel turns each paged ImageItem into a
 * clickable image, or into a loading model while the item is still null. Image taps call
 * ImagePickerListener.onImageSelected and log a Firebase Analytics event. Camera and empty-tile
 * taps call onCameraRequested.
 */
package ixvelio.app.remove.screen.picker;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.paging.PagingData;
import androidx.recyclerview.widget.DiffUtil;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.paging3.PagingDataEpoxyController;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import config.RemoteConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.DefaultConstructorMarker;

import media.Album;
import media.ImageItem;

import models.CameraModel;
import models.CameraModelBase;
import models.EmptyImageModel;
import models.EmptyImageModelBase;
import models.ImageModel;
import models.ImageModelBase;
import models.LoadingModel;
import models.SectionHeaderModel;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;

public final class ImagePickerController extends PagingDataEpoxyController<ImageItem> {

    public static final Companion Companion = new Companion(null);
    private static final int FULL_ROW_SPAN_COUNT = 3;
    /**
     * Each sample list holds three raw resource ids. addModels picks one list by type and turns
     * each id into an android.resource Uri.
     */
    private static final List<Integer> sampleImages = Arrays.asList(Integer.valueOf(R.raw.ixvelio_demo_1), Integer.valueOf(R.raw.ixvelio_demo_2), Integer.valueOf(R.raw.ixvelio_demo_3));
    private static final List<Integer> enhanceSample = Arrays.asList(Integer.valueOf(R.raw.ixvelio_enhance_demo_1), Integer.valueOf(R.raw.ixvelio_enhance_demo_2), Integer.valueOf(R.raw.ixvelio_enhance_demo_3));
    private static final List<Integer> restyleSamples = Arrays.asList(Integer.valueOf(R.raw.restyle_demo_1), Integer.valueOf(R.raw.restyle_demo_2), Integer.valueOf(R.raw.restyle_demo_3));
    private static final List<Integer> animeSamples = Arrays.asList(Integer.valueOf(R.raw.anime_demo_1), Integer.valueOf(R.raw.anime_demo_2), Integer.valueOf(R.raw.anime_demo_3));
    /**
     * Null until setAlbum is called. While it is null, the album header shows the "all photos"
     * string and an empty count.
     */
    private Album album;
    private final Context context;
    /**
     * Holds the number of paged models from the most recent addModels call. It is counted before
     * the header, sample, camera and empty-tile models are added.
     */
    private int itemCount;
    private final ImagePickerListener listener;
    /**
     * Chooses the saved-count key, the sample set, and whether a camera tile appears. It is
     * compared against "REMOVAL", "ANIME", "ENHANCE" and "RESTYLE".
     */
    private final String type;


    public interface ImagePickerListener {
        void onCameraRequested();

        /**
         * The boolean is true for a bundled suggested sample and false for an image picked from
         * the paged gallery.
         */
        void onImageSelected(Uri uri, boolean z);
    }

    public ImagePickerController(String type, Context context, ImagePickerListener listener) {
        // Builds and diffs models on Epoxy's default handlers, and compares paged items with the
        // paging controller's default item callback.
        super(EpoxyController.defaultModelBuildingHandler, EpoxyController.defaultDiffingHandler, (DiffUtil.ItemCallback) PagingDataEpoxyController.Companion.getDEFAULT_ITEM_DIFF_CALLBACK());
        this.type = type;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each span callback here ignores its arguments and returns 3, so the header or empty tile it
     * is attached to covers three grid columns.
     */
    private static final int suggestedSpanSize(int i, int i2, int i3) {
        return 3;
    }

    private static final int albumHeaderSpanSize(int i, int i2, int i3) {
        return 3;
    }

    private static final int emptySpanSize(int i, int i2, int i3) {
        return 3;
    }

    /**
     * index is the sample's position (0, 1 or 2) in the suggested list. It is logged as a string
     * under the "position" key.
     */
    private static final void onSuggestedImageClicked(ImagePickerController imagePickerController, int index, ImageModel imageModel, ImageModelBase.Holder holder, View view, int i) {
        ImagePickerListener imagePickerListener = imagePickerController.listener;
        Uri uri = imageModel.imageUri;
        imagePickerListener.onImageSelected(uri, true);
        Bundle bundle = new Bundle();
        bundle.putString("position", String.valueOf(index));
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().getApplicationContext())
                .logEvent("IMAGE_PICKER_SUGGESTED_IMAGE", bundle);
    }

    private static final void onCameraClicked(ImagePickerController imagePickerController, CameraModel cameraModel, CameraModelBase.Holder holder, View view, int i) {
        imagePickerController.listener.onCameraRequested();
    }

    /** The empty-tile click as CompositeCallback (the same listener, as a class) calls it. */
    public static final void handleEmptyClick(ImagePickerController imagePickerController, EmptyImageModel emptyImageModel, EmptyImageModelBase.Holder holder, View view, int i) {
        onEmptyClicked(imagePickerController, emptyImageModel, holder, view, i);
    }

    /**
     * A tap on the empty tile requests the camera, the same action as the camera tile.
     */
    private static final void onEmptyClicked(ImagePickerController imagePickerController, EmptyImageModel emptyImageModel, EmptyImageModelBase.Holder holder, View view, int i) {
        imagePickerController.listener.onCameraRequested();
    }

    /** The gallery-image click as ImagePickerBinder (the same listener, as a class) calls it. */
    public static final void handleGalleryItemClick(ImagePickerController imagePickerController, ImageModel imageModel, ImageModelBase.Holder holder, View view, int i) {
        onGalleryItemClicked(imagePickerController, imageModel, holder, view, i);
    }

    private static final void onGalleryItemClicked(ImagePickerController imagePickerController, ImageModel imageModel, ImageModelBase.Holder holder, View view, int i) {
        ImagePickerListener imagePickerListener = imagePickerController.listener;
        Uri uri = imageModel.imageUri;
        imagePickerListener.onImageSelected(uri, false);
        Bundle bundle = new Bundle();
        // Gallery picks log their event with an empty bundle, so no position is recorded.
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().getApplicationContext())
                .logEvent("IMAGE_PICKER_GALLERY", bundle);
    }


    @Override
    public void addModels(List<? extends EpoxyModel<?>> list) {
        // Records the paged count before any fixed models are added, so getItemCount excludes
        // them.
        this.itemCount = list.size();
        ArrayList<EpoxyModel<?>> models = new ArrayList<>();
        int saveCount;
        // Any type other than the three named cases, "RESTYLE" included, reads the restyle
        // counter. A missing key reads as 0.
        switch (this.type) {
            case "REMOVAL":
                saveCount = IxveLioApplication.instance.getSharedPreferences("snap_edit", 0).getInt("SAVED_REMOVE_IMAGE_COUNT", 0);
                break;
            case "ANIME":
                saveCount = IxveLioApplication.instance.getSharedPreferences("snap_edit", 0).getInt("SAVED_ANIME_IMAGE_COUNT", 0);
                break;
            case "ENHANCE":
                saveCount = IxveLioApplication.instance.getSharedPreferences("snap_edit", 0).getInt("SAVED_ENHANCE_IMAGE_COUNT", 0);
                break;
            default:
                saveCount = IxveLioApplication.instance.getSharedPreferences("snap_edit", 0).getInt("SAVED_RESTYLE_IMAGE_COUNT", 0);
                break;
        }

        Integer hideSuggestionImagesAfterSaved = RemoteConfig.INSTANCE.getConfig().getHideSuggestionImagesAfterSaved();
        // When the remote value is null, the threshold falls back to 3. For example, with a
        // threshold of 3, a saveCount of 2 shows the suggested section and a saveCount of 3 hides
        // it.
        int hideAfterSavedCount = hideSuggestionImagesAfterSaved != null ? hideSuggestionImagesAfterSaved.intValue() : 3;
        if (saveCount < hideAfterSavedCount) {

            SectionHeaderModel sectionHeaderModel = new SectionHeaderModel();
            // Fixed string ids keep the section headers recognisable across rebuilds, so Epoxy
            // updates them in place instead of replacing them.
            sectionHeaderModel.id("SUGGESTION_IMAGE_ID");
            sectionHeaderModel.show();
            sectionHeaderModel.title = this.context.getString(R.string.image_picker_section_suggested_images);
            sectionHeaderModel.show();
            sectionHeaderModel.icon = R.drawable.ic_star_24dp;
            sectionHeaderModel.show();
            // The suggested header shows no count text.
            sectionHeaderModel.count = "";
            sectionHeaderModel.spanSizeOverride(ImagePickerController::suggestedSpanSize);
            models.add(sectionHeaderModel);

            List<Integer> samples;
            // Picks the samples by type: "REMOVAL" uses sampleImages, "ENHANCE" uses
            // enhanceSample, "ANIME" uses animeSamples, and every other type uses restyleSamples.
            if ("REMOVAL".equals(this.type)) {
                samples = sampleImages;
            } else {
                boolean isEnhance = "ENHANCE".equals(this.type);
                samples = restyleSamples;
                if (isEnhance) {
                    samples = enhanceSample;
                } else if ("ANIME".equals(this.type)) {
                    samples = animeSamples;
                }
            }
            List<Integer> sampleIds = samples;
            List<Uri> sampleUris = new ArrayList<>(sampleIds.size());
            for (Number sampleId : sampleIds) {
                sampleUris.add(new Uri.Builder().scheme("android.resource").authority("ixvelio.app.remove")
                        .appendEncodedPath(String.valueOf(sampleId.intValue())).build());
            }
            int i = 0;
            for (Uri uri : sampleUris) {
                // Copies the loop counter into a final local so each click lambda captures its own
                // position.
                final int index = i;
                ImageModel imageModel = new ImageModel();
                // The sample's Uri string keys the model id, so each of the three samples keeps
                // its own identity.
                imageModel.id("SnapImageModelView", uri.toString());
                imageModel.show();
                imageModel.imageUri = uri;
                OnModelClickListener<ImageModel, ImageModelBase.Holder> suggestedClickListener =
                        (clickedModel, holder, view, position) -> onSuggestedImageClicked(this, index, clickedModel, holder, view, position);
                imageModel.show();
                imageModel.clickListener = new WrappedEpoxyModelClickListener<>(suggestedClickListener);
                models.add(imageModel);
                i++;
            }

        }

        SectionHeaderModel albumHeaderModel = new SectionHeaderModel();
        albumHeaderModel.id("SELECTED_ALBUM_IMAGE_ID");
        Album album = this.album;
        // Uses the album's name when an album is set, and otherwise falls back to the localized
        // "all photos" string.
        String albumName = album != null ? album.name : null;
        if (albumName == null) {
            albumName = this.context.getString(R.string.image_picker_section_all_photos);
        }
        albumHeaderModel.show();
        albumHeaderModel.title = albumName;
        albumHeaderModel.show();
        albumHeaderModel.icon = -1;
        Album currentAlbum = this.album;
        // Shows the album's count as a decimal string, for example 42 becomes "42". With no album
        // set, the count is empty text.
        String albumCount = currentAlbum != null ? Integer.valueOf(currentAlbum.count).toString() : null;
        if (albumCount == null) {
            albumCount = "";
        }
        albumHeaderModel.show();
        albumHeaderModel.count = albumCount;
        albumHeaderModel.spanSizeOverride(ImagePickerController::albumHeaderSpanSize);

        models.add(albumHeaderModel);

        // With no paged models, only the empty tile follows the header. Otherwise "REMOVAL",
        // "RESTYLE" and "ANIME" get a leading camera tile, while "ENHANCE" and any other type get
        // none.
        if (list.isEmpty()) {
            EmptyImageModel emptyImageModel = new EmptyImageModel();
            emptyImageModel.id("EmptyImageEpoxyModel");
            emptyImageModel.spanSizeOverride(ImagePickerController::emptySpanSize);
            OnModelClickListener<EmptyImageModel, EmptyImageModelBase.Holder> emptyClickListener =
                    (clickedModel, holder, view, position) -> onEmptyClicked(this, clickedModel, holder, view, position);
            emptyImageModel.show();
            emptyImageModel.clickListener = new WrappedEpoxyModelClickListener<>(emptyClickListener);
            models.add(emptyImageModel);
        } else if ("REMOVAL".equals(this.type) || "RESTYLE".equals(this.type) || "ANIME".equals(this.type)) {
            CameraModel cameraModel = new CameraModel();
            cameraModel.id("CameraModelView");


            OnModelClickListener<CameraModel, CameraModelBase.Holder> cameraClickListener =
                    (clickedModel, holder, view, position) -> onCameraClicked(this, clickedModel, holder, view, position);
            cameraModel.show();
            cameraModel.clickListener = new WrappedEpoxyModelClickListener<>(cameraClickListener);
            models.add(cameraModel);
        }


        // Paged models go after the fixed ones so the suggestions, header and camera or empty tile
        // stay at the top. The combined list is passed to the base class as a new copy.
        models.addAll(list);
        super.addModels(new ArrayList<>(models));
    }

    @Override
    public EpoxyModel<?> buildItemModel(int i, ImageItem imageItem) {
        EpoxyModel<?> itemModel;
        // A null item stands for a paging placeholder whose data has not loaded yet. It gets a
        // LoadingModel with a fixed id.
        if (imageItem != null) {
            ImageModel imageModel = new ImageModel();
            itemModel = imageModel;
            imageModel.show();
            imageModel.imageUri = imageItem.uri;
            // 64-bit mixed hash of the item id, used as the model id
            Number[] ids = new Number[]{imageItem.id};
            // Mixes the id's hashCode with xor-shifts (left 21, unsigned right 35, left 4) and
            // folds the result into hash * 31 starting from 0. A null id gives 0. For example, a
            // hashCode of 1 becomes 2097153 after the first step and is unchanged by the second.
            // The third step gives 0x2200011, which is 35651601.
            long hash = 0L;
            for (Number id : ids) {
                long value = id == null ? 0L : id.hashCode();
                value = value ^ value << 21;
                value = value ^ value >>> 35;
                hash = hash * 31L + (value ^ value << 4);
            }
            // The numeric id keeps each gallery image's identity tied to its ImageItem id across
            // page reloads.
            imageModel.id(hash);

            OnModelClickListener<ImageModel, ImageModelBase.Holder> galleryClickListener =
                    (clickedModel, holder, view, position) -> onGalleryItemClicked(this, clickedModel, holder, view, position);
            imageModel.show();
            imageModel.clickListener = new WrappedEpoxyModelClickListener<>(galleryClickListener);
        } else {
            LoadingModel loadingModel = new LoadingModel();
            itemModel = loadingModel;
            loadingModel.id("LoadingEpoxyModel");
        }
        return itemModel;
    }

    public final Album getAlbum() {
        return this.album;
    }

    public final int getItemCount() {
        return this.itemCount;
    }

    /**
     * Only stores the album. The header title and count change the next time addModels runs.
     */
    public final void setAlbum(Album album) {
        this.album = album;
    }

    @Override
    public Object submitData(PagingData<ImageItem> pagingData, Continuation<? super Unit> continuation) {
        Object submitData = super.submitData(pagingData, continuation);
        // A suspension marker from the base call is returned unchanged so the coroutine can resume
        // later. Any other result is reported as Unit to signal completion.
        return submitData == CoroutineSingletons.COROUTINE_SUSPENDED ? submitData : Unit.INSTANCE;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
