/*
 * Shows quantity-price rows in a RecyclerView: every position is inflated as a
 * QuantityPriceViewHolder and bound to the QuantityPriceViewModel at that index of the inherited
 * items list, with taps forwarded to actionsDelegate.
 */
package dk.telnerex.ui.agreements.buyAgreement

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dk.telnerex.databinding.RowQuantityPriceBinding
import dk.telnerex.ui.agreements.buyAgreement.rows.QuantityPriceViewHolder
import dk.telnerex.ui.agreements.buyAgreement.rows.QuantityPriceViewModel
import dk.telnerex.ui.shared.BaseAdapter

class QuantityPriceAdapter(val context: Context, var actionsDelegate: QuantityPriceActionsDelegate) : BaseAdapter() {
  /**
   * There is a single view type, so onCreateViewHolder ignores viewType.
   */
  override fun getItemViewType(position: Int): Int = 1

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater: LayoutInflater = LayoutInflater.from(parent.context)
    return QuantityPriceViewHolder(RowQuantityPriceBinding.inflate(inflater, parent, false))
  }

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    (viewHolder as? QuantityPriceViewHolder)?.bind(items[position] as QuantityPriceViewModel, actionsDelegate)
  }

  /**
   * The range's lower bound serves as the item id, e.g. range 10..49 gives id 10; items that are
   * not quantity rows fall back to the base id.
   */
  override fun getItemId(position: Int): Long = (items[position] as? QuantityPriceViewModel)?.quantityPrice?.range?.first?.toLong()
      ?: super.getItemId(position)

}
