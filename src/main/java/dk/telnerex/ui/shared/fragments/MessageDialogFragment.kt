/*
 * Shows a message dialog with up to two buttons and reports which one was pressed through the
 * fragment result API. init reads the title, message and button labels from the navigation
 * arguments and hides any button whose label is null. Each button posts under one shared request
 * key, with a true or false flag, and then calls close.
 */
package dk.telnerex.ui.shared.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import dk.telnerex.databinding.DialogMessageBinding
import dk.telnerex.ui.shared.BaseDialogFragment

class MessageDialogFragment : BaseDialogFragment<DialogMessageBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogMessageBinding =
        DialogMessageBinding::inflate

    override fun init() {
        // With no arguments there is nothing to read, so the dialog navigates up and skips the
        // rest of init.
        val args = arguments ?: run {
            findNavController().navigateUp()
            return
        }
        val args2 = MessageDialogFragmentArgs.fromBundle(args)

        // Transparent dialog window background
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // title and message are string resource ids, resolved with getText so any styling in the
        // resource is kept.
        binding.titleTextView.text = getText(args2.title)
        binding.messageTextView.text = getText(args2.message)

        if (args2.primaryButton != null) {
            binding.primaryButton.text = args2.primaryButton
        } else {
            binding.primaryButton.visibility = View.GONE
        }

        if (args2.secondaryButton != null) {
            binding.secondaryButton.text = args2.secondaryButton
        } else {
            binding.secondaryButton.visibility = View.GONE
        }

        binding.primaryButton.setOnClickListener {
            setFragmentResult("PrimaryButtonPressedRequestKey", bundleOf("PrimaryButtonPressedResultKey" to true))
            close()
        }

        binding.secondaryButton.setOnClickListener {
            // The secondary button posts under the same request key as the primary one, so a
            // listener tells them apart only by the false value.
            setFragmentResult("PrimaryButtonPressedRequestKey", bundleOf("PrimaryButtonPressedResultKey" to false))
            close()
        }
    }

}
