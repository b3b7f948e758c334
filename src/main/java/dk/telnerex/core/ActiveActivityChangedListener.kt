package dk.telnerex.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the activity lifecycle and reports the activity that is in front: the activity when it
 * resumes, and null when the activity in front pauses (or is destroyed while still reported).
 */
abstract class ActiveActivityChangedListener : Application.ActivityLifecycleCallbacks {

    private var activeActivity: Activity? = null

    abstract fun onActiveActivityChanged(activeActivity: Activity?)

    override fun onActivityResumed(activity: Activity) {
        setActiveActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // A later activity may already have resumed; only the one in front is cleared.
        if (activeActivity === activity) {
            setActiveActivity(null)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activeActivity === activity) {
            setActiveActivity(null)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    private fun setActiveActivity(activity: Activity?) {
        activeActivity = activity
        onActiveActivityChanged(activity)
    }
}
