/*
 * Adds retries with doubling delays to asynchronous Retrofit calls whose service method carries
 * RetryWithExponentialDelay. The factory reads delay and max from the annotation and wraps the
 * next adapter; calls are wrapped in RetryingCall only when max is positive. Each enqueue creates
 * one RetryCallback holding both an attempt counter and the current delay. That callback is reused
 * for every clone it schedules, so both values grow across the retries of one request. Outcomes
 * reach the caller's callback on success, on 404, on cancellation, or once the counter passes max.
 */
package dk.telnerex.services.helpers.retry

import java.lang.reflect.Type
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong


import okhttp3.Request

import okio.Timeout

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 *
 * CallAdapter helper for Retrofit, using the [RetryWithExponentialDelay] annotation
 *
 * You can add this when you instantiate the Retrofit object in network manager :)
 *
 */
class RetryWithExponentialDelayCallAdapterFactory : CallAdapter.Factory() {

    /**
     * Returns an adapter for every method; a missing annotation yields max 0, which leaves calls
     * unwrapped.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val retry = getRetry(annotations)
        val interval = retry?.delay ?: 0
        val maxRetries = retry?.max ?: 0

        val delegated = retrofit.nextCallAdapter(this, returnType, annotations)
        @Suppress("UNCHECKED_CAST")
        return RetryCallAdapter(
            delegated = delegated as CallAdapter<Any, Any>,
            maxRetries = maxRetries,
            delay = interval,
        )
    }

    private fun getRetry(annotations: Array<out Annotation>): RetryWithExponentialDelay? {
        for (annotation in annotations) {
            if (annotation is RetryWithExponentialDelay) {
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
            // A positive max is the only switch; the delay is not checked, and a delay of 0 stays
            // 0 after every doubling.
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
         * The clone starts from the base delay again, because the delay state lives in the
         * callback created at enqueue.
         */
        override fun clone(): Call<R> = RetryingCall(
            call = call.clone(),
            maxRetries = maxRetries,
            delay = delay,
        )

        /**
         * Synchronous calls bypass the retry logic and run the inner call once.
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
        delay: Long,
    ) : Callback<T> {

        private val retryCount = AtomicInteger(0)
        /**
         * Holds the delay used by the most recently scheduled retry, starting at the annotation's
         * base value.
         */
        private val exponentialDelay = AtomicLong(delay)

        override fun onResponse(call: Call<T>, response: Response<T>) {
            // With max = 3, non-successful statuses other than 404 are retried until the fourth
            // one raises the counter to 4 and is delivered as it is.
            if (response.isSuccessful || response.code() == 404 || retryCount.incrementAndGet() > maxRetries) {
                callback.onResponse(call, response)
            } else {
                retryCall()
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Cancelling the original call, which RetryingCall.cancel reaches, ends the loop and
            // gives the caller the raw throwable.
            if (this.call.isCanceled) {
                callback.onFailure(call, t)
            } else if (retryCount.incrementAndGet() > maxRetries) {
                if (maxRetries > 0) {
                    // Exhausted retries replace the last throwable with a TimeoutException.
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
            // Doubling happens before scheduling, so the first retry already waits twice the base.
            // With delay = 100 and max = 3, the waits are 200, 400 and 800.
            exponentialDelay.set(exponentialDelay.get() * 2)
            // Every retry enqueues a fresh clone of the first call.
            call.enqueueCloneAfter(exponentialDelay.get(), this)
        }
    }

    companion object {
        fun create() = RetryWithExponentialDelayCallAdapterFactory()
    }
}
