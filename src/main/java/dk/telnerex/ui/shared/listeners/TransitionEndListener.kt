/*
 * Turns Transition.TransitionListener into a single lambda that runs in onTransitionEnd; the
 * start, cancel, pause and resume callbacks are left empty.
 */
package dk.telnerex.ui.shared.listeners

import android.transition.Transition

class TransitionEndListener(
    private val onTransitionEnd: () -> Unit
) : Transition.TransitionListener {

    override fun onTransitionEnd(transition: Transition) {
        onTransitionEnd()
    }

    override fun onTransitionStart(transition: Transition) {
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }
}
