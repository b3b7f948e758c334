/*
 * Lets a list decide, per position, whether a bottom separator appears and which drawable to use.
 */
package dk.telnerex.ui.shared.list

import android.graphics.drawable.Drawable

interface ISeparatorDecider {
    fun showBottomSeparator(position: Int): Boolean
    fun customSeparator(position: Int): Drawable? = null
}
