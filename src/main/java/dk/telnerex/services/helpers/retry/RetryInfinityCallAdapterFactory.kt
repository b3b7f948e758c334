/*
 * Adds unlimited retries at a fixed interval to asynchronous Retrofit calls whose service method
 * carries RetryInfinity. The factory detects the annotation and wraps the next adapter, which
 * wraps each call in RetryingCall only when the annotation is present. RetryingCall's enqueue
 * installs a RetryCallback that reschedules a clone after the delay. It does so on every failure
 * and on every non-successful status other than 404. There is no counter: the loop ends only on a
 * success, a 404 or a cancelled original call.
 */
package dk.telnerex.services.helpers.retry

import java.lang.reflect.Type


import okhttp3.Request

import okio.Timeout

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 *
 * CallAdapter helper for Retrofit, using the [RetryInfinity] annotation
 *
 * You can add this when you instantiate the Retrofit object in network manager :)
 *
 */
class RetryInfinityCallAdapterFactory : CallAdapter.Factory() {

    /**
     * Without the annotation an adapter is still returned, with itShouldRetry false, so calls pass
     * through unwrapped.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val retry = getRetry(annotations)
        val retryInterval = retry != null
        val interval = retry?.delay ?: 0

        // Skipping this factory lets the next adapter for the return type do the real adaptation
        // around the possibly wrapped call.
        val delegated = retrofit.nextCallAdapter(this, returnType, annotations)
        @Suppress("UNCHECKED_CAST")
        return RetryCallAdapter(
            delegated = delegated as CallAdapter<Any, Any>,
            itShouldRetry = retryInterval,
            delay = interval,
        )
    }

    private fun getRetry(annotations: Array<out Annotation>): RetryInfinity? {
        for (annotation in annotations) {
            if (annotation is RetryInfinity) {
                return annotation
            }
        }
        return null
    }

    class RetryCallAdapter<R, T>(
        private val delegated: CallAdapter<R, T>,
        private val itShouldRetry: Boolean,
        private val delay: Long,
    ) : CallAdapter<R, T> {

        override fun responseType(): Type {
            return delegated.responseType()
        }

        override fun adapt(call: Call<R>): T {
            // Presence of the annotation is the only switch; a delay of 0 is still wrapped and
            // retried.
            val adapted: Call<R> = if (itShouldRetry) {
                RetryingCall(
                    call = call,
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
        private val delay: Long,
    ) : Call<R> {

        /**
         * Cloning keeps the delay and wraps a clone of the inner call.
         */
        override fun clone(): Call<R> = RetryingCall(
            call = call.clone(),
            delay = delay,
        )

        /**
         * Only enqueue retries; execute runs the inner call once.
         */
        override fun execute(): Response<R> {
            return call.execute()
        }

        override fun enqueue(callback: Callback<R>) {
            call.enqueue(
                RetryCallback(
                    call = call,
                    callback = callback,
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
        private val delay: Long,
    ) : Callback<T> {

        override fun onResponse(call: Call<T>, response: Response<T>) {
            // A 404 is passed on as a final response rather than retried. Other error statuses,
            // such as 500, reschedule with no limit, and the caller sees nothing until the loop
            // ends.
            if (response.isSuccessful || response.code() == 404) {
                callback.onResponse(call, response)
            } else {
                retryCall()
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Failures reschedule unless the call was cancelled; a cancelled call is handed to
            // the caller through callback.onFailure.
            if (this.call.isCanceled) {
                callback.onFailure(call, t)
                return
            }
            retryCall()
        }

        private fun retryCall() {
            // Each attempt enqueues a new clone of the first call. The same callback is reused
            // for it.
            call.enqueueCloneAfter(delay, this)
        }
    }

    companion object {
        fun create() = RetryInfinityCallAdapterFactory()
    }
}
