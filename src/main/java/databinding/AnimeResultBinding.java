/*
 * Binds the anime result screen: inflate builds anime_result with no parent, bind casts its root,
 * and the constructor looks up each child by id once, including a nested binding for the share
 * layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixvelio.app.remove.R;

/**
 * Views of layout anime_result (the anime result screen), looked up by hand.
 */
public final class AnimeResultBinding {
    private final FrameLayout rootView;
    public final ImageView imgBack;
    public final TextView title;
    public final ImageView refresh;
    public final View anchor;
    public final FrameLayout mediaContainer;
    public final LinearLayout layoutResultModels;
    public final TextView imageOnly;
    public final TextView videoEffect;
    public final LayoutAnimeResultShareBinding layoutAnimeResultShare;
    public final View blockView;
    public final TextView btnRetry;

    /**
     * findViewById returns null for an id absent from the layout, and a view of the wrong class
     * throws ClassCastException at its assignment here.
     */
    private AnimeResultBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.imgBack = rootView.findViewById(R.id.imgBack);
        this.title = rootView.findViewById(R.id.title);
        this.refresh = rootView.findViewById(R.id.refresh);
        this.anchor = rootView.findViewById(R.id.anchor);
        // The field is camel case, but the layout id is media_container.
        this.mediaContainer = rootView.findViewById(R.id.media_container);
        this.layoutResultModels = rootView.findViewById(R.id.layoutResultModels);
        this.imageOnly = rootView.findViewById(R.id.imageOnly);
        this.videoEffect = rootView.findViewById(R.id.videoEffect);
        // The included share layout is looked up by its id and handed to
        // LayoutAnimeResultShareBinding.bind instead of being stored as a plain view.
        this.layoutAnimeResultShare = LayoutAnimeResultShareBinding.bind(rootView.findViewById(R.id.layoutAnimeResultShare));
        this.blockView = rootView.findViewById(R.id.blockView);
        this.btnRetry = rootView.findViewById(R.id.btnRetry);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static AnimeResultBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.anime_result, null, false));
    }

    public static AnimeResultBinding bind(View view) {
        // A root that is not a FrameLayout throws ClassCastException.
        return new AnimeResultBinding((FrameLayout) view);
    }
}
