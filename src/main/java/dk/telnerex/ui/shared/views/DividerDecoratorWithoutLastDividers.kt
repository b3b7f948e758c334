package dk.telnerex.ui.shared.views

import android.content.Context

/**
 * Draws a divider after every item except the last numberOfItemsWithoutDivider items.
 */
open class DividerDecoratorWithoutLastDividers(
    context: Context,
    orientation: Int,
    private val numberOfItemsWithoutDivider: Int
) : DividerDecoratorForPositions(context, orientation) {

    override fun hasDivider(position: Int, itemCount: Int): Boolean = position < itemCount - numberOfItemsWithoutDivider
}
