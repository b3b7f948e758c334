/*
 * Turns the view models held by BaseAdapter into three kinds of row: filter, order and headline.
 * getItemViewType picks a view type from the class of each item. onCreateViewHolder inflates the
 * matching binding for that type, and onBindViewHolder binds that holder to the item at the same
 * position. Filter rows and order rows also receive actionsDelegate, which lets them report user
 * actions; headline rows get only their model. A model class or view type outside these three
 * throws NotImplementedError.
 */
package dk.telnerex.ui.catering.orderHistory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowCateringHeadlineBinding
import dk.telnerex.databinding.RowCateringHistoryFilterBinding
import dk.telnerex.databinding.RowCateringOrderBinding
import dk.telnerex.ui.catering.orderHistory.rows.CateringOrderHistoryRowType
import dk.telnerex.ui.catering.orderHistory.rows.FilterViewHolder
import dk.telnerex.ui.catering.orderHistory.rows.FilterViewModel
import dk.telnerex.ui.catering.rows.CateringOrderViewHolder
import dk.telnerex.ui.catering.rows.CateringOrderViewModel
import dk.telnerex.ui.catering.rows.HeadlineViewHolder
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.shared.BaseAdapter

/**
 * actionsDelegate is read on each bind, so rows bound after it is reassigned get the new delegate.
 */
class CateringOrderHistoryAdapter(
		val context: Context,
		var actionsDelegate: CateringOrderHistoryActionsDelegate) : BaseAdapter() {

	/**
	 * The type returned here must be one that onCreateViewHolder handles; otherwise creating the
	 * holder throws.
	 */
	override fun getItemViewType(position: Int): Int {
		val viewModel = getItems()[position]
		return when (viewModel) {
			is FilterViewModel -> CateringOrderHistoryRowType.Filter.viewType
			is CateringOrderViewModel -> CateringOrderHistoryRowType.Order.viewType
			is HeadlineViewModel -> CateringOrderHistoryRowType.Headline.viewType
			else -> throw NotImplementedError("Not implemented for ViewModel of type ${viewModel::class.java}")
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			CateringOrderHistoryRowType.Filter.viewType -> {
				// attachToParent is false because RecyclerView attaches the row view itself when
				// it lays the row out.
				val binding = RowCateringHistoryFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				FilterViewHolder(binding)
			}
			CateringOrderHistoryRowType.Order.viewType -> {
				val binding = RowCateringOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				CateringOrderViewHolder(binding)
			}
			CateringOrderHistoryRowType.Headline.viewType -> {
				val binding = RowCateringHeadlineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				HeadlineViewHolder(binding)
			}
			else -> {
				throw NotImplementedError("Not implemented for viewType $viewType")
			}
		}
	}

	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
		val viewModel = getItems()[position]
		// The casts hold because this holder was created for the view type that getItemViewType
		// derived from the class of this same item.
		if (viewHolder is FilterViewHolder) {
			viewHolder.bind(viewModel as FilterViewModel, actionsDelegate)
		}
		if (viewHolder is CateringOrderViewHolder) {
			viewHolder.bind(viewModel as CateringOrderViewModel, actionsDelegate)
		}
		if (viewHolder is HeadlineViewHolder) {
			viewHolder.bind(viewModel as HeadlineViewModel)
		}
	}

}
