/*
 * A RecyclerView adapter over a fixed list of restyle effects and the id chosen when it was built.
 * Each row loads its thumbnail with Coil, marks the chosen effect selected at full opacity and
 * dims the others, and a tap passes the effect id to the activity's view model.
 */
package app.restyle.uistate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import ixvelio.app.remove.R
import ixvelio.app.remove.data.RestyleEffect
import ixvelio.app.remove.screen.restyle.RestyleActivity

/** The restyle styles, the chosen one marked; a tap chooses a style. */
class EffectAdapter(
    private val effects: List<RestyleEffect>,
    private val effectId: String?,
    private val activity: RestyleActivity
) : RecyclerView.Adapter<EffectAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * !! throws when the holder is created if the layout lacks either view, rather than
         * failing later in bind.
         */
        val image: ImageView = view.findViewById<ImageView>(R.id.ivEffect)!!
        val name: TextView = view.findViewById<TextView>(R.id.tvEffect)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_effect, parent, false))

    override fun getItemCount() = effects.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val effect = effects[position]
        holder.image.load(effect.thumbnail)
        holder.name.text = effect.name.orEmpty()
        // An effect without an id is never selected, even when effectId is null too; with ids a
        // and b and effectId b, only b is marked.
        holder.itemView.isSelected = effect.id != null && effect.id == effectId
        // effectId is a constructor value, so the mark moves only when a new adapter is built with
        // a new id.
        holder.itemView.alpha = if (holder.itemView.isSelected) 1f else 0.6f
        // A tap on an effect without an id does nothing.
        holder.itemView.setOnClickListener { effect.id?.let { activity.viewModel.selectEffect(it) } }
    }
}
