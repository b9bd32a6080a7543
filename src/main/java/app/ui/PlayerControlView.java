package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvelio.app.remove.R;
import media.Player;

/**
 * Player controls with a settings popup: the settings list (row 0 playback speed, row 1 audio
 * track) opens the speed list or the audio track list in the same popup; a full-screen button
 * toggles full-screen mode.
 */
public class PlayerControlView extends FrameLayout {

    /** Told when the full-screen button switches the mode. */
    public interface OnFullScreenModeChangedListener {
        void onFullScreenModeChanged(boolean isFullScreen);
    }

    public Player player;
    public final RecyclerView settingsView;
    public final PopupWindow settingsWindow;
    public final int settingsWindowMargin;
    public final SettingsAdapter settingsAdapter;
    public final PlaybackSpeedAdapter playbackSpeedAdapter;
    public final AudioTrackSelectionAdapter audioTrackSelectionAdapter;
    public final TextTrackSelectionAdapter textTrackSelectionAdapter;
    public final ImageView settingsButton;
    public final ImageView fullScreenButton;
    public final ImageView subtitleButton;
    public boolean isFullScreen;
    public OnFullScreenModeChangedListener onFullScreenModeChangedListener;

    public PlayerControlView(Context context) {
        super(context);
        Resources resources = context.getResources();
        settingsAdapter = new SettingsAdapter(new String[]{resources.getString(R.string.exo_controls_playback_speed), resources.getString(R.string.exo_track_selection_title_audio)});
        playbackSpeedAdapter = new PlaybackSpeedAdapter(this, resources.getStringArray(R.array.exo_controls_playback_speeds), new float[]{0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f});
        audioTrackSelectionAdapter = new AudioTrackSelectionAdapter(this);
        textTrackSelectionAdapter = new TextTrackSelectionAdapter(this);
        settingsAdapter.subTexts[0] = playbackSpeedAdapter.getSelectedText();
        settingsAdapter.subTexts[1] = resources.getString(R.string.exo_track_selection_auto);
        settingsAdapter.controlView = this;

        settingsView = new RecyclerView(context);
        settingsView.setLayoutManager(new LinearLayoutManager(context));
        settingsView.setAdapter(settingsAdapter);
        settingsWindow = new PopupWindow(settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        settingsWindowMargin = resources.getDimensionPixelSize(R.dimen.exo_settings_offset);

        settingsButton = new ImageView(context);
        settingsButton.setContentDescription(resources.getString(R.string.exo_controls_settings_description));
        settingsButton.setOnClickListener(view -> displaySettingsWindow(settingsAdapter));
        addView(settingsButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        fullScreenButton = new ImageView(context);
        fullScreenButton.setContentDescription(resources.getString(R.string.exo_controls_fullscreen_enter_description));
        fullScreenButton.setOnClickListener(new ActionClickListener(this, 0));
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        subtitleButton = new ImageView(context);
        subtitleButton.setOnClickListener(view -> displaySettingsWindow(textTrackSelectionAdapter));
        addView(subtitleButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        addOnLayoutChangeListener(new PopupLayoutListener(this));
    }

    /** The player to control; the speed list shows its speed. */
    public void setPlayer(Player player) {
        this.player = player;
        if (player != null) {
            updatePlaybackSpeedList(player.getPlaybackParameters().speed);
        }
    }

    public void setPlaybackSpeed(float speed) {
        if (player == null) {
            return;
        }
        player.setPlaybackParameters(player.getPlaybackParameters().withSpeed(speed));
        updatePlaybackSpeedList(speed);
    }

    private void updatePlaybackSpeedList(float speed) {
        playbackSpeedAdapter.updateSelectedIndex(speed);
        settingsAdapter.subTexts[0] = playbackSpeedAdapter.getSelectedText();
        settingsAdapter.notifyItemChanged(0);
    }

    /** Shows the adapter's list in the settings popup, above the bottom end of this view. */
    public void displaySettingsWindow(RecyclerView.Adapter<?> adapter) {
        settingsView.setAdapter(adapter);
        updateSettingsWindowSize();
        settingsWindow.dismiss();
        int xOffset = getWidth() - settingsWindow.getWidth() - settingsWindowMargin;
        int yOffset = -settingsWindow.getHeight() - settingsWindowMargin;
        settingsWindow.showAsDropDown(this, xOffset, yOffset);
    }

    /** Sizes the popup to its list, at most this view's size less the margin on each side. */
    public void updateSettingsWindowSize() {
        settingsView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int maxWidth = getWidth() - settingsWindowMargin * 2;
        settingsWindow.setWidth(Math.min(settingsView.getMeasuredWidth(), maxWidth));
        int maxHeight = getHeight() - settingsWindowMargin * 2;
        settingsWindow.setHeight(Math.min(maxHeight, settingsView.getMeasuredHeight()));
    }

    /** Switches full-screen mode, if someone listens for it. */
    public void onFullScreenButtonClicked(View view) {
        if (onFullScreenModeChangedListener == null) {
            return;
        }
        isFullScreen = !isFullScreen;
        view.setSelected(isFullScreen);
        onFullScreenModeChangedListener.onFullScreenModeChanged(isFullScreen);
    }

    /** A row of the settings list: its title and the current value below it. */
    public static final class SettingViewHolder extends RecyclerView.ViewHolder {
        public final PlayerControlView controlView;
        public final TextView mainTextView;
        public final TextView subTextView;

        public SettingViewHolder(PlayerControlView controlView, LinearLayout itemView) {
            super(itemView);
            this.controlView = controlView;
            this.mainTextView = new TextView(itemView.getContext());
            this.subTextView = new TextView(itemView.getContext());
            itemView.addView(mainTextView);
            itemView.addView(subTextView);
            itemView.setOnClickListener(new DialogClickListener(this, 0));
        }
    }

    /** The settings list; subTexts holds the value shown under each title. */
    public static final class SettingsAdapter extends RecyclerView.Adapter<SettingViewHolder> {
        public final String[] mainTexts;
        public final String[] subTexts;
        public PlayerControlView controlView;

        public SettingsAdapter(String[] mainTexts) {
            this.mainTexts = mainTexts;
            this.subTexts = new String[mainTexts.length];
        }

        @Override
        public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            return new SettingViewHolder(controlView, row);
        }

        @Override
        public void onBindViewHolder(SettingViewHolder holder, int position) {
            holder.mainTextView.setText(mainTexts[position]);
            holder.subTextView.setText(subTexts[position]);
        }

        @Override
        public int getItemCount() {
            return mainTexts.length;
        }
    }

    /** A row of a choice list: its text, and a check shown on the selected row. */
    public static final class SubSettingViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final View checkView;

        public SubSettingViewHolder(LinearLayout itemView) {
            super(itemView);
            this.checkView = new ImageView(itemView.getContext());
            this.textView = new TextView(itemView.getContext());
            itemView.addView(checkView);
            itemView.addView(textView);
        }

        static SubSettingViewHolder create(ViewGroup parent) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            return new SubSettingViewHolder(row);
        }
    }

    /** The playback speeds; a tap on a row sets that speed. */
    public static final class PlaybackSpeedAdapter extends RecyclerView.Adapter<SubSettingViewHolder> {
        public final PlayerControlView controlView;
        public final String[] playbackSpeedTexts;
        public final float[] playbackSpeeds;
        public int selectedIndex;

        public PlaybackSpeedAdapter(PlayerControlView controlView, String[] playbackSpeedTexts, float[] playbackSpeeds) {
            this.controlView = controlView;
            this.playbackSpeedTexts = playbackSpeedTexts;
            this.playbackSpeeds = playbackSpeeds;
            updateSelectedIndex(1f);
        }

        /** Selects the listed speed closest to speed. */
        public void updateSelectedIndex(float speed) {
            int closestIndex = 0;
            float closestDifference = Float.MAX_VALUE;
            for (int i = 0; i < playbackSpeeds.length; i++) {
                float difference = Math.abs(speed - playbackSpeeds[i]);
                if (difference < closestDifference) {
                    closestIndex = i;
                    closestDifference = difference;
                }
            }
            selectedIndex = closestIndex;
        }

        public String getSelectedText() {
            return playbackSpeedTexts[selectedIndex];
        }

        @Override
        public SubSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return SubSettingViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(SubSettingViewHolder holder, int position) {
            holder.textView.setText(playbackSpeedTexts[position]);
            holder.checkView.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new TrackOptionClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return playbackSpeedTexts.length;
        }
    }

    /** A track list whose only row lets the player choose (audio) or switches the type off (text). */
    public abstract static class TrackSelectionAdapter extends RecyclerView.Adapter<SubSettingViewHolder> {
        public final PlayerControlView controlView;

        TrackSelectionAdapter(PlayerControlView controlView) {
            this.controlView = controlView;
        }

        abstract String getRowText();

        abstract View.OnClickListener createRowListener();

        @Override
        public SubSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return SubSettingViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(SubSettingViewHolder holder, int position) {
            holder.textView.setText(getRowText());
            holder.itemView.setOnClickListener(createRowListener());
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    /** Audio tracks: "Auto" lets the player pick the audio track. */
    public static final class AudioTrackSelectionAdapter extends TrackSelectionAdapter {
        public AudioTrackSelectionAdapter(PlayerControlView controlView) {
            super(controlView);
        }

        @Override
        String getRowText() {
            return controlView.getResources().getString(R.string.exo_track_selection_auto);
        }

        @Override
        View.OnClickListener createRowListener() {
            return new MultiActionClickListener(this, 0);
        }
    }

    /** Subtitle tracks: "None" turns subtitles off. */
    public static final class TextTrackSelectionAdapter extends TrackSelectionAdapter {
        public TextTrackSelectionAdapter(PlayerControlView controlView) {
            super(controlView);
        }

        @Override
        String getRowText() {
            return controlView.getResources().getString(R.string.exo_track_selection_none);
        }

        @Override
        View.OnClickListener createRowListener() {
            return new ButtonClickListener(this, 0);
        }
    }
}
