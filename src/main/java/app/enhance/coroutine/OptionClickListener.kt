package app.enhance.coroutine

import android.view.View
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

/** Shows result option [option] of the enhance screen. */
class OptionClickListener(private val activity: EnhanceImageActivity, private val option: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.viewModel.selectOption(option)
    }
}
