/*
 * Inflates any generated view binding by calling its static inflate method through reflection. It
 * passes false for attach, so the parent only supplies layout params and the caller must add the
 * view itself.
 */
package dk.telnerex.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

inline fun <reified V : ViewBinding> ViewGroup.toBinding(): V {
    return V::class.java
        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, LayoutInflater.from(context), this, false)
            as V
}
