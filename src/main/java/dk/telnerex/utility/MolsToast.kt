/*
 * Builds a toast tinted with the primary color and white message text, places it bottom-center,
 * shows it at once and returns it.
 */
package dk.telnerex.utility

import android.content.Context
import android.graphics.PorterDuff
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import dk.telnerex.R
import dk.telnerex.extensions.dpToPx

/**
 * Private constructor means it is never instantiated; makeText is the entry point.
 */
class MolsToast private constructor() {
    companion object {
        fun makeText(context: Context, @StringRes resId: Int, duration: Int = Toast.LENGTH_LONG): Toast {
            val toast = Toast.makeText(context, resId, duration)

            // The ?. chain skips tinting when the toast exposes no view or background.
            toast.view?.background?.setColorFilter(
                    ContextCompat.getColor(context, R.color.colorPrimary),
                    PorterDuff.Mode.SRC_IN
            )

            toast.view?.findViewById<TextView>(android.R.id.message)?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.whiteTextColor))
            }

            toast.apply {
                // Offset is 70 dp above the bottom edge, converted to pixels.
                setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 70.dpToPx)
                show()
            }
            return toast
        }
    }
}
