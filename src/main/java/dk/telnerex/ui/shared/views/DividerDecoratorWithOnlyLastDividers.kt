package dk.telnerex.ui.shared.views

import android.content.Context

/**
 * Draws a divider only after the last numberOfItemsWithDivider items, e.g. to leave space below
 * the end of a list.
 */
open class DividerDecoratorWithOnlyLastDividers(
    context: Context,
    orientation: Int,
    private val numberOfItemsWithDivider: Int
) : DividerDecoratorForPositions(context, orientation) {

    override fun hasDivider(position: Int, itemCount: Int): Boolean = position >= itemCount - numberOfItemsWithDivider
}
