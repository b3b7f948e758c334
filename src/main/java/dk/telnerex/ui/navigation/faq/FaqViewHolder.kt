/*
 * Draws one FAQ row and turns taps on it into animated open and close actions. bind fills in the
 * question and the HTML answer, sets the answer's visibility and the arrow from the expanded flag,
 * and installs a click handler. animate fades the answer in or out and swaps the arrow. Opening
 * tells the delegate before animating, while closing animates first and tells the delegate only
 * when the fade ends.
 */
package dk.telnerex.ui.navigation.faq

import android.text.Html
import android.text.method.LinkMovementMethod
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import dk.telnerex.R
import dk.telnerex.databinding.RowFaqItemBinding
import dk.telnerex.extensions.seconds
import dk.telnerex.ui.shared.BaseViewHolder
import dk.telnerex.ui.shared.listeners.TransitionEndListener
import splitties.init.appCtx

class FaqViewHolder(private val binding: RowFaqItemBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: FaqViewModel, faqActionsDelegate: FaqActionsDelegate) {
        // Bind texts.
        binding.questionTextView.setText(viewModel.question)
        binding.answerTextView.text =
            Html.fromHtml(
                appCtx.getString(viewModel.answer).replace("\n", "<br/>"),
                Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
            )
        // Needed for links in the answer to respond to taps.
        binding.answerTextView.movementMethod = LinkMovementMethod.getInstance()

        // Initially set visibility.
        binding.answerTextView.visibility = if (viewModel.expanded) View.VISIBLE else View.GONE
        binding.arrowImageView.setImageResource(
            if (viewModel.expanded) R.drawable.expand_button_up else R.drawable.expand_button_down
        )

        // Set listeners.
        binding.buttonLayout.setOnClickListener {
            // Captured before any change, so the end-of-fade callback still knows whether this tap
            // closed the row.
            val wasShown = (binding.answerTextView.visibility == View.VISIBLE)
            if (!wasShown) {
                faqActionsDelegate.expand(viewModel)
            }

            // Opens when hidden and closes when visible; after an opening fade the listener does
            // nothing.
            animate(
                !(binding.answerTextView.visibility == View.VISIBLE),
                TransitionEndListener {
                    if (wasShown) {
                        faqActionsDelegate.collapse()
                    }
                }
            )
        }
    }

    override fun onViewRecycled() {
        // Clearing the listener drops the handler's hold on the old view model and delegate.
        binding.buttonLayout.setOnClickListener(null)
    }

    fun animate(expand: Boolean, listener: Transition.TransitionListener? = null) {
        // Create transition.
        val transition = Fade()
        transition.duration = (0.2).seconds()
        transition.addListener(listener)
        // Must run before the visibility change below so the transition captures it and fades it.
        TransitionManager.beginDelayedTransition(itemView as ViewGroup, transition)

        // Animate.
        binding.answerTextView.visibility = if (expand) View.VISIBLE else View.GONE
        binding.arrowImageView.setImageResource(
            if (expand) R.drawable.expand_button_up else R.drawable.expand_button_down
        )
    }
}
