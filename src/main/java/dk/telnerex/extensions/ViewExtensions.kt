/*
 * Small View helpers for lookups, margins, padding and click handling. Arguments left null keep
 * their current values.
 */
package dk.telnerex.extensions

import android.view.View
import android.view.ViewGroup
import dk.telnerex.ui.shared.listeners.OnSingleClickListener

fun <T: View> View.tryFindViewById(id: Int) : T? {
    return try {
        findViewById(id)
    } catch (exception: java.lang.Exception) {
        null
    }
}

fun View.margin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    // Margins are only set when the current layout params are MarginLayoutParams; otherwise the
    // call does nothing.
    layoutParams<ViewGroup.MarginLayoutParams> {
        left?.run { leftMargin = this }
        right?.run { rightMargin = this }
        top?.run { topMargin = this }
        bottom?.run { bottomMargin = this }
    }
}

inline fun <reified T : ViewGroup.LayoutParams> View.layoutParams(block: T.() -> Unit) {
    // Null or other param types fail this check, and the block is skipped.
    if (layoutParams is T) {
        block(layoutParams as T)
    }
}

fun View.padding(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    setPadding(left ?: paddingLeft, top ?: paddingTop, right ?: paddingRight, bottom ?: paddingBottom)
}

fun View.setOnSingleClickListener(l: View.OnClickListener) {
    // The given listener is wrapped in OnSingleClickListener rather than set directly.
    setOnClickListener(OnSingleClickListener(l))
}

fun View.setOnSingleClickListener(l: (View) -> Unit) {
    setOnClickListener(OnSingleClickListener(l))
}
