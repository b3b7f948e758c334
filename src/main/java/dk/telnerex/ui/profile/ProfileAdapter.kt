/*
 * Turns profile row models into RecyclerView rows. getItemViewType maps each model's class to a
 * ProfileRowType view type, and onCreateViewHolder inflates the matching binding and holder for
 * that type. onBindViewHolder then hands the model at the same position to that holder. All three
 * methods read the same items list from BaseAdapter, so a new model class has to be added to all
 * three together. Taps reach actionsDelegate through the holders it is passed to.
 */
package dk.telnerex.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowCateringHeadlineBinding
import dk.telnerex.databinding.RowLoginBannerBinding
import dk.telnerex.databinding.RowProfilePersonalSectionButtonBinding
import dk.telnerex.databinding.RowProfileSectionButtonBinding
import dk.telnerex.databinding.RowProfileSignoutButtonBinding
import dk.telnerex.ui.catering.rows.HeadlineViewHolder
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.profile.rows.LoginBannerViewHolder
import dk.telnerex.ui.profile.rows.LoginBannerViewModel
import dk.telnerex.ui.profile.rows.ProfilePersonalSectionButtonViewHolder
import dk.telnerex.ui.profile.rows.ProfilePersonalSectionButtonViewModel
import dk.telnerex.ui.profile.rows.ProfileRowType
import dk.telnerex.ui.profile.rows.ProfileSectionButtonViewHolder
import dk.telnerex.ui.profile.rows.ProfileSectionButtonViewModel
import dk.telnerex.ui.profile.rows.ProfileSignOutButtonViewHolder
import dk.telnerex.ui.profile.rows.ProfileSignOutButtonViewModel
import dk.telnerex.ui.shared.BaseAdapter

/**
 * ProfileAdapter sets up different cell types and
 * will take care of binding its models as well.
 */
class ProfileAdapter(
    val context: Context,
    var actionsDelegate: ProfileActionsDelegate,
) : BaseAdapter() {

    /**
     * The view type comes from the model's class, not its position. Any model class not listed
     * here throws NotImplementedError, so items may hold only these five kinds.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ProfileSectionButtonViewModel -> ProfileRowType.Section.viewType
            is ProfilePersonalSectionButtonViewModel -> ProfileRowType.Personal.viewType
            is HeadlineViewModel -> ProfileRowType.Headline.viewType
            is ProfileSignOutButtonViewModel -> ProfileRowType.SignOut.viewType
            is LoginBannerViewModel -> ProfileRowType.LoginBanner.viewType
            else -> throw NotImplementedError("Not implemented for ViewModel of type ${items[position]::class.java}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Each branch inflates with attachToRoot false because RecyclerView attaches the row
        // itself; passing the parent still lets the row's layout params apply.
        return when (viewType) {

            ProfileRowType.Personal.viewType -> {
                ProfilePersonalSectionButtonViewHolder(
                    RowProfilePersonalSectionButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            ProfileRowType.Section.viewType -> {
                ProfileSectionButtonViewHolder(
                    RowProfileSectionButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            ProfileRowType.Headline.viewType -> {
                HeadlineViewHolder(
                    RowCateringHeadlineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            ProfileRowType.SignOut.viewType -> {
                ProfileSignOutButtonViewHolder(
                    RowProfileSignoutButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            ProfileRowType.LoginBanner.viewType -> {
                LoginBannerViewHolder(
                    RowLoginBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            else -> {
                // Reached for any view type other than the five ProfileRowType values handled
                // above.
                throw NotImplementedError("Not implemented for viewType $viewType")
            }
        }
    }

    /**
     * The holder's class decides which bind call runs. The forced model cast after it relies on
     * getItemViewType and onCreateViewHolder having paired that holder with this model's class; if
     * the two disagree, the cast throws ClassCastException. The headline holder is bound without
     * the delegate.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val model = items[ position ]

        (viewHolder as? ProfilePersonalSectionButtonViewHolder)?.bind(model as ProfilePersonalSectionButtonViewModel, actionsDelegate)
        (viewHolder as? ProfileSectionButtonViewHolder)?.bind(model as ProfileSectionButtonViewModel, actionsDelegate)
        (viewHolder as? HeadlineViewHolder)?.bind(model as HeadlineViewModel)
        (viewHolder as? ProfileSignOutButtonViewHolder)?.bind(model as ProfileSignOutButtonViewModel, actionsDelegate)
        (viewHolder as? LoginBannerViewHolder)?.bind(model as LoginBannerViewModel, actionsDelegate)
    }
}
