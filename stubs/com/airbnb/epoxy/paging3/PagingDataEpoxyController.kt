// Stand-in for epoxy-paging3's PagingDataEpoxyController (the artifact is not served here).
// The members the app calls, as the library has them: it keeps the submitted PagingData in
// paging-runtime's AsyncPagingDataDiffer, builds one model per item with buildItemModel, hands
// them to addModels, and loads more pages as models near the end are bound.
package com.airbnb.epoxy.paging3

import android.annotation.SuppressLint
import android.os.Handler
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import kotlinx.coroutines.Dispatchers

/**
 * Unlike the library, which makes the differ's dispatchers from these two handlers, the differ
 * here always runs on Dispatchers.Main and Dispatchers.Default, and the handlers reach only
 * EpoxyController.
 */
abstract class PagingDataEpoxyController<T : Any>(
    modelBuildingHandler: Handler = defaultModelBuildingHandler,
    diffingHandler: Handler = defaultDiffingHandler,
    @Suppress("UNCHECKED_CAST")
    itemDiffCallback: DiffUtil.ItemCallback<T> = DEFAULT_ITEM_DIFF_CALLBACK as DiffUtil.ItemCallback<T>
) : EpoxyController(modelBuildingHandler, diffingHandler) {

    // Any change of the paged list asks for a new model build.
    private val differ = AsyncPagingDataDiffer(
        itemDiffCallback,
        object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = requestModelBuild()
            override fun onRemoved(position: Int, count: Int) = requestModelBuild()
            override fun onMoved(fromPosition: Int, toPosition: Int) = requestModelBuild()
            override fun onChanged(position: Int, count: Int, payload: Any?) = requestModelBuild()
        },
        Dispatchers.Main,
        Dispatchers.Default
    )

    /**
     * Each build calls buildItemModel again for every item, while the library caches built models
     * and rebuilds only the items the differ reports as changed.
     */
    final override fun buildModels() {
        // peek() reads an item without counting it as an access, so building does not load pages.
        addModels((0 until differ.itemCount).map { buildItemModel(it, differ.peek(it)) })
    }

    /** Adds the built item models; override it to put other models around them. */
    open fun addModels(models: List<EpoxyModel<*>>) {
        super.add(models)
    }

    /** One model per item; a null item is a placeholder not loaded yet. */
    abstract fun buildItemModel(currentPosition: Int, item: T?): EpoxyModel<*>

    override fun onModelBound(
        holder: EpoxyViewHolder,
        boundModel: EpoxyModel<*>,
        position: Int,
        previouslyBoundModel: EpoxyModel<*>?
    ) {
        // getItem() tells the pager which item is shown, which loads the next page near the end.
        // The position counts any models added around the items, so it is clamped to the items.
        val count = differ.itemCount
        if (count > 0) differ.getItem(position.coerceIn(0, count - 1))
    }

    open suspend fun submitData(pagingData: PagingData<T>) {
        differ.submitData(pagingData)
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        differ.addLoadStateListener(listener)
    }

    companion object {
        /** Compares items by equality. */
        val DEFAULT_ITEM_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
