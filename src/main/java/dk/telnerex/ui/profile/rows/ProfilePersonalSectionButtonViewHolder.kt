/*
 * Fills the personal-details row from its model with the name or a placeholder, the email, and a
 * gender-based icon tinted by sign-in state. Tapping the row reports a null section to the
 * delegate.
 */
package dk.telnerex.ui.profile.rows

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.databinding.RowProfilePersonalSectionButtonBinding
import dk.telnerex.model.profile.Gender
import dk.telnerex.ui.profile.ProfileActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class ProfilePersonalSectionButtonViewHolder(private val binding: RowProfilePersonalSectionButtonBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: ProfilePersonalSectionButtonViewModel, delegate: ProfileActionsDelegate) {
        // A blank name falls back to the input-name prompt. The model builds " " when both name
        // parts are missing, and that counts as blank.
        binding.fullNameTextView.text = if (viewModel.name.isBlank()) {
            appCtx.getString(R.string.profile_inputName)
        } else {
            viewModel.name
        }
        binding.emailTextView.text = viewModel.email
        binding.iconImageView.setImageDrawable(
            ContextCompat.getDrawable(
                appCtx,
                if (viewModel.gender == Gender.Male) {
                    R.drawable.vector_drawable_adult
                } else {
                    R.drawable.vector_drawable_adult_woman
                }
            )
        )
        // Signed-in users get the theme tint and everyone else gets white.
        binding.iconImageView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(appCtx, if (viewModel.isAuthenticated) R.color.theme else R.color.white)
        )

        itemView.setOnClickListener {
            // Passes null as the section, unlike section rows, which pass their own section.
            delegate.sectionSelected(null)
        }
    }

    override fun onViewRecycled() = Unit
}
