/*
 * Finds the share row's root and its five text buttons once, so callers read fields instead of
 * searching the view tree again. The bind method casts the given view to LinearLayout, and the
 * private constructor then looks up each child by its id.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixvelio.app.remove.R;

/**
 * Views of layout layout_anime_result_share (the save and share row of the anime result screen).
 */
public final class LayoutAnimeResultShareBinding {
    private final LinearLayout rootView;
    public final TextView save;
    public final TextView shareMore;
    public final TextView shareFacebook;
    public final TextView shareInstagram;
    public final TextView shareTitok;

    /**
     * Each findViewById runs only here; an id the layout lacks leaves its field null instead of
     * failing.
     */
    private LayoutAnimeResultShareBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.save = rootView.findViewById(R.id.save);
        this.shareMore = rootView.findViewById(R.id.shareMore);
        this.shareFacebook = rootView.findViewById(R.id.shareFacebook);
        this.shareInstagram = rootView.findViewById(R.id.shareInstagram);
        this.shareTitok = rootView.findViewById(R.id.shareTitok);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws ClassCastException when view is not a LinearLayout, that is, when it is not this
     * layout's root.
     */
    public static LayoutAnimeResultShareBinding bind(View view) {
        return new LayoutAnimeResultShareBinding((LinearLayout) view);
    }
}
