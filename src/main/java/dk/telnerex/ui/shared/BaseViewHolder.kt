/*
 * Base for RecyclerView view holders, each of which must implement its own onViewRecycled cleanup.
 */
package dk.telnerex.ui.shared

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(view) {
	abstract fun onViewRecycled()
}
