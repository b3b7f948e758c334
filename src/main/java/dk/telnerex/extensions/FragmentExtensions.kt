/*
 * Lets a fragment reach its host activity for snackbars, the keyboard and alert dialogs. Alerts
 * are shown only when the host is a MainActivity, and otherwise the call does nothing and no
 * callback runs. The OK-style alerts wrap the callback so it is dropped once the fragment is
 * finishing, removed, detached or not added. The two-button alerts pass the callback through
 * unchanged.
 */
package dk.telnerex.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import dk.telnerex.ui.navigation.MainActivity

/**
 * Read this only while the fragment is attached, because the non-null assertions throw otherwise.
 */
val Fragment.snackbarSourceView: View
    get() = activity!!.findViewById<View>(android.R.id.content)!!

/**
 * Hides the soft keyboard using the focused view's window token, or the token of a new View when
 * nothing has focus.
 */
fun Fragment.hideKeyboard() {
    (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            (activity?.currentFocus ?: View(activity)).windowToken, 0)
}

fun Fragment.isFinishing(): Boolean {
    return activity == null || activity?.isFinishing == true || isRemoving || isDetached || !isAdded
}

// Callers read isFinishing both as a property and as a call.
val Fragment.isFinishing: Boolean @JvmName("isFinishingProperty") get() = isFinishing()

fun Fragment.showAlertWithOkAction(@StringRes title: Int, @StringRes message: Int, completed: (() -> Unit)? = null) {
    (activity as? MainActivity)?.showAlertWithOkAction(title, message) {
        if (!isFinishing()) {
            completed?.invoke()
        }
    }
}

fun Fragment.showAlertWithOkAction(title: String, message: String, completed: (() -> Unit)? = null) {
    (activity as? MainActivity)?.showAlertWithOkAction(title, message) {
        if (!isFinishing()) {
            completed?.invoke()
        }
    }
}

fun Fragment.showAlertWithPositiveNegativeActions(@StringRes title: Int, @StringRes message: Int, @StringRes cancelText: Int, @StringRes confirmText: Int, completed: ((actionConfirm: Boolean) -> Unit)? = null) {
    (activity as? MainActivity)?.showAlertWithPositiveNegativeActions(title, message, cancelText, confirmText, completed)
}

fun Fragment.showAlertWithPositiveNegativeActions(title: String, message: String, cancelText: String, confirmText: String, completed: ((actionConfirm: Boolean) -> Unit)? = null) {
    (activity as? MainActivity)?.showAlertWithPositiveNegativeActions(title, message, cancelText, confirmText, completed)
}
