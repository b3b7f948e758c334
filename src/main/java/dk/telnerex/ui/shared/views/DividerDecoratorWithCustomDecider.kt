/*
 * Draws list separators only below the items that an ISeparatorDecider approves, optionally with a
 * per-item drawable. getItemOffsets reserves the base class's divider space for approved positions
 * and none for the rest, and onDraw then paints each approved child's separator inside that bottom
 * area. The decider can be swapped at any time, and it is consulted anew on each layout and draw
 * pass.
 */
package dk.telnerex.ui.shared.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.ui.shared.list.ISeparatorDecider
import kotlin.math.roundToInt

open class DividerDecoratorWithCustomDecider(
    context: Context,
    private val linearLayoutManager: LinearLayoutManager,
    var separatorDecider: ISeparatorDecider
) : DividerItemDecoration(context, linearLayoutManager.orientation) {

    /**
     * Always draws horizontal lines under the children, whatever orientation was passed to the
     * base class.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawVertical(c, parent)
    }

    /**
     * The reserved space is computed by the base class from its own drawable, even when the
     * decider supplies a custom separator.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos: Int = parent.getChildAdapterPosition(view)
        if (separatorDecider.showBottomSeparator(pos)) {
            super.getItemOffsets(outRect, view, parent, state)
        } else {
            outRect.setEmpty()
        }
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val left: Int
        val right: Int
        // With clipToPadding, separators are kept inside the padded area; otherwise they span the
        // full width. save and restore keep this clip from affecting later drawing.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }
        val bounds = Rect()

        val childCount = parent.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                // Maps child index to adapter position by asking the list for the child's position.
                val position = parent.getChildAdapterPosition(parent.getChildAt(i))
                if (separatorDecider.showBottomSeparator(position)) {
                    val child = parent.getChildAt(i)
                    parent.getDecoratedBoundsWithMargins(child, bounds)
                    // Adds the child's rounded translationY so the separator moves with animated
                    // items. For example, a bottom of 200 with a translation of 3.6 gives 204.
                    val bottom = bounds.bottom + child.translationY.roundToInt()
                    val decorator =
                        separatorDecider.customSeparator(position) ?: drawable ?: continue
                    // The separator ends at the child's decorated bottom. With a bottom of 204 and
                    // an intrinsic height of 2, it covers 202 to 204.
                    val top = bottom - decorator.intrinsicHeight
                    decorator.setBounds(left, top, right, bottom)
                    decorator.draw(canvas)
                }
            }
        }
        canvas.restore()
    }
}
