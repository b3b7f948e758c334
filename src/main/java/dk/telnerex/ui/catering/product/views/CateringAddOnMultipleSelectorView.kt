/*
 * Groups several add-on selection rows under one title and acts as the delegate for those rows,
 * passing their events on to the outer delegate. setup adds one row per selection, in order, to
 * both the layout and selectionRows. When a row is checked, every other row is unchecked first, so
 * their removals reach the outer delegate before the new selection does.
 */
package dk.telnerex.ui.catering.product.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import dk.telnerex.databinding.CustomCateringAddOnMultipleSelectorBinding
import dk.telnerex.model.shop.CateringProductAddOn
import dk.telnerex.model.shop.CateringProductAddOnSelection
import dk.telnerex.model.shop.CateringProductVariant
import dk.telnerex.ui.catering.product.CateringProductActionsDelegate

class CateringAddOnMultipleSelectorView @JvmOverloads constructor(
        context: Context,
        val attrs: AttributeSet? = null
)
    : ConstraintLayout(context, attrs), CateringProductActionsDelegate {

    private var delegate: CateringProductActionsDelegate? = null
    private val binding = CustomCateringAddOnMultipleSelectorBinding.inflate(LayoutInflater.from(context), this, true)
    private val selectionRows = mutableListOf<CateringAddOnMultipleSelectorRowView>()

    fun setup(delegate: CateringProductActionsDelegate?, addOn: CateringProductAddOn) {
        this.delegate = delegate
        binding.titleTextView.text = addOn.name

        addOn.selections.forEach { selection ->
            val row = CateringAddOnMultipleSelectorRowView(context)

            row.setup(this, selection)
            binding.selectionsLinearLayout.addView(row)
            selectionRows.add(row)
        }
    }

    override fun didSelectAddOnSelection(selection: CateringProductAddOnSelection) {
        // Selecting one row clears every other row
        selectionRows.forEach { row ->
            if (row.selection?.id != selection.id) {
                // Rows are matched by id: with rows 1, 2 and 3 and row 2 checked, rows 1 and 3 get
                // deselect, which does nothing for a row that is already unchecked.
                row.deselect()
            }
        }

        delegate?.didSelectAddOnSelection(selection)
    }

    override fun didRemoveAddOnSelection(selection: CateringProductAddOnSelection) {
        delegate?.didRemoveAddOnSelection(selection)
    }

    /**
     * The rows only report add-on selections, so there are no variant events to forward.
     */
    override fun didSelectVariant(variant: CateringProductVariant) {}
}
