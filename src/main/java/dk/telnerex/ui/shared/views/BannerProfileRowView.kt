/*
 * Fills one profile row in a banner: the person's name, its initial, and either a
 * company/department name or a standard-profile label. Rows without a company get a fixed circle
 * colour, while company rows get one of four colours chosen by their index. Tapping the row hands
 * the row's company, or null, back to the caller's lambda. Colours and texts are taken from appCtx
 * rather than the view's own context.
 */
package dk.telnerex.ui.shared.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.databinding.CustomBannerProfileRowBinding
import dk.telnerex.model.UserCompany
import splitties.init.appCtx

class BannerProfileRowView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    constructor(context: Context) : this(context, null)

    private val binding: CustomBannerProfileRowBinding = CustomBannerProfileRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Returns this so a caller can create and set up a row in one expression; each call replaces
     * the earlier click listener.
     */
    fun setup(name: String, company: UserCompany? = null, isSelected: Boolean, index: Int = 0, onSelected: (UserCompany?) -> Unit): BannerProfileRowView {
        binding.profileName.text = name
        // The initial is the name's first character, so the name must not be empty: first() throws
        // on an empty string.
        binding.profileNameInitials.text = name.first().toString()
        val profileOrganizationName = company?.companyAndDepartmentName().orEmpty()
        // A null company or a blank name falls back to the standard-profile label, shown in the
        // default typeface; a real organization name is shown in bold.
        binding.profileOrganization.text = if (profileOrganizationName.isNotBlank()) {
            profileOrganizationName
        } else {
            appCtx.getText(R.string.banner_profile_standardProfile)
        }
        binding.profileOrganization.typeface = if (profileOrganizationName.isNotBlank()) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
        binding.selectedImageView.visibility = if (isSelected) View.VISIBLE else View.GONE
        // A null company means the standard profile, which gets white initials on a fixed colour;
        // company rows get black initials on an indexed colour.
        if (company == null) {
            binding.profileNameInitials.setTextColor(appCtx.getColor(R.color.whiteTextColor))
            binding.profileNameCircleConstraintLayout.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(appCtx, R.color.bannerProfileStandard))
        } else {
            binding.profileNameInitials.setTextColor(appCtx.getColor(R.color.blackTextColor))
            styleCompanyCircle(index)
        }
        binding.root.setOnClickListener {
            // Passes back the same company given to setup, which is null for the standard profile.
            onSelected(company)
        }
        return this
    }

    private fun styleCompanyCircle(index: Int) {
        // Cycle through the four company colours
        var currentIndex = index
        // Reduces a non-negative index modulo four, so index 6 becomes 2 and picks the third
        // colour. A negative index is left unchanged and falls to the else branch, which picks the
        // first colour.
        while (currentIndex >= 4) {
            currentIndex -= 4
        }
        val color = when (currentIndex) {
            0 -> ColorStateList.valueOf(ContextCompat.getColor(appCtx, R.color.bannerProfileFirst))
            1 -> ColorStateList.valueOf(ContextCompat.getColor(appCtx, R.color.bannerProfileSecond))
            2 -> ColorStateList.valueOf(ContextCompat.getColor(appCtx, R.color.bannerProfileThird))
            3 -> ColorStateList.valueOf(ContextCompat.getColor(appCtx, R.color.bannerProfileFourth))
            else -> ColorStateList.valueOf(ContextCompat.getColor(appCtx, R.color.bannerProfileFirst))
        }
        binding.profileNameCircleConstraintLayout.backgroundTintList = color
    }
}
