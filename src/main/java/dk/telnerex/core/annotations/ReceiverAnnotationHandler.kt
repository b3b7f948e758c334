/*
 * Connects methods annotated with Receiver to local broadcasts, bounded by the owning fragment's
 * or activity's lifecycle. The handler is a LifecycleObserver. Each create, start or resume event
 * registers receivers for the annotated functions whose registerAt names that phase, and the
 * matching destroy, stop or pause event unregisters them. Live receivers are kept in a map keyed
 * by phase. When a broadcast arrives, its receiver calls the annotated function with the fragment,
 * or the activity when there is no fragment, as the only argument.
 */
package dk.telnerex.core.annotations

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dk.telnerex.ui.shared.BaseActivity
import kotlin.reflect.KFunction

/**
 * The fragment takes precedence over the activity both as the call target and as the context
 * source.
 */
class ReceiverAnnotationHandler(
    private val functionsWithReceiveAnnotation: List<KFunction<*>>,
    private val sourceFragment: Fragment?,
    private val sourceActivity: BaseActivity<*>? = null,
) : LifecycleObserver {

    /**
     * One list per phase; unregistering empties a list but keeps its key.
     */
    private var broadcastReceiversByRegistration = mutableMapOf<Receiver.RegisterAt, MutableList<BroadcastReceiver>>()

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        registerLocalBroadcastReceiverIf(Receiver.RegisterAt.OnCreateOnDestroy)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        registerLocalBroadcastReceiverIf(Receiver.RegisterAt.OnStartOnStop)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        registerLocalBroadcastReceiverIf(Receiver.RegisterAt.OnResumeOnPause)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        unregisterLocalBroadcastReceiver(Receiver.RegisterAt.OnResumeOnPause)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        unregisterLocalBroadcastReceiver(Receiver.RegisterAt.OnStartOnStop)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        unregisterLocalBroadcastReceiver(Receiver.RegisterAt.OnCreateOnDestroy)
    }

    /**
     * Only the first Receiver annotation on a function is read, and functions without one are
     * skipped. A null from registration stores nothing, so the matching unregister step has
     * nothing to remove.
     */
    private fun registerLocalBroadcastReceiverIf(registerAt: Receiver.RegisterAt) {
        functionsWithReceiveAnnotation.forEach { function ->
            function.annotations.filterIsInstance(Receiver::class.java)
                .firstOrNull()
                ?.let { receiver ->
                    if (receiver.registerAt == registerAt) {
                        // The annotated function is invoked on the owning fragment or activity
                        registerLocalBroadcastReceiver(receiver.actions) {
                            function.call(sourceFragment ?: sourceActivity)
                        }?.also { broadcastReceiver ->
                            if (!broadcastReceiversByRegistration.containsKey(receiver.registerAt)) {
                                broadcastReceiversByRegistration[receiver.registerAt] = mutableListOf()
                            }
                            broadcastReceiversByRegistration[receiver.registerAt]?.add(broadcastReceiver)
                        }
                    }
                }
        }
    }

    private fun registerLocalBroadcastReceiver(actions: Array<String>, callback: () -> Unit): BroadcastReceiver? {
        // A fragment that is not attached has a null context, so the activity is tried next; with
        // neither, no receiver is created.
        val context = sourceFragment?.context ?: sourceActivity ?: return null
        val intentFilter = IntentFilter()
        actions.forEach { action ->
            intentFilter.addAction(action)
        }
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The intent is ignored, so every listed action triggers the same call.
                callback()
            }
        }
        // LocalBroadcastManager is a per-application singleton, so any of the owner's contexts
        // reaches the same instance.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter)
        return broadcastReceiver
    }

    private fun unregisterLocalBroadcastReceiver(forReceiver: Receiver.RegisterAt) {
        broadcastReceiversByRegistration[forReceiver]?.forEach { broadcastReceiver ->
            unregisterLocalBroadcastReceiver(broadcastReceiver)
        }
        // Clearing after unregistering keeps the next pause, stop or destroy from unregistering
        // the same receivers twice.
        broadcastReceiversByRegistration[forReceiver]?.clear()
    }

    private fun unregisterLocalBroadcastReceiver(receiver: BroadcastReceiver) {
        val context = sourceFragment?.context ?: sourceActivity ?: return
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}
