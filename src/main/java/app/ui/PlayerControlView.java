/*
 * A FrameLayout of player controls built around one PopupWindow that shows a RecyclerView. The
 * SettingsAdapter lists two rows whose sub-texts mirror the current choices, and
 * displaySettingsWindow swaps the popup's adapter between that list and the speed or audio lists,
 * resizing the popup to fit inside this view. setPlaybackSpeed changes the player and keeps the
 * speed list's selection and the settings sub-text in step. player must be set before any speed
 * change, and the full-screen button toggles the mode only when a listener is set.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvelio.app.remove.R;
import media.Player;

/** Player controls with a settings popup (row 0 playback speed, row 1 audio track) and full-screen mode. */
public class PlayerControlView extends FrameLayout {
    public interface OnFullScreenModeChangedListener {
        void onFullScreenModeChanged(boolean isFullScreen);
    }

    /**
     * Public and left unset by the constructor; setPlaybackSpeed dereferences it, so it must be
     * assigned before any speed change.
     */
    public Player player;
    public boolean isFullScreen;
    public OnFullScreenModeChangedListener onFullScreenModeChangedListener;
    public final RecyclerView settingsView;
    public final PopupWindow settingsWindow;
    /**
     * Pixel gap kept between the popup and this view's bottom and end edges, and subtracted twice
     * from the popup's largest size.
     */
    public final int settingsWindowMargin;
    public final SettingsAdapter settingsAdapter;
    public final PlaybackSpeedAdapter playbackSpeedAdapter;
    public final AudioTrackSelectionAdapter audioTrackSelectionAdapter;

    public PlayerControlView(Context context) {
        super(context);
        // Two rows in fixed order, index 0 speed and index 1 audio; subTexts uses the same
        // indexes.
        settingsAdapter = new SettingsAdapter(this, new String[]{context.getString(R.string.exo_controls_playback_speed), context.getString(R.string.exo_track_selection_title_audio)});
        // Texts and speeds are matched by index, so the string array needs at least as many
        // entries as the seven speeds; index 3 holds 1f.
        playbackSpeedAdapter = new PlaybackSpeedAdapter(this, getResources().getStringArray(R.array.exo_controls_playback_speeds), new float[]{0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f});
        audioTrackSelectionAdapter = new AudioTrackSelectionAdapter(this);
        // Index 3, the 1f entry, matches selectedIndex's starting value, so the row shows normal
        // speed before any choice.
        settingsAdapter.subTexts[0] = playbackSpeedAdapter.playbackSpeedTexts[3];
        settingsAdapter.subTexts[1] = context.getString(R.string.exo_track_selection_auto);
        settingsView = new RecyclerView(context);
        settingsView.setLayoutManager(new LinearLayoutManager(context));
        // Created once and reused for every list; only its adapter and size change.
        settingsWindow = new PopupWindow(settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        settingsWindowMargin = getResources().getDimensionPixelSize(R.dimen.exo_settings_offset);
        addOnLayoutChangeListener(new PopupLayoutListener(this));
    }

    public void setPlaybackSpeed(float speed) {
        // Keeps the current pitch and replaces only the speed.
        player.setPlaybackParameters(new media.PlaybackParameters(speed, player.getPlaybackParameters().pitch));
        // An exact float match: a speed not in the array, e.g. 1.1f, still reaches the player but
        // leaves selectedIndex and the sub-text unchanged. The loop does not stop early, so with
        // duplicate entries the last match wins.
        for (int i = 0; i < playbackSpeedAdapter.playbackSpeeds.length; i++) {
            if (playbackSpeedAdapter.playbackSpeeds[i] == speed) {
                playbackSpeedAdapter.selectedIndex = i;
                // The settings row shows the new text only when that adapter rebinds; nothing here
                // notifies it.
                settingsAdapter.subTexts[0] = playbackSpeedAdapter.playbackSpeedTexts[i];
            }
        }
    }

    /** Shows the adapter's list in the settings popup above the bottom end of this view. */
    public void displaySettingsWindow(RecyclerView.Adapter<?> adapter) {
        settingsView.setAdapter(adapter);
        // Sized after the adapter is set, because the measure reads the new list.
        updateSettingsWindowSize();
        // Dismissing first lets showAsDropDown place a popup that is already open, since it does
        // nothing while the popup is showing.
        settingsWindow.dismiss();
        // Offsets are from the anchor's bottom-left: x moves the popup to the right edge less the
        // margin, and the negative y lifts it above the bottom. With width 1000, popup 300 and
        // margin 20, x is 680.
        settingsWindow.showAsDropDown(this, getWidth() - settingsWindow.getWidth() - settingsWindowMargin, -settingsWindow.getHeight() - settingsWindowMargin);
    }

    /** Sizes the popup to its list, at most this view's size less the margins. */
    public void updateSettingsWindowSize() {
        // UNSPECIFIED lets the list report its natural size before it is capped below.
        settingsView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // Capped at this view's width less both margins: a 500 list in a 400 view with margin 20
        // gets 360.
        settingsWindow.setWidth(Math.min(settingsView.getMeasuredWidth(), getWidth() - settingsWindowMargin * 2));
        settingsWindow.setHeight(Math.min(settingsView.getMeasuredHeight(), getHeight() - settingsWindowMargin * 2));
    }

    /**
     * With no listener the click is ignored and the state stays as it was; otherwise the state
     * flips, the button's selected state mirrors it and the listener gets the new value.
     */
    public void onFullScreenButtonClicked(View view) {
        if (onFullScreenModeChangedListener != null) {
            isFullScreen = !isFullScreen;
            view.setSelected(isFullScreen);
            onFullScreenModeChangedListener.onFullScreenModeChanged(isFullScreen);
        }
    }

    /**
     * Keeps the control view, so click listeners built from the holder can reach it.
     */
    public static final class SettingViewHolder extends RecyclerView.ViewHolder {
        public final PlayerControlView controlView;

        SettingViewHolder(PlayerControlView controlView, View itemView) {
            super(itemView);
            this.controlView = controlView;
        }
    }

    /** A list of text rows; each row gets the listener of its position. */
    abstract static class RowAdapter extends RecyclerView.Adapter<SettingViewHolder> {
        public final PlayerControlView controlView;

        RowAdapter(PlayerControlView controlView) {
            this.controlView = controlView;
        }

        abstract CharSequence getText(int position);

        /**
         * Each subclass supplies the listener for a row, built from the holder or adapter and a
         * position or number.
         */
        abstract View.OnClickListener getListener(SettingViewHolder holder, int position);

        @Override
        public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are plain TextViews created in code, which is why onBindViewHolder can cast
            // itemView to TextView.
            return new SettingViewHolder(controlView, new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(SettingViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getText(position));
            // Set on every bind because holders are recycled across positions.
            holder.itemView.setOnClickListener(getListener(holder, position));
        }
    }

    public static final class SettingsAdapter extends RowAdapter {
        public final String[] mainTexts;
        public final String[] subTexts;

        SettingsAdapter(PlayerControlView controlView, String[] mainTexts) {
            super(controlView);
            this.mainTexts = mainTexts;
            // Same length as mainTexts and filled by index; an entry never filled prints as "null"
            // after the newline.
            this.subTexts = new String[mainTexts.length];
        }

        CharSequence getText(int position) {
            // Two lines per row: the setting's title, then its current choice.
            return mainTexts[position] + "\n" + subTexts[position];
        }

        View.OnClickListener getListener(SettingViewHolder holder, int position) {
            // Every row gets a DialogClickListener built with the holder and 0; the position is
            // not passed.
            return new DialogClickListener(holder, 0);
        }

        @Override
        public int getItemCount() {
            return mainTexts.length;
        }
    }

    public static final class PlaybackSpeedAdapter extends RowAdapter {
        public final String[] playbackSpeedTexts;
        public final float[] playbackSpeeds;
        /**
         * Starts at 3, the 1f entry of the speeds the constructor passes.
         */
        public int selectedIndex = 3;

        PlaybackSpeedAdapter(PlayerControlView controlView, String[] playbackSpeedTexts, float[] playbackSpeeds) {
            super(controlView);
            this.playbackSpeedTexts = playbackSpeedTexts;
            this.playbackSpeeds = playbackSpeeds;
        }

        CharSequence getText(int position) {
            return playbackSpeedTexts[position];
        }

        View.OnClickListener getListener(SettingViewHolder holder, int position) {
            // The listener gets this adapter and the row's position.
            return new TrackOptionClickListener(this, position);
        }

        @Override
        public int getItemCount() {
            return playbackSpeeds.length;
        }
    }

    /** One row, "Auto": the player picks the audio track. */
    public static final class AudioTrackSelectionAdapter extends RowAdapter {
        AudioTrackSelectionAdapter(PlayerControlView controlView) {
            super(controlView);
        }

        CharSequence getText(int position) {
            // The same text for every position; with an item count of 1, only position 0 occurs.
            return controlView.getContext().getString(R.string.exo_track_selection_auto);
        }

        View.OnClickListener getListener(SettingViewHolder holder, int position) {
            return new MultiActionClickListener(this, 0);
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    /** The subtitle list of a control view; its "None" row turns subtitles off. */
    public static final class TextTrackSelectionAdapter {
        public final PlayerControlView controlView;

        /**
         * Holds only the control view; it is not a RecyclerView adapter.
         */
        public TextTrackSelectionAdapter(PlayerControlView controlView) {
            this.controlView = controlView;
        }
    }
}
