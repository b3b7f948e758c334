/*
 * Changes a TextView's price text with a flip animation. The view rotates edge-on, the text is
 * swapped while it is invisible, and it rotates back in.
 */
package dk.telnerex.extensions

import android.widget.TextView

fun TextView.animatePriceChange(newPrice: Double) {
    animatePriceChange(newPrice.formatPrice())
}

fun TextView.animatePriceChange(newPrice: String) {
    if (newPrice == this.text) {
        return
    }

    this.animate()
        .withLayer()
        .rotationX(90f)
        .setDuration(500L)
        .withEndAction {
            // Starting the second half at -90 degrees makes the new text turn in from the opposite
            // side, so the whole change takes two 500 ms phases.
            this.text = newPrice
            this.rotationX = -90f

            this.animate()
                .withLayer()
                .rotationX(0f)
                .setDuration(500L)
                .start()
        }
        .start()
}
