/*
 * Shows the anime styles in a three-column grid and covers the grid with the tutorial overlay
 * while the view model says so. Both come from EffectSelectionViewModel, whose two state flows are
 * collected for the life of the screen. A tap stores the style in the view model first and only
 * then opens the image picker with FEATURE set to ANIME. The order matters because the later
 * screens read the stored style.
 */
package ixvelio.app.remove.screen.anime.effects

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.remove.ui.ActionClickListener
import app.remove.ui.ButtonClickListener
import app.ui.MultiActionClickListener
import coil.load
import extensions.launchInLifecycle
import ixvelio.app.remove.R
import ixvelio.app.remove.data.RestyleEffect
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * Home's anime tool: the anime styles from the backend; a chosen style opens the image picker in
 * anime mode, whose photo then goes to the anime result screen. A tutorial covers the list until
 * dismissed.
 */
class EffectSelectionActivity : AppCompatActivity() {

    /**
     * The factory fills the first two constructor arguments from Koin by type. It passes the
     * application context, which outlives this activity, so the view model holds no reference to
     * the activity. The tutorial extra is read only when the view model is first created, and
     * defaults to false when absent.
     */
    val viewModel: EffectSelectionViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = EffectSelectionViewModel(
                get(), get(), applicationContext, intent.getBooleanExtra(EXTRA_SHOW_TUTORIAL, false)
            ) as T
        }
    }

    /**
     * This is an inner adapter, so its item taps can call onStyleSelected on this activity.
     */
    private val adapter = StyleAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_effect_selection)
        findViewById<View>(R.id.ivBack)!!.setOnClickListener(ActionClickListener(this, 2))
        val tutorial = findViewById<View>(R.id.layoutTutorial)!!
        tutorial.setOnClickListener(ButtonClickListener(this, 2))
        findViewById<View>(R.id.btnTutorial)!!.setOnClickListener(MultiActionClickListener(this, 2))
        val list = findViewById<RecyclerView>(R.id.rvStyles)!!
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        launchInLifecycle {
            // StateFlow.collect never returns, so the styles are collected in a child coroutine.
            // Without that child, the showTutorial collection below would never start.
            launch { viewModel.styles.collect { adapter.submit(it) } }
            viewModel.showTutorial.collect { tutorial.isVisible = it }
        }
    }

    /**
     * The style goes into the repository before the picker starts, so later screens in the flow
     * find it there.
     */
    private fun onStyleSelected(effect: RestyleEffect) {
        viewModel.selectEffect(effect)
        startActivity(Intent(this, ImagePickerActivity::class.java).putExtra("FEATURE", "ANIME"))
    }

    private inner class StyleAdapter : RecyclerView.Adapter<StyleAdapter.Holder>() {
        private var styles: List<RestyleEffect> = emptyList()

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById<ImageView>(R.id.ivEffect)!!
            val name: TextView = view.findViewById<TextView>(R.id.tvEffect)!!
        }

        /**
         * The whole list is replaced and every row is rebound.
         */
        fun submit(list: List<RestyleEffect>) {
            styles = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_effect, parent, false))

        override fun getItemCount() = styles.size

        /**
         * Each bind sets a new click listener. A recycled row therefore always opens the style it
         * now shows.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val effect = styles[position]
            holder.image.load(effect.thumbnail)
            // A style with no name shows an empty label.
            holder.name.text = effect.name.orEmpty()
            holder.itemView.setOnClickListener { onStyleSelected(effect) }
        }
    }

    companion object {
        private const val EXTRA_SHOW_TUTORIAL = "SHOW_TUTORIAL"

        /** Opens the style screen; [showTutorial] shows the tutorial even when dismissed before. */
        fun start(context: Context, showTutorial: Boolean) {
            context.startActivity(
                Intent(context, EffectSelectionActivity::class.java).putExtra(EXTRA_SHOW_TUTORIAL, showTutorial)
            )
        }
    }
}
