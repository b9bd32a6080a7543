/*
 * Shows a title in a non-cancelable, undimmed dialog that closes itself three seconds after it
 * resumes. Callers go through showDialog, which stores the title in the arguments and shows the
 * dialog without a tag. The binding is inflated once per instance and returned as the dialog's
 * view.
 */
package anime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import databinding.SaveImageSuccessDialogBinding

import kotlinx.coroutines.delay

import ixvelio.app.remove.R

class SaveImageSuccessDialogFragment: DialogFragment() {
    companion object {
        private const val BUNDLE_TITLE = "bundle_title"
        fun showDialog(mg: FragmentManager, title: String) {
            SaveImageSuccessDialogFragment().apply {
                // Arguments outlive recreation, so the title is still there after a configuration
                // change.
                arguments = bundleOf(BUNDLE_TITLE to title)
            }.also {
                it.show(mg, null)
            }
        }
    }


    private val binding by lazy { SaveImageSuccessDialogBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isCancelable = false
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing title leaves the text empty.
        binding.vContent.text = arguments?.getString(BUNDLE_TITLE) ?: ""
        // The countdown pauses while the fragment is not resumed and is cancelled if the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            delay(3_000)
            dismiss()
        }
    }
}
