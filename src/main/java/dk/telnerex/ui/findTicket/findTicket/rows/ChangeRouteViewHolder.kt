/*
 * Binds a ChangeRouteViewModel to the route row. It shows the start and end place descriptions and
 * uses the two enable flags to set underline visibility and the direction icon. Taps go to
 * FindTicketActionsDelegate, and a direction tap plays a rotation and calls flipDirection only
 * when the animation ends.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import android.view.View
import android.view.animation.AnimationUtils
import dk.telnerex.R
import dk.telnerex.databinding.RowFindTicketChangeRouteBinding
import dk.telnerex.extensions.setOnSingleClickListener
import dk.telnerex.ui.findTicket.findTicket.FindTicketActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import dk.telnerex.ui.shared.listeners.AnimationEndListener
import splitties.init.appCtx

class ChangeRouteViewHolder(private val binding: RowFindTicketChangeRouteBinding) :
  BaseViewHolder(binding.root) {

  fun bind(viewModel: ChangeRouteViewModel, actionsDelegate: FindTicketActionsDelegate) {
    binding.fromLocationTextView.setText(viewModel.startLocation.description())
    binding.toLocationTextView.setText(viewModel.endLocation.description())
    // INVISIBLE rather than GONE keeps the underline's space, so disabling route change does not
    // shift the layout.
    binding.fromLocationUnderlineView.visibility =
      if (viewModel.routeChangeEnabled) View.VISIBLE else View.INVISIBLE
    binding.toLocationUnderlineView.visibility =
      if (viewModel.routeChangeEnabled) View.VISIBLE else View.INVISIBLE
    binding.changeDirectionImageView.setImageResource(
      if (viewModel.directionChangeEnabled)
        R.drawable.vector_drawable_change_direction_circle
      else
        R.drawable.vector_drawable_change_direction_circle_disabled
    )

    // Both location fields open the same route change with commuterRouteGroups, which may be null.
    // The flag is checked inside the listener, so a disabled row ignores taps but keeps its
    // listener.
    binding.fromLocationTextView.setOnSingleClickListener {
      if (viewModel.routeChangeEnabled) {
        actionsDelegate.changeRoute(viewModel.commuterRouteGroups)
      }
    }
    binding.toLocationTextView.setOnSingleClickListener {
      if (viewModel.routeChangeEnabled) {
        actionsDelegate.changeRoute(viewModel.commuterRouteGroups)
      }
    }

    // When clicking the direction button
    binding.changeDirectionImageView.setOnClickListener {
      // A disabled direction button still receives taps but ignores them, matching the greyed icon
      // chosen above.
      if (!viewModel.directionChangeEnabled) {
        return@setOnClickListener
      }
      val animation =
        AnimationUtils.loadAnimation(appCtx, R.anim.rotate_image)

      // When animation is stopped, call direction changed callback
      animation.setAnimationListener(AnimationEndListener {
        actionsDelegate.flipDirection()
      })

      // Start animation
      binding.changeDirectionImageView.startAnimation(animation)
    }
  }

  override fun onViewRecycled() {
    binding.fromLocationTextView.setOnClickListener(null)
    binding.toLocationTextView.setOnClickListener(null)
    binding.changeDirectionImageView.setOnClickListener(null)
  }
}
