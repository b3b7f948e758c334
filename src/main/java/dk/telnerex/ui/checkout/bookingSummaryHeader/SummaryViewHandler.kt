package dk.telnerex.ui.checkout.bookingSummaryHeader

import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout

object SummaryViewHandler {
    /**
     * Quantity overload: a quantity of 3 is shown as "3x".
     */
    fun setupSummaryView(
        shown: Boolean,
        existingSummaryView: SummaryItemView?,
        quantity: Int,
        icon: Int,
        iconColor: Int,
        constraintLayout: ConstraintLayout,
        flow: Flow
    ): SummaryItemView? =
        setupSummaryView(shown, existingSummaryView, "${quantity}x", icon, iconColor, constraintLayout, flow)

    /**
     * Keeps one view in step with shown. When hidden, the view leaves both the layout and the
     * Flow, and null is returned. When shown, an existing view is returned as is; setup runs only
     * on a newly created one.
     */
    fun setupSummaryView(
        shown: Boolean,
        existingSummaryView: SummaryItemView?,
        text: String,
        icon: Int,
        iconColor: Int,
        constraintLayout: ConstraintLayout,
        flow: Flow,
        secondaryText: String? = null
    ): SummaryItemView? {
        if (!shown) {
            existingSummaryView?.let {
                constraintLayout.removeView(it)
                flow.removeFromReferencedIds(it)
            }

            return null
        } else {
            // The calls bind tighter than the elvis, so setup and the new id apply only to a
            // freshly created view.
            val summaryView =
                existingSummaryView ?: SummaryItemView(constraintLayout.context)
                    .setup(text, icon, iconColor, secondaryText).apply { id = View.generateViewId() }

            if (existingSummaryView == null) {
                constraintLayout.addView(summaryView, 0)
                flow.addToReferencedIds(summaryView)
            }

            return summaryView
        }
    }

    private fun Flow.removeFromReferencedIds(view: View) {
        // Flow places views by referencedIds, so the id must be dropped here as well as the child
        // removed.
        referencedIds = referencedIds.filter { it != view.id }.toIntArray()
    }

    private fun Flow.addToReferencedIds(view: View) {
        // Appends, so Flow places new views after earlier ones. Needs the view's generated id
        // already set.
        referencedIds += view.id
    }
}
