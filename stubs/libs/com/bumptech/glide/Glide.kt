/*
 * Stand-in for the unserved library Glide (com.github.bumptech.glide:glide), written from the
 * app's chains `with(context).asBitmap().load(url).placeholder(id).fallback(id).into(imageView)`.
 * It really loads: the placeholder shows at once, the image is fetched over HTTP(S) (or any URL
 * java.net.URL opens) on a background thread, decoded with BitmapFactory, kept in a small memory
 * cache and set on the main thread, unless the view has been given another request meanwhile (as
 * in recycled list rows). A null or blank URL shows the fallback (else the placeholder). A failed
 * load leaves the placeholder.
 */
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.LruCache
import android.widget.ImageView
import java.net.HttpURLConnection
import java.net.URL
import java.util.WeakHashMap
import java.util.concurrent.Executors

object Glide {
    @JvmStatic
    fun with(context: Context): RequestManager = RequestManager()
}

class RequestManager internal constructor() {
    fun asBitmap(): RequestBuilder = RequestBuilder()
}

class RequestBuilder internal constructor() {
    private var url: String? = null
    private var placeholderId = 0
    private var fallbackId = 0

    fun load(url: String?): RequestBuilder = apply { this.url = url }

    fun placeholder(resourceId: Int): RequestBuilder = apply { placeholderId = resourceId }

    fun fallback(resourceId: Int): RequestBuilder = apply { fallbackId = resourceId }

    /** Call on the main thread, like Glide's own. */
    fun into(view: ImageView) {
        val request = Any()
        pending[view] = request
        val source = url?.takeIf { it.isNotBlank() }
        if (source == null) {
            show(view, if (fallbackId != 0) fallbackId else placeholderId)
            return
        }
        memory.get(source)?.let {
            view.setImageBitmap(it)
            return
        }
        show(view, placeholderId)
        loader.execute {
            val bitmap = fetch(source)?.also { memory.put(source, it) }
            Handler(Looper.getMainLooper()).post {
                if (pending[view] === request) {
                    pending.remove(view)
                    if (bitmap != null) view.setImageBitmap(bitmap)
                }
            }
        }
    }

    private fun show(view: ImageView, resourceId: Int) =
        if (resourceId != 0) view.setImageResource(resourceId) else view.setImageDrawable(null)

    private companion object {
        val pending = WeakHashMap<ImageView, Any>()
        val loader = Executors.newFixedThreadPool(3) { r -> Thread(r, "glide-standin").apply { isDaemon = true } }
        val memory = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8 / 1024).toInt()) {
            override fun sizeOf(key: String, value: Bitmap) = maxOf(1, value.byteCount / 1024)
        }

        fun fetch(source: String): Bitmap? = try {
            val connection = URL(source).openConnection().apply {
                connectTimeout = 15_000
                readTimeout = 15_000
            }
            try {
                if (connection is HttpURLConnection && connection.responseCode !in 200..299) {
                    throw java.io.IOException("HTTP ${connection.responseCode}")
                }
                connection.getInputStream().use { BitmapFactory.decodeStream(it) }
            } finally {
                (connection as? HttpURLConnection)?.disconnect()
            }
        } catch (e: Exception) {
            Log.w("Glide", "could not load $source: $e")
            null
        }
    }
}
