package dk.telnerex.core.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The app's entry to Glide, as Glide's annotation processor would generate it from GlideModule
 * (the processor is not run here). GlideModule sets no options, so this hands over to Glide.
 */
object GlideApp {
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}
