/*
 * Converts between pixels and dp with the system display density, and builds millisecond counts
 * from plain numbers.
 */
package dk.telnerex.extensions

import android.content.res.Resources

/**
 * The division truncates, so with density 2.75, 100 px gives 36 dp.
 */
val Int.pxToDp: Int
  get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.dpToPx: Int
  get() = (this * Resources.getSystem().displayMetrics.density).toInt()

// Callers also use the Java form of dpToPx.
@JvmName("dpToPxOf") fun getDpToPx(dp: Int): Int = dp.dpToPx

fun Int.milliseconds(): Long {
  return this.toLong()
}

fun Long.millisecondsAsNano(): Long {
  return (this * 1000000)
}

fun Int.seconds(): Long {
  return this.toLong() * 1000
}
