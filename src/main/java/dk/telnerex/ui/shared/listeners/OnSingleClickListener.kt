package dk.telnerex.ui.shared.listeners

import android.view.View

/**
 * Prevents a click action to be called more than once.
 *
 * The normal OnClick interface is able to handle the same click action more
 * than once.  In the event users hammer away on the selection event, multiple
 * dialogs show up, multiple actions are performed or multiple intents are
 * generated.
 *
 * Use this click wrapper to prevent situations like this.  Only allow a single
 * click to be performed per every 2 seconds.
 *
 * @property onClickListener The OnClickListener that is used
 */
class OnSingleClickListener(private val onClickListener: View.OnClickListener) : View.OnClickListener {
    constructor(listener: (View) -> Unit) : this(View.OnClickListener { listener(it) })

    /**
     * Starting at 0 means the very first click always passes.
     */
    private var previousClickTimeMillis: Long = 0L
    override fun onClick(v: View) {
        val timeMillis = System.currentTimeMillis()
        // Clicks arriving within 2000 ms of the last accepted one are dropped, not queued.
        // Example: accepted at t=5000, a click at 6999 is ignored, one at 7000 runs.
        if (timeMillis >= previousClickTimeMillis + DELAY_MILLIS) {
            previousClickTimeMillis = timeMillis
            onClickListener.onClick(v)
        }
    }

    companion object {
        private const val DELAY_MILLIS: Long = 2000
    }
}
