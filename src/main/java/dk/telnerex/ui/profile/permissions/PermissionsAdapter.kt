/*
 * Turns the permissions screen's row models into RecyclerView rows. getItemViewType picks a
 * PermissionsRowType from each item's class, onCreateViewHolder inflates the matching binding and
 * holder for that type, and onBindViewHolder casts the item back to the model that holder expects
 * and binds it. The three methods must stay in step: a model class added in one place but not the
 * others either throws NotImplementedError or fails the cast. The headline row reuses the catering
 * headline layout and holder.
 */
package dk.telnerex.ui.profile.permissions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowCateringHeadlineBinding
import dk.telnerex.databinding.RowPermissionsLocationBinding
import dk.telnerex.databinding.RowPermissionsNewsletterBinding
import dk.telnerex.databinding.RowPermissionsPushBinding
import dk.telnerex.ui.catering.rows.HeadlineViewHolder
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.profile.permissions.rows.LocationPermissionViewHolder
import dk.telnerex.ui.profile.permissions.rows.LocationPermissionViewModel
import dk.telnerex.ui.profile.permissions.rows.NewsletterPermissionViewHolder
import dk.telnerex.ui.profile.permissions.rows.NewsletterPermissionViewModel
import dk.telnerex.ui.profile.permissions.rows.PermissionsRowType
import dk.telnerex.ui.profile.permissions.rows.PushPermissionViewHolder
import dk.telnerex.ui.profile.permissions.rows.PushPermissionViewModel
import dk.telnerex.ui.shared.BaseAdapter

/**
 * actionsDelegate is mutable and is read at each bind, so a new delegate reaches only rows bound
 * after the change.
 */
class PermissionsAdapter(
    val context: Context,
    var actionsDelegate: PermissionsActionsDelegate
) : BaseAdapter() {

    /**
     * Only the four listed model classes are accepted; any other item in items throws instead of
     * producing an unknown view type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return when (item) {
            is LocationPermissionViewModel -> PermissionsRowType.Location.viewType
            is PushPermissionViewModel -> PermissionsRowType.Push.viewType
            is NewsletterPermissionViewModel -> PermissionsRowType.Newsletter.viewType
            is HeadlineViewModel -> PermissionsRowType.Headline.viewType

            else -> throw NotImplementedError("Not implemented for ViewModel of type ${item::class.java}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            PermissionsRowType.Location.viewType -> {
                // Inflating with the parent but not attaching gives the row the parent's layout
                // params and leaves RecyclerView to add the view itself.
                val binding = RowPermissionsLocationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                LocationPermissionViewHolder(binding)
            }

            PermissionsRowType.Newsletter.viewType -> {
                val binding = RowPermissionsNewsletterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                NewsletterPermissionViewHolder(binding)
            }

            PermissionsRowType.Headline.viewType -> {
                val binding = RowCateringHeadlineBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HeadlineViewHolder(binding)
            }

            PermissionsRowType.Push.viewType -> {
                val binding = RowPermissionsPushBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PushPermissionViewHolder(binding)
            }

            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
    }

    /**
     * The item at position is taken to match the holder's class, which holds because the holder
     * was created from that item's view type; a holder that matches no branch is left unbound.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (viewHolder) {
            is LocationPermissionViewHolder -> viewHolder.bind(
                item as LocationPermissionViewModel, actionsDelegate
            )
            is PushPermissionViewHolder -> viewHolder.bind(
                item as PushPermissionViewModel, actionsDelegate
            )
            is NewsletterPermissionViewHolder -> viewHolder.bind(
                item as NewsletterPermissionViewModel, actionsDelegate
            )
            is HeadlineViewHolder -> viewHolder.bind(
                item as HeadlineViewModel
            )
        }
    }
}
