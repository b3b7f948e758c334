/*
 * Shows a catering introduction. When its proceed button is tapped, it records completion in
 * Settings and hides itself with GONE, so it no longer takes layout space.
 */
package dk.telnerex.ui.catering.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import dk.telnerex.databinding.CustomCateringOnboardingBinding
import dk.telnerex.model.Settings

class CateringOnboardingView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    private lateinit var binding: CustomCateringOnboardingBinding
    init {
        binding = CustomCateringOnboardingBinding.inflate(LayoutInflater.from(context), this, true)

        binding.proceedButton.setOnClickListener { proceed() }
    }

    private fun proceed() {
        Settings.Catering.hasCompletedOnboarding = true
        visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The listener is set again on every attach because onDetachedFromWindow clears it, so a
        // view that is detached and attached again still responds to taps.
        binding.proceedButton.setOnClickListener { proceed() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        binding.proceedButton.setOnClickListener(null)
    }
}
