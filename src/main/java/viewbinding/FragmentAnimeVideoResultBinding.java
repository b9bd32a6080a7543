/*
 * Holds the views of a layout whose root is a FrameLayout. The constructor finds the video player,
 * the thumbnail image and the thumbnail background by id once, and stores them in final fields. If
 * an id is absent, findViewById returns null, so that field stays null.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;

import ixvelio.app.remove.R;

/**
 * Views of layout fragment_anime_video_result, looked up by hand.
 */
public final class FragmentAnimeVideoResultBinding {
    private final FrameLayout rootView;
    public final PlayerView videoView;
    public final ImageView thumbnail;
    public final View thumbnailBackground;

    private FragmentAnimeVideoResultBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.videoView = rootView.findViewById(R.id.videoView);
        this.thumbnail = rootView.findViewById(R.id.thumbnail);
        this.thumbnailBackground = rootView.findViewById(R.id.thumbnailBackground);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentAnimeVideoResultBinding bind(View view) {
        // The cast throws ClassCastException when the given root is not a FrameLayout.
        return new FragmentAnimeVideoResultBinding((FrameLayout) view);
    }
}
