/*
 * Turns the adapter's items into RecyclerView rows of three kinds: featured banner, product and
 * headline. getItemViewType maps each view model class to a CateringProductsRowType view type.
 * onCreateViewHolder inflates the binding for that type, and onBindViewHolder casts the holder and
 * view model back to the same pair. Product rows also report a list-item view to AnalyticsTracker
 * once per position, using checkoutContext, and receive actionsDelegate when bound.
 */
package dk.telnerex.ui.catering.products

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.trackCateringViewListItem
import dk.telnerex.databinding.RowCateringHeadlineBinding
import dk.telnerex.databinding.RowCateringProductsProductBinding
import dk.telnerex.databinding.RowCateringProductsProductFeaturedBinding
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.ui.catering.products.rows.CateringProductsRowType
import dk.telnerex.ui.catering.products.rows.ProductFeaturedViewHolder
import dk.telnerex.ui.catering.products.rows.ProductFeaturedViewModel
import dk.telnerex.ui.catering.products.rows.ProductViewHolder
import dk.telnerex.ui.catering.products.rows.ProductViewModel
import dk.telnerex.ui.catering.rows.HeadlineViewHolder
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.shared.BaseAdapter

/**
 * The casts in onBindViewHolder depend on getItemViewType and onCreateViewHolder pairing each
 * holder type with its view model type; a mismatch fails with ClassCastException at bind time.
 */
@Suppress("UNCHECKED_CAST")
class CateringProductsAdapter(
    val context: Context,
    val checkoutContext: CateringCheckoutContext,
    var actionsDelegate: CateringProductsActionsDelegate
) : BaseAdapter() {

    /**
     * Adapter positions already reported to analytics, so rebinding or scrolling back to a product
     * row sends no second event; entries are keyed by position rather than product, and this class
     * never removes them.
     */
    val viewedItemIndexes: MutableList<Int> = mutableListOf()

    /**
     * A HeadlineViewModel at position 0, for example, yields the Headline view type; any other
     * view model class throws instead of falling back to a default row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val viewModel = items[position]) {
            is ProductFeaturedViewModel -> {
                CateringProductsRowType.Featured.viewType
            }
            is ProductViewModel -> {
                CateringProductsRowType.Product.viewType
            }
            is HeadlineViewModel -> {
                CateringProductsRowType.Headline.viewType
            }
            else -> {
                throw NotImplementedError("Not implemented for ViewModel of type ${viewModel::class.java}")
            }
        }
    }

    /**
     * The binding is inflated without attaching to parent because RecyclerView attaches the row
     * itself; an unknown viewType throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CateringProductsRowType.Featured.viewType -> {
                val binding =
                    RowCateringProductsProductFeaturedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ProductFeaturedViewHolder(
                    binding = binding
                )
            }
            CateringProductsRowType.Product.viewType -> {
                val binding =
                    RowCateringProductsProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ProductViewHolder(
                    binding = binding
                )
            }
            CateringProductsRowType.Headline.viewType -> {
                val binding =
                    RowCateringHeadlineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeadlineViewHolder(
                    binding = binding
                )
            }
            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Each safe cast matches at most one holder type, so only one branch binds, and the forced
        // view model cast assumes the item is the kind that holder was created for.
        val viewModel = items[position]
        (viewHolder as? ProductFeaturedViewHolder)?.bind(viewModel as ProductFeaturedViewModel)
        (viewHolder as? ProductViewHolder)?.let {
            // Only track once a row has been displayed
            if (!viewedItemIndexes.contains(position)) {
                viewedItemIndexes.add(position)
                (viewModel as ProductViewModel).let {
                    // Rows from the popular section carry a rank from 1 to 3 in popularIndex,
                    // which is sent along with the product.
                    AnalyticsTracker.trackCateringViewListItem(
                        checkoutContext,
                        viewModel.product,
                        viewModel.popularIndex
                    )
                }
            }
            // Bind it
            it.bind(viewModel as ProductViewModel, actionsDelegate)
        }
        (viewHolder as? HeadlineViewHolder)?.bind(viewModel as HeadlineViewModel)
    }

}
