/*
 * Turns Animation.AnimationListener into a single lambda that runs when an animation ends; start
 * and repeat events do nothing.
 */
package dk.telnerex.ui.shared.listeners

import android.view.animation.Animation

class AnimationEndListener(
    private val onAnimationEnd: () -> Unit
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        onAnimationEnd()
    }
}
