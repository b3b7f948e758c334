/*
 * Banner view that inflates its layout into itself. Once setup is called, it forwards log in, sign
 * up and close taps to a delegate.
 */
package dk.telnerex.ui.profile.views.loginBanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import dk.telnerex.databinding.CustomLoginBannerBinding

class LoginBannerView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private var binding: CustomLoginBannerBinding =
        CustomLoginBannerBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(isHideable: Boolean, delegate: LoginBannerDelegate) {

        // The close button shows only when the banner is hideable.
        binding.closeButton.visibility = if (isHideable) VISIBLE else GONE

        binding.signUp.setOnClickListener { delegate.goToCreateProfile() }

        binding.closeButton.setOnClickListener {
            // The banner hides its own container before calling the delegate, so it disappears
            // whatever the delegate does.
            binding.container.visibility = GONE
            delegate.hideLoginBanner()
        }

        binding.loginButton.setOnClickListener { delegate.goToLogin() }
    }
}
