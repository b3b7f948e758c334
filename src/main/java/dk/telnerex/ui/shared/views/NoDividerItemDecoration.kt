/*
 * A vertical DividerItemDecoration whose divider drawable is replaced by
 * R.drawable.divider_transparent at construction. The !! throws if that drawable cannot be
 * resolved.
 */
package dk.telnerex.ui.shared.views

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import dk.telnerex.R

class NoDividerItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL) {

    init {
        val drawable = ContextCompat.getDrawable(context, R.drawable.divider_transparent)!!
        setDrawable(drawable)
    }
}
