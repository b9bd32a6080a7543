package app.ui;

import android.view.View;

import androidx.media3.ui.c_2;

public final class TrackOptionClickListener implements View.OnClickListener {
    public final c_2.e_2 group;
    public final int index;

    public TrackOptionClickListener(c_2.e_2 group, int index) {
        this.group = group;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        c_2.e_2 group = this.group;
        int index = this.index;
        // Picking the entry at index f skips c_2.b. N0 is dismissed either way.
        if (index != group.f) {
            c_2.b(group.this$0, group.e[index]);
        }
        group.this$0.N0.dismiss();
    }
}
