package dk.telnerex.ui.checkout.bookingSummaryHeader

import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout

object SummaryViewHandler {
    /**
     * Quantity overload: a quantity of 3 is shown as "3x".
     */
    fun setupSummaryView(
        show: Boolean,
        summaryView: SummaryItemView?,
        name: Int,
        icon: Int,
        iconColor: Int,
        flowLayout: ConstraintLayout,
        flow: Flow
    ): SummaryItemView? =
        setupSummaryView(show, summaryView, "${name}x", icon, iconColor, flowLayout, flow)

    /**
     * Keeps one view in step with show. When hidden, the view leaves both the layout and the
     * Flow, and null is returned. When shown, an existing view is returned as is; setup runs only
     * on a newly created one.
     */
    fun setupSummaryView(
        show: Boolean,
        summaryView: SummaryItemView?,
        name: String,
        icon: Int,
        iconColor: Int,
        flowLayout: ConstraintLayout,
        flow: Flow,
        namePrefix: String? = null
    ): SummaryItemView? {
        if (!show) {
            summaryView?.let {
                flowLayout.removeView(it)
                flow.removeFromReferencedIds(it)
            }

            return null
        } else {
            // The calls bind tighter than the elvis, so setup and the new id apply only to a
            // freshly created view.
            val itemView =
                summaryView ?: SummaryItemView(flowLayout.context)
                    .setup(name, icon, iconColor, namePrefix).apply { id = View.generateViewId() }

            if (summaryView == null) {
                flowLayout.addView(itemView, 0)
                flow.addToReferencedIds(itemView)
            }

            return itemView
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
