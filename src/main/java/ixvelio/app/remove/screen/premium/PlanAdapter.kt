/*
 * Shows the plans for sale as a list and tracks one selected plan, which the premium screen buys
 * when the user subscribes.
 */
package ixvelio.app.remove.screen.premium

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.premium.model.Plan
import ixvelio.app.remove.R

/** The plans for sale; a tap selects one (the first one at first). */
class PlanAdapter : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {

    private var plans: List<Plan> = emptyList()

    var selectedPlan: Plan? = null
        private set

    fun submit(newPlans: List<Plan>) {
        plans = newPlans
        // The current selection survives when an equal plan is still in the new list. Otherwise
        // the first plan is selected, or none when the list is empty.
        if (selectedPlan !in newPlans) selectedPlan = newPlans.firstOrNull()
        notifyDataSetChanged()
    }

    override fun getItemCount() = plans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlanViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_plan, parent, false))

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = plans[position]
        holder.title.text = plan.title()
        holder.price.text = plan.price()
        // The selected state marks the chosen row.
        holder.itemView.isSelected = plan == selectedPlan
        holder.itemView.setOnClickListener {
            selectedPlan = plan
            // Every row is rebound so the previously selected one is unmarked.
            notifyDataSetChanged()
        }
    }

    class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = ViewCompat.requireViewById(view, R.id.tvPlanTitle)
        val price: TextView = ViewCompat.requireViewById(view, R.id.tvPlanPrice)
    }
}
