/*
 * ViewPager whose touch paging can be switched off through swipeEnabled.
 */
package dk.telnerex.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * View pager whose swiping can be turned off through [swipeEnabled]
 */
class CustomViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

	var swipeEnabled = true

	/**
	 * When disabled, both handlers return false, so swipes neither change pages nor are taken from
	 * child views.
	 */
	override fun onTouchEvent(event: MotionEvent) = if (swipeEnabled) {
		super.onTouchEvent(event)
	} else {
		false
	}

	override fun onInterceptTouchEvent(event: MotionEvent) = if (swipeEnabled) {
		super.onInterceptTouchEvent(event)
	} else {
		false
	}

}
