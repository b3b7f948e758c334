/*
 * Converts doubles between dp and pixels by screen density, from seconds to milliseconds, and into
 * price text.
 */
package dk.telnerex.extensions

import android.content.res.Resources

import java.text.DecimalFormat

val Double.pxToDp: Double get() = (this / Resources.getSystem().displayMetrics.density)
val Double.dpToPx: Double get() = (this * Resources.getSystem().displayMetrics.density)

fun Double.seconds(): Long = (this * 1000).toLong()
fun Double.formatPrice(): String {
    // Drops the fraction, so 1234.9 formats as 1,234 under an English locale's grouping.
    val price = this.toInt()
    val priceFormat = DecimalFormat()
    return priceFormat.format(price)
}
