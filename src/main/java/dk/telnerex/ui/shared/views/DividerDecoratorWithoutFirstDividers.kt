package dk.telnerex.ui.shared.views

import android.content.Context

/**
 * Draws no divider after the first numberOfItemsWithoutDivider items (e.g. headers), and one after
 * every other item. With 0 every item gets a divider.
 */
open class DividerDecoratorWithoutFirstDividers(
    context: Context,
    orientation: Int,
    private val numberOfItemsWithoutDivider: Int
) : DividerDecoratorForPositions(context, orientation) {

    override fun hasDivider(position: Int, itemCount: Int): Boolean = position >= numberOfItemsWithoutDivider
}
