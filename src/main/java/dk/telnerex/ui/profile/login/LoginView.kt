/*
 * Inflates the login form and reads one boolean attribute, introMode, which picks an onboarding or
 * an in-app variant. The mode decides which login button, header and skip link are shown, the
 * bottom area's background color, and whether the text fields are restyled. Taps are forwarded to
 * a LoginViewDelegate set through setup; every call uses a safe call, so taps do nothing before
 * setup. Logging in validates both fields, then shows a progress bar, hides the active button and
 * disables the inputs. It then passes the credentials to the delegate, whose completion restores
 * the form.
 */
package dk.telnerex.ui.profile.login

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import dk.telnerex.databinding.CustomProfileLoginBinding
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.validateRequired
import splitties.init.appCtx

class LoginView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    internal lateinit var binding: CustomProfileLoginBinding
    /**
     * Read once in init and never re-applied, so changing it afterwards does not update the
     * visibilities or field styling already set.
     */
    internal var introMode = false

    init {
        binding = CustomProfileLoginBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )

        val ta =
            context.obtainStyledAttributes(attrs, dk.telnerex.R.styleable.LoginView, 0, 0)
        // Index 0 is the first attribute of the LoginView styleable; it defaults to false, so a
        // view declared without it gets the in-app variant.
        introMode = ta.getBoolean(0, false)

        binding.onboardingLoginButton.visibility = if (introMode) View.VISIBLE else View.GONE
        binding.topOnboardingView.visibility = if (introMode) View.VISIBLE else View.GONE

        binding.inAppLoginButton.visibility = if (introMode) View.GONE else View.VISIBLE
        binding.topInAppView.visibility = if (introMode) View.GONE else View.VISIBLE

        binding.skipView.visibility = if (introMode) View.VISIBLE else View.GONE

        // In onboarding mode the bottom button area gets a dark background; in in-app mode it is
        // transparent.
        val bottomViewColor =
            if (introMode) dk.telnerex.R.color.darkBackground else dk.telnerex.R.color.transparent
        binding.supplementaryButtonsView.setBackgroundColor(
            appCtx.getColor(
                bottomViewColor
            )
        )

        // Must run after introMode is read above, because styleEditText only restyles the fields
        // when introMode is already true.
        styleEditText(binding.emailEditText)
        styleEditText(binding.passwordEditText)

        binding.skipTextView.setOnClickListener {
            skipStep()
        }
        binding.signUpTextView.setOnClickListener {
            createNewUser()
        }
        binding.forgotPasswordTextView.setOnClickListener {
            forgotPassword()
        }
        binding.inAppLoginButton.setOnClickListener {
            login()
        }
        binding.onboardingLoginButton.setOnClickListener {
            login()
        }

        // The TypedArray is recycled only after its last use, at the end of init.
        ta.recycle()
    }

    /**
     * This initializer runs after the init block, which does no harm because the listeners
     * registered there read the delegate only later, when tapped.
     */
    private var loginViewDelegate: LoginViewDelegate? = null

    fun setup(delegate: LoginViewDelegate) {
        loginViewDelegate = delegate
    }

    /**
     * Only onboarding mode changes the field; in in-app mode the styling from the layout stays as
     * it is.
     */
    private fun styleEditText(editText: EditText) {
        if (introMode) {
            editText.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    dk.telnerex.R.color.white
                )
            )
            editText.setTextColor(
                ContextCompat.getColor(
                    context,
                    dk.telnerex.R.color.blackTextColor
                )
            )
            editText.setHintTextColor(
                ContextCompat.getColor(
                    context,
                    dk.telnerex.R.color.introLoginButtonTextColor
                )
            )

            // The textCursorDrawable setter needs API 29 (Q), so older devices keep the default
            // cursor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                editText.textCursorDrawable =
                    ContextCompat.getDrawable(context, dk.telnerex.R.drawable.cursor)
            }
        }
    }

    private fun validateInputs(): Boolean {
        // Both fields are validated before the result is checked, so the password is still
        // validated when the email fails, unlike a short-circuiting && between the calls.
        val emailOK = binding.emailEditText.validateRequired()
        val passwordOK = binding.passwordEditText.validateRequired()

        if (!emailOK || !passwordOK) {
            return false
        }

        return true

    }

    private fun login() {
        if (!validateInputs()) {
            return
        }

        // Only the button of the current mode is hidden, matching the one made visible in init, so
        // a double tap cannot start a second login.
        binding.progressBar.visibility = View.VISIBLE
        if (introMode) {
            binding.onboardingLoginButton.visibility = View.GONE
        } else {
            binding.inAppLoginButton.visibility = View.GONE
        }
        binding.emailEditText.isEnabled = false
        binding.passwordEditText.isEnabled = false

        // The completion's success flag is not read: the form is restored the same way whether the
        // login succeeded or failed.
        loginViewDelegate?.login(
            binding.emailEditText.text.toString(),
            binding.passwordEditText.text.toString()
        ) {
            // The restore is wrapped in ensureOnMainThread because views must be changed on the
            // main thread, and the delegate decides which thread calls the completion.
            ensureOnMainThread {
                binding.progressBar.visibility = View.GONE
                if (introMode) {
                    binding.onboardingLoginButton.visibility = View.VISIBLE
                } else {
                    binding.inAppLoginButton.visibility = View.VISIBLE
                }
                binding.emailEditText.isEnabled = true
                binding.passwordEditText.isEnabled = true
            }
        }
    }

    /**
     * The skip link is only visible in onboarding mode, so this is reached only in that mode.
     */
    private fun skipStep() {
        loginViewDelegate?.skipStep()
    }

    private fun createNewUser() {
        loginViewDelegate?.createNewUser()
    }

    private fun forgotPassword() {
        loginViewDelegate?.forgotPassword()
    }
}
