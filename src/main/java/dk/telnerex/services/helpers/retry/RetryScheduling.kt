package dk.telnerex.services.helpers.retry

import java.util.Timer
import kotlin.concurrent.schedule
import retrofit2.Call
import retrofit2.Callback

/**
 * After the delay, enqueues a fresh clone of this call with the callback: a Call can run only
 * once. The timer's thread ends after that run, and a clone made after the call was cancelled is
 * cancelled too.
 */
internal fun <T> Call<T>.enqueueCloneAfter(delay: Long, callback: Callback<T>) {
    val timer = Timer()
    timer.schedule(delay) {
        timer.cancel()
        val next = clone()
        if (isCanceled) next.cancel()
        next.enqueue(callback)
    }
}
