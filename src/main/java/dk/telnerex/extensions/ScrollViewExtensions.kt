/*
 * Smooth-scrolls a ScrollView by just enough to bring its last child's bottom edge and the bottom
 * padding into view.
 */
package dk.telnerex.extensions

import android.widget.ScrollView

fun ScrollView.scrollToBottomWithoutFocusChange() = smoothScrollBy(
    0, getChildAt(childCount - 1)
        .bottom + paddingBottom - (scrollY + height)
)
