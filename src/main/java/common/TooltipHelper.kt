/*
 * Builds a one-off text tooltip in a non-focusable PopupWindow anchored to a view. It measures the
 * text first to position it, then schedules its own dismissal on the anchor's message queue. The
 * caller gets the window back, or null when nothing was shown.
 */
package common

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import ixvelio.app.remove.R

/**
 * Shows the refresh hint as a small popup next to an anchor view; it closes on a tap outside or by
 * itself after a few seconds.
 */
object TooltipHelper {

    /**
     * Shows the tooltip at [gravity] of [anchor] (Gravity.BOTTOM shows it below, anything else
     * above) for [durationSeconds] seconds. Nothing is shown once the activity is finishing.
     */
    fun show(activity: Activity, anchor: View, durationSeconds: Int, gravity: Int): PopupWindow? {
        if (activity.isFinishing) return null
        // 12 dp in pixels; at density 2.0 that is 24.
        val padding = (12 * activity.resources.displayMetrics.density).toInt()
        val text = TextView(activity).apply {
            setText(R.string.anime_result_refresh_tooltip)
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundResource(R.drawable.bg_tools_tooltip)
            setPadding(padding, padding, padding, padding)
        }
        val popup = PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popup.isOutsideTouchable = true
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val yOffset = if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) 0
        else -(anchor.height + text.measuredHeight)
        popup.showAsDropDown(anchor, 0, yOffset, Gravity.END)
        // 3 seconds become 3000 ms; the isShowing check skips a popup that a tap outside has
        // already closed.
        anchor.postDelayed({ if (popup.isShowing) popup.dismiss() }, durationSeconds * 1000L)
        return popup
    }
}
