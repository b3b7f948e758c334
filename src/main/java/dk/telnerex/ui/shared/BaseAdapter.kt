/*
 * Base RecyclerView adapter holding a list of row view models. refreshList builds a new list from
 * a data source inside ensureOnBackgroundThread, then posts the swap and a full refresh to the
 * RecyclerView.
 */
package dk.telnerex.ui.shared

import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.extensions.ensureOnBackgroundThread

abstract class BaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @get:JvmName("items") @set:JvmName("items")
    var items: List<BaseViewModel> = emptyList()

    init {
        setHasStableIds(true)
    }

    protected fun getItems(): List<BaseViewModel> = items

    open fun setItems(items: List<BaseViewModel>) {
        this.items = items
    }

    /**
     * Stable ids come from each item's hashCode, so equal items keep the same id.
     */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun getItemCount(): Int = items.size

    fun refreshList(
        recyclerView: RecyclerView?,
        dataSource: BaseDataSource
    ) = ensureOnBackgroundThread {

        // With a null view the rebuild is skipped.
        recyclerView ?: return@ensureOnBackgroundThread

        val items = dataSource.buildViewModels()

        recyclerView.post {
            setItems(items)
            notifyDataSetChanged()
        }
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? BaseViewHolder)?.onViewRecycled()
        super.onViewRecycled(viewHolder)
    }
}
