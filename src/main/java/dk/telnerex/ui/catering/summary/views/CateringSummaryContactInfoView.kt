/*
 * Collects the customer's name, email and phone number, a choice between SMS and push
 * notifications, and acceptance of the terms, then passes them to a delegate once every check
 * passes. The host calls setup to fill in default values and attach the text watchers, and
 * onAttachedToWindow wires the buttons. The flag hasTriedToProceedToPayment is shared state:
 * before it is set, edits only validate their own field; after it is set, every edit re-runs
 * validateInputs and enables or disables the proceed button. The first call to validateInputs,
 * from proceed or from toggling the terms checkbox, sets it.
 */
package dk.telnerex.ui.catering.summary.views

import android.content.Context
import android.net.Uri
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.trackChangePushEvent
import dk.telnerex.core.push.PushHandler
import dk.telnerex.databinding.CustomCateringSummaryContactInfoBinding
import dk.telnerex.extensions.showWithDarkStyle
import dk.telnerex.extensions.validateEmail
import dk.telnerex.extensions.validatePhoneNumber
import dk.telnerex.extensions.validatePhoneNumberCode
import dk.telnerex.model.Settings
import dk.telnerex.model.constants.Constants
import dk.telnerex.ui.shared.listeners.TextChangeListener

import splitties.init.appCtx

class CateringSummaryContactInfoView @JvmOverloads constructor(context: Context,
                                                               attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Receives the proceed click, the collected values and the terms link; while it is null those
     * calls are dropped.
     */
    var delegate: ContactInfoDelegate? = null
    /**
     * Kept in a field so the same watcher instance can be removed and re-added around validation
     * of the phone code field.
     */
    private var phoneNumberCodeTextWatcher: TextWatcher? = null

    private val binding: CustomCateringSummaryContactInfoBinding =
        CustomCateringSummaryContactInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set by the first call to validateInputs and never reset here, so from then on each edit
     * re-evaluates all inputs.
     */
    private var hasTriedToProceedToPayment = false

    /**
     * True means SMS is chosen and false means push; the value is passed to the delegate's
     * proceed.
     */
    private var receiveSms = true
    private var hasAcceptedTerms = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.apply {
            proceedButton.setOnClickListener { proceed() }
            termsCheckboxButton.setOnClickListener { toggleAcceptTerms() }
            termsTitleTermsLinkView.setOnClickListener { showTermsConditions() }

            smsImageButton.setOnClickListener { setNotification(true) }
            // If push is already allowed, push is selected at once; otherwise a non-cancelable
            // dialog asks, where "no" falls back to SMS and "yes" stores the permission, refreshes
            // subscriptions and tracks the change before selecting push.
            pushImageButton.setOnClickListener {
                when {
                    Settings.User.allowedPushNotifications -> setNotification(false)
                    else -> {
                        AlertDialog.Builder(context, R.style.AlertDialog)
                            .setTitle(R.string.cateringSummary_push_dialog_title)
                            .setMessage(R.string.cateringSummary_push_dialog_message)
                            .setCancelable(false)
                            .setNegativeButton(appCtx.getString(R.string.dialog_no)) { _, _ ->
                                setNotification(true)
                            }
                            .setPositiveButton(appCtx.getString(R.string.dialog_yes)) { _, _ ->
                                Settings.User.allowedPushNotifications = true
                                PushHandler.updatePushSubscriptions()
                                AnalyticsTracker.trackChangePushEvent()
                                setNotification(false)
                            }
                            .showWithDarkStyle()
                    }
                }
            }
        }
    }

    fun updateCheckBoxTint() {
        binding.termsCheckboxButton.buttonTintList = null
    }

    /**
     * Defaults are written before the watchers are attached (see setupTextFields), so filling them
     * in does not trigger field validation; SMS starts selected and the error text starts hidden.
     */
    fun setup(name: String, email: String, phoneNumberCode: String, phoneNumber: String) {
        setupTextFields(name, email, phoneNumberCode, phoneNumber)
        setNotification(true)
        binding.validationErrorTextView.visibility = View.GONE
    }

    private fun setupTextFields(defaultName: String, defaultEmail: String,
                                defaultPhoneNumberCode: String, defaultPhoneNumber: String) {
        binding.apply {
            nameEditText.setText(defaultName)
            emailEditText.setText(defaultEmail)
            phoneNumberCodeEditText.setText(defaultPhoneNumberCode)
            phoneNumberEditText.setText(defaultPhoneNumber)

            emailEditText.addTextChangedListener(TextChangeListener { checkEmail() })
            phoneNumberEditText.addTextChangedListener(TextChangeListener { checkPhoneNumber() })

            phoneNumberCodeTextWatcher = TextChangeListener { checkPhoneNumberCode() }
            phoneNumberCodeEditText.addTextChangedListener(phoneNumberCodeTextWatcher)
        }
    }

    /**
     * The two buttons always have opposite selection states, so exactly one channel is shown as
     * chosen.
     */
    private fun setNotification(_receiveSms: Boolean) {
        receiveSms = _receiveSms
        with(binding) {
            smsImageButton.isSelected = _receiveSms
            pushImageButton.isSelected = !_receiveSms
        }
    }

    /**
     * Calling validateInputs here also marks the form as tried, so ticking the box can show the
     * error text before proceed was ever pressed.
     */
    private fun toggleAcceptTerms() {
        hasAcceptedTerms = !hasAcceptedTerms
        binding.apply {
            termsCheckboxButton.isChecked = hasAcceptedTerms
            proceedButton.isEnabled = validateInputs()
        }
    }

    /**
     * proceedClicked is reported on every press, even when validation then fails and proceed is
     * not called.
     */
    private fun proceed() {
        delegate?.proceedClicked()

        if (validateInputs()) {
            val name = binding.nameEditText.text.toString()
            val email = binding.emailEditText.text.toString()
            val phoneNumberCode = binding.phoneNumberCodeEditText.text.toString()
            val phoneNumber = binding.phoneNumberEditText.text.toString()
            delegate?.proceed(name, email, phoneNumberCode, phoneNumber, receiveSms)
        }
    }

    private fun checkEmail() {
        binding.emailEditText.validateEmail()
        if (hasTriedToProceedToPayment) {
            binding.proceedButton.isEnabled = validateInputs()
        }
    }

    /**
     * Once the form has been tried, validateInputs detaches this watcher itself; before that, it
     * is detached here so that changes made by validatePhoneNumberCode do not call this method
     * again.
     */
    private fun checkPhoneNumberCode() {
        if (hasTriedToProceedToPayment) {
            binding.proceedButton.isEnabled = validateInputs()
        } else {
            // The watcher is detached while validating so changes made by the validation don't retrigger it
            binding.phoneNumberCodeEditText.removeTextChangedListener(phoneNumberCodeTextWatcher)
            binding.phoneNumberCodeEditText.validatePhoneNumberCode()
            binding.phoneNumberCodeEditText.addTextChangedListener(phoneNumberCodeTextWatcher)
        }
    }

    private fun checkPhoneNumber() {
        binding.phoneNumberEditText.validatePhoneNumber()
        if (hasTriedToProceedToPayment) {
            binding.proceedButton.isEnabled = validateInputs()
        }
    }

    /**
     * Returns true only when email, phone code and phone number are valid and the terms are
     * accepted. For example, three valid fields with the terms unticked give false, show the
     * blinking error and disable the button. It only ever disables the button; callers enable it
     * by assigning the result.
     */
    private fun validateInputs(): Boolean {
        // Detached so that edits made by validatePhoneNumberCode cannot re-enter
        // checkPhoneNumberCode, which would call this method again.
        binding.phoneNumberCodeEditText.removeTextChangedListener(phoneNumberCodeTextWatcher)

        hasTriedToProceedToPayment = true
        binding.validationErrorTextView.visibility = View.GONE
        val emailValid = binding.emailEditText.validateEmail()
        val phoneNumberCodeValid = binding.phoneNumberCodeEditText.validatePhoneNumberCode()
        val phoneNumberValid = binding.phoneNumberEditText.validatePhoneNumber()

        binding.termsCheckboxButton.setButtonDrawable(
            when {
                hasAcceptedTerms -> R.drawable.checkbox_background
                else -> R.drawable.checkbox_background_invalid
            }
        )

        // True when any single check fails; it controls the error text, the blink animation, the
        // button and the return value.
        val animate = !emailValid || !phoneNumberCodeValid || !phoneNumberValid || !hasAcceptedTerms
        binding.validationErrorTextView.apply {
            if (animate) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        if (animate) {
            binding.validationErrorTextView.animation = AnimationUtils.loadAnimation(context, R.anim.blink)
            binding.proceedButton.isEnabled = false
        }

        // Reattached on every path, since the method has no early return.
        binding.phoneNumberCodeEditText.addTextChangedListener(phoneNumberCodeTextWatcher)
        return !animate
    }

    /**
     * The delegate decides how the terms address is opened.
     */
    private fun showTermsConditions() {
        val uri = Uri.parse(Constants.Links.termsUrl())
        delegate?.showUri(uri)
    }

    /**
     * Removes the click listeners set in onAttachedToWindow, which sets them again when the view
     * is attached again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        binding.apply {
            termsTitleTermsLinkView.setOnClickListener(null)
            termsLayout.setOnClickListener(null)
            termsCheckboxButton.setOnClickListener(null)
            proceedButton.setOnClickListener(null)
        }
    }

    /**
     * Implemented by the screen hosting this view to receive validated contact details and
     * navigation requests.
     */
    interface ContactInfoDelegate {
        fun proceed(name: String, email: String, phoneNumberCode: String, phoneNumber: String, receiveSms: Boolean)
        fun proceedClicked()
        fun showUri(uri: Uri)
    }
}
