/*
 * Decides per adapter position which items get a divider, through hasDivider. getItemOffsets
 * reserves the divider's space for those items, and onDraw paints the divider into that space.
 * Both call hasDivider with state.itemCount, so space and drawing match for the same item.
 */
package dk.telnerex.ui.shared.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * A DividerItemDecoration that draws its divider (below a row, or right of a column) only after
 * the items that hasDivider picks by adapter position; the other items get no offset.
 */
abstract class DividerDecoratorForPositions(context: Context, private val orientation: Int) :
    DividerItemDecoration(context, orientation) {

    /**
     * Called only for children whose adapter position is known, together with the state's item
     * count.
     */
    protected abstract fun hasDivider(position: Int, itemCount: Int): Boolean

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A child with NO_POSITION, for example one being removed, gets no offset and no divider.
        if (position != RecyclerView.NO_POSITION && hasDivider(position, state.itemCount)) {
            super.getItemOffsets(outRect, view, parent, state)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no divider drawable set, nothing is drawn.
        val divider = drawable ?: return
        c.save()
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !hasDivider(position, state.itemCount)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (orientation == VERTICAL) {
                // Within the padding when the list clips to it
                val left = if (parent.clipToPadding) parent.paddingLeft else 0
                val right = if (parent.clipToPadding) parent.width - parent.paddingRight else parent.width
                // The child's translation is added so the divider moves with a row while it
                // animates. For example, bounds.bottom 200 and translationY 12.4 round to 212, so
                // the divider spans from 212 minus its height down to 212.
                val bottom = bounds.bottom + child.translationY.roundToInt()
                divider.setBounds(left, bottom - divider.intrinsicHeight, right, bottom)
            } else {
                val top = if (parent.clipToPadding) parent.paddingTop else 0
                val bottom = if (parent.clipToPadding) parent.height - parent.paddingBottom else parent.height
                val right = bounds.right + child.translationX.roundToInt()
                divider.setBounds(right - divider.intrinsicWidth, top, right, bottom)
            }
            divider.draw(c)
        }
        // Restores the canvas state saved before the loop.
        c.restore()
    }
}
