/*
 * Gives a passenger one wide summary view in a Flow: a new view is built from the passenger, given
 * a generated id so the Flow can reference it, added as the layout's first child and appended to
 * the Flow's ids.
 */
package dk.telnerex.ui.checkout.bookingSummaryHeader

import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import dk.telnerex.model.profile.Passenger

object SummaryWideViewHandler {
    fun setupSummaryView(
        existingSummaryView: SummaryWideItemView?,
        passenger: Passenger,
        iconColor: Int,
        constraintLayout: ConstraintLayout,
        flow: Flow
    ): SummaryWideItemView {
            // Only a new view gets setup and an id; an existing one is returned with its earlier
            // data.
            val summaryView =
                existingSummaryView ?: SummaryWideItemView(constraintLayout.context)
                    .setup(
                        passenger.ageGroup.label(),
                        passenger.image(),
                        iconColor,
                        passenger.fullName
                    ).apply {
                        id = View.generateViewId()
                    }

            if (existingSummaryView == null) {
                constraintLayout.addView(summaryView, 0)
                flow.addToReferencedIds(summaryView)
            }

            return summaryView
    }


    private fun Flow.addToReferencedIds(view: View) {
        referencedIds += view.id
    }
}
