/*
 * Binds the vehicle row of early check-in in one of two modes. If the Account feature is on and
 * the user is signed in, a picker field shows the view model's vehicle, and tapping it opens the
 * delegate's vehicle selector. Otherwise a licence-plate text field reports each edit through
 * licensePlateUpdated. It commits the text through licensePlateAdded when the field loses focus,
 * Done is pressed or the keyboard closes. bind must run first, because the callbacks read the
 * delegate it stores.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

import android.content.res.ColorStateList
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.core.Feature
import dk.telnerex.databinding.RowEarlycheckinVehicleBinding
import dk.telnerex.extensions.setValidation
import dk.telnerex.model.Settings
import dk.telnerex.ui.earlyCheckIn.details.EarlyCheckInDetailsActionsDelegate
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseViewHolder
import dk.telnerex.ui.shared.listeners.TextChangeListener
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import splitties.init.appCtx

class EarlyCheckInVehicleViewHolder(private val binding: RowEarlycheckinVehicleBinding) : BaseViewHolder(binding.root) {

    /**
     * Kept from the last bind so the plate callbacks below can reach it; while it is null, those
     * callbacks do nothing.
     */
    var delegate: EarlyCheckInDetailsActionsDelegate? = null
    /**
     * Handle from the keyboard registration in bind, kept so onViewRecycled can unregister it; it
     * stays null in picker mode.
     */
    private var keyboardVisibilityEventListener: Unregistrar? = null

    fun bind(viewModel: EarlyCheckInVehicleViewModel, actionsDelegate: EarlyCheckInDetailsActionsDelegate) {
        delegate = actionsDelegate

        binding.iconImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(appCtx, viewModel.color))

        // Picker mode needs both conditions; if either is false, the row falls back to typing a
        // plate.
        if (Feature.Account.isEnabled() && Settings.isUserAuthenticated()) {
            binding.descriptionTextView.text = appCtx.getString(R.string.earlyCheckIn_vehicle_description_choose)
            binding.licensePlateEditText.visibility = View.GONE
            binding.licensePlateProgressBar.visibility = View.GONE
            binding.vehiclePickerContainer.visibility = View.VISIBLE

            val vehicle = viewModel.vehicle
            if (vehicle != null) {
                // The field shows both parts only when they differ: a vehicle named Family car
                // with plate AB12345 shows Family car AB12345, and one whose name equals its plate
                // shows only AB12345. With no vehicle, the field text is left as it was.
                if (vehicle.name != vehicle.licensePlate) {
                    binding.vehiclePickerEditText.setText("${vehicle.name} ${vehicle.licensePlate}")
                } else {
                    binding.vehiclePickerEditText.setText(vehicle.licensePlate)
                }
            }
            binding.vehiclePickerProgressBar.visibility = if (viewModel.isValidating) View.VISIBLE else View.GONE
            // The flag passed is true while the vehicle is invalid or still being validated.
            binding.vehiclePickerEditText.setValidation(!viewModel.isValid || viewModel.isValidating)
            binding.vehiclePickerEditText.setOnClickListener { actionsDelegate.showVehicleSelector(viewModel.vehicle) }
        } else {
            binding.descriptionTextView.text = appCtx.getString(R.string.earlyCheckIn_vehicle_description_add)
            binding.licensePlateEditText.setText(viewModel.vehicle?.licensePlate.orEmpty())
            binding.licensePlateEditText.visibility = View.VISIBLE
            binding.vehiclePickerContainer.visibility = View.GONE
            // Typing is blocked while a check runs, and the spinner beside the field is shown
            // instead.
            binding.licensePlateEditText.isEnabled = viewModel.isValidating.not()
            binding.licensePlateProgressBar.visibility = if (viewModel.isValidating) View.VISIBLE else View.GONE
            binding.licensePlateEditText.setValidation(!viewModel.isValid || viewModel.isValidating)
            binding.licensePlateEditText.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) onLicensePlateAdded() }
            binding.licensePlateEditText.setOnEditorActionListener(::onEditorAction)
            binding.licensePlateEditText.addTextChangedListener(TextChangeListener(::onLicensePlateUpdated))

            // Commit the entered plate once the keyboard is closed
            keyboardVisibilityEventListener = KeyboardVisibilityEvent.registerEventListener(MainActivity.shared) { isOpen ->
                if (isOpen.not()) {
                    onLicensePlateAdded()
                }
            }
        }
    }

    private fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action is consumed; any other action returns false so the platform handles
        // it as usual.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            onLicensePlateAdded()
            true
        } else {
            false
        }
    }

    private fun onLicensePlateAdded() {
        delegate?.licensePlateAdded(binding.licensePlateEditText.text.toString())
    }

    /**
     * Runs on every text change, unlike onLicensePlateAdded, which runs only on the commit
     * triggers set up in bind.
     */
    private fun onLicensePlateUpdated() {
        delegate?.licensePlateUpdated(binding.licensePlateEditText.text.toString())
    }

    override fun onViewRecycled() {
        // Stops keyboard events from committing plate text for a row that is no longer shown.
        keyboardVisibilityEventListener?.unregister()
        binding.licensePlateEditText.removeTextChangedListener(TextChangeListener(::onLicensePlateUpdated))
    }
}
