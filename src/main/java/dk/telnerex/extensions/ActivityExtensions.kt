/*
 * Extension functions on FragmentActivity that hide the soft keyboard and show simple alert
 * dialogs. Each alert builds an AlertDialog with the R.style.AlertDialog theme and makes it
 * non-cancelable, so it closes only through a button. Button clicks go to an optional callback.
 * The builder is then passed to showWithDarkStyle, which swaps in a custom layout and skips
 * showing if the activity is finishing. The two-button variants report the user's choice as a
 * Boolean: true for the positive button, false for the negative one.
 */
package dk.telnerex.extensions

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import dk.telnerex.R

fun FragmentActivity.hideKeyboard() {
    val imm: InputMethodManager = getSystemService(FragmentActivity.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view: View? = this.currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) view = View(this)
    // Passing 0 as flags hides the keyboard without limiting it to keyboards that were shown
    // implicitly.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Title and message are string resource ids. The single button's label comes from
 * R.string.dialog_ok, and completed runs only when that button is clicked.
 */
fun FragmentActivity.showAlertWithOkAction(@StringRes title: Int, @StringRes message: Int, completed: (() -> Unit)? = null) {
    AlertDialog.Builder(this, R.style.AlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(this.getString(R.string.dialog_ok)) { _, _ ->
                completed?.invoke()
            }
            .showWithDarkStyle()
}

/**
 * Same dialog as the resource-id overload, but it takes text that has already been resolved, for
 * example text built at runtime.
 */
fun FragmentActivity.showAlertWithOkAction(title: String, message: String, completed: (() -> Unit)? = null) {
    AlertDialog.Builder(this, R.style.AlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(this.getString(R.string.dialog_ok)) { _, _ ->
                completed?.invoke()
            }
            .showWithDarkStyle()
}

/**
 * cancelText and confirmText are resource ids resolved with getString. The negative button calls
 * completed with false and the positive button with true.
 */
fun FragmentActivity.showAlertWithPositiveNegativeActions(@StringRes title: Int, @StringRes message: Int, @StringRes cancelText: Int, @StringRes confirmText: Int, completed: ((Boolean) -> Unit)? = null) {
    AlertDialog.Builder(this, R.style.AlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(this.getString(cancelText)) { _, _ ->
                completed?.invoke(false)
            }
            .setPositiveButton(this.getString(confirmText)) { _, _ ->
                completed?.invoke(true)
            }
            .showWithDarkStyle()
}

fun FragmentActivity.showAlertWithPositiveNegativeActions(title: String, message: String, cancelText: String, confirmText: String, completed: ((Boolean) -> Unit)? = null) {
    AlertDialog.Builder(this, R.style.AlertDialog)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setNegativeButton(cancelText) { _, _ ->
            completed?.invoke(false)
        }
        .setPositiveButton(confirmText) { _, _ ->
            completed?.invoke(true)
        }
        .showWithDarkStyle()
}

/**
 * The labels come from R.string.dialog_no and R.string.dialog_yes. Yes maps to true and no maps to
 * false.
 */
fun FragmentActivity.showAlertWithYesNoActions(title: String, message: String, completed: ((Boolean) -> Unit)? = null) {
    AlertDialog.Builder(this, R.style.AlertDialog)
      .setTitle(title)
      .setMessage(message)
      .setCancelable(false)
      .setNegativeButton(this.getString(R.string.dialog_no)) { _, _ ->
        completed?.invoke(false)
      }
      .setPositiveButton(this.getString(R.string.dialog_yes)) { _, _ ->
        completed?.invoke(true)
      }
      .showWithDarkStyle()
}
