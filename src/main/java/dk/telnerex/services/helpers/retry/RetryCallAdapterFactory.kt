/*
 * Adds fixed-interval retries to asynchronous Retrofit calls whose service method carries the
 * Retry annotation. The factory reads the annotation and wraps the next adapter in the chain. That
 * adapter wraps each call in RetryingCall when the retry count is positive. On enqueue,
 * RetryingCall installs a RetryCallback that counts attempts. The callback either forwards the
 * outcome to the caller's callback or schedules the next clone after the delay. The counter lives
 * in that one callback, so every clone scheduled from one enqueue shares it.
 */
package dk.telnerex.services.helpers.retry

import java.lang.reflect.Type
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger


import okhttp3.Request

import okio.Timeout

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 *
 * CallAdapter helper for Retrofit, using the [Retry] annotation
 *
 * You can add this when you instantiate the Retrofit object in network manager :)
 *
 */
class RetryCallAdapterFactory : CallAdapter.Factory() {

    /**
     * Always returns an adapter, even for methods without the annotation. Those methods get zero
     * retries and so pass through unchanged.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val retry = getRetry(annotations)
        val interval = retry?.delay ?: 0
        val maxRetries = retry?.max ?: 0

        // Passing this factory as the one to skip makes Retrofit return the next matching adapter.
        // The retry wrapper then layers over whatever would otherwise have handled the return
        // type.
        val delegated = retrofit.nextCallAdapter(this, returnType, annotations)
        @Suppress("UNCHECKED_CAST")
        return RetryCallAdapter(
            delegated = delegated as CallAdapter<Any, Any>,
            maxRetries = maxRetries,
            delay = interval,
        )
    }

    private fun getRetry(annotations: Array<out Annotation>): Retry? {
        for (annotation in annotations) {
            if (annotation is Retry) {
                return annotation
            }
        }
        return null
    }

    class RetryCallAdapter<R, T>(
        private val delegated: CallAdapter<R, T>,
        private val maxRetries: Int,
        private val delay: Long,
    ) : CallAdapter<R, T> {

        override fun responseType(): Type {
            return delegated.responseType()
        }

        override fun adapt(call: Call<R>): T {
            // A max of zero, whether from a missing annotation or an explicit value, skips
            // wrapping entirely.
            val adapted: Call<R> = if (maxRetries > 0) {
                RetryingCall(
                    call = call,
                    maxRetries = maxRetries,
                    delay = delay,
                )
            } else {
                call
            }
            return delegated.adapt(adapted)
        }
    }

    class RetryingCall<R>(
        private val call: Call<R>,
        private val maxRetries: Int,
        private val delay: Long,
    ) : Call<R> {

        /**
         * The clone wraps a clone of the inner call with the same limits, so a cloned call gets
         * its own counter once it is enqueued.
         */
        override fun clone(): Call<R> = RetryingCall(
            call = call.clone(),
            maxRetries = maxRetries,
            delay = delay,
        )

        /**
         * Synchronous execution goes straight to the inner call; only enqueue applies retries.
         */
        override fun execute(): Response<R> {
            return call.execute()
        }

        override fun enqueue(callback: Callback<R>) {
            call.enqueue(
                RetryCallback(
                    call = call,
                    callback = callback,
                    maxRetries = maxRetries,
                    delay = delay,
                )
            )
        }

        override fun cancel() = call.cancel()

        override fun request(): Request = call.request()

        override fun isExecuted(): Boolean = call.isExecuted

        override fun isCanceled(): Boolean = call.isCanceled

        override fun timeout(): Timeout = call.timeout()
    }

    class RetryCallback<T>(
        private val call: Call<T>,
        private val callback: Callback<T>,
        private val maxRetries: Int,
        private val delay: Long,
    ) : Callback<T> {

        /**
         * Shared by every retry scheduled from this callback, since the same instance is passed
         * along with each clone.
         */
        private val retryCount = AtomicInteger(0)

        override fun onResponse(call: Call<T>, response: Response<T>) {
            // A success or a 404 is delivered at once, and any other status retries until the
            // counter passes maxRetries. With max = 3, the fourth non-successful response raises
            // the count to 4 and is delivered, after the first attempt and three retries.
            if (response.isSuccessful || response.code() == 404 || retryCount.incrementAndGet() > maxRetries) {
                callback.onResponse(call, response)
            } else {
                retryCall()
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Checks the wrapped original call, which is what RetryingCall.cancel reaches, so
            // cancelling ends the loop instead of rescheduling.
            if (this.call.isCanceled) {
                callback.onFailure(call, t)
                return
            }
            if (retryCount.incrementAndGet() > maxRetries) {
                if (maxRetries > 0) {
                    // When retries run out, the last throwable is replaced by a TimeoutException
                    // that names the limit.
                    val exception = TimeoutException("No retries left after $maxRetries attempts.")
                    callback.onFailure(call, exception)
                } else {
                    callback.onFailure(call, t)
                }
            } else {
                retryCall()
            }
        }

        private fun retryCall() {
            // Each retry enqueues a fresh clone of the first call. The caller's callback then
            // receives that clone.
            call.enqueueCloneAfter(delay, this)
        }
    }

    companion object {
        fun create() = RetryCallAdapterFactory()
    }
}
