/*
 * Moves blocks of work between the Android main thread and a shared pool of 10 background threads.
 * Main-thread work is posted to a Handler on the main Looper, and background work goes to
 * backgroundExecutor. The ensure* helpers run the block inline when the caller is already on the
 * wanted side and hand it off otherwise, so the block may run after they return.
 */
package dk.telnerex.extensions

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
// MARK: - Globals
//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

val backgroundExecutor: ScheduledExecutorService = Executors.newScheduledThreadPool(10)

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
// MARK: - Parallel tasks
//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

fun runOnMainThread(task: () -> Unit) {
  Handler(Looper.getMainLooper()).post { task() }
}

// in millis seconds
fun runOnMainThread(after: Long, task: () -> Unit) {
  Handler(Looper.getMainLooper()).postDelayed({ task() }, after)
}

fun runOnBackgroundThread(task: () -> Unit) {
  backgroundExecutor.execute { task() }
}

// in millis seconds
fun runOnBackgroundThread(after: Long, task: () -> Unit) {
  backgroundExecutor.schedule({
    task()
  }, after, TimeUnit.MILLISECONDS)
}

fun ensureOnBackgroundThread(task: () -> Unit) {
  // A thread without a Looper gets null here, and that still counts as a background thread.
  if (Looper.myLooper() != Looper.getMainLooper()) {
    task()
    return
  }

  runOnBackgroundThread {
    task()
  }
}

fun ensureOnMainThread(task: () -> Unit) {
  if (Looper.myLooper() != Looper.getMainLooper()) {
    // The task is posted rather than run at once, so the caller goes on before it runs.
    runOnMainThread {
      task()
    }
    return
  }

  task()
}
