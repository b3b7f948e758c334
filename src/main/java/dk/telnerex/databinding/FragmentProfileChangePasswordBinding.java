/*
 * Binds the fragment_profile_change_password layout: three EditText fields, five TextViews and a
 * MaterialButton. inflate creates the tree, and bind collects all nine children by id, returning a
 * binding only when every one is present. The class only holds references and neither reads nor
 * writes any text itself.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class FragmentProfileChangePasswordBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText confirmPasswordEditText;

  @NonNull
  public final TextView confirmPasswordTextView;

  @NonNull
  public final EditText currentPasswordEditText;

  @NonNull
  public final TextView currentPasswordTextView;

  @NonNull
  public final EditText newPasswordEditText;

  @NonNull
  public final TextView newPasswordTextView;

  @NonNull
  public final TextView passwordDescription;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * Required like every other field; bind treats its absence as an error whatever the view's
   * visibility, since lookup by id finds hidden views too.
   */
  @NonNull
  public final TextView validationErrorTextView;

  /**
   * Private, and only called from bind once all nine views are known to be non-null.
   */
  private FragmentProfileChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText confirmPasswordEditText, @NonNull TextView confirmPasswordTextView,
      @NonNull EditText currentPasswordEditText, @NonNull TextView currentPasswordTextView,
      @NonNull EditText newPasswordEditText, @NonNull TextView newPasswordTextView,
      @NonNull TextView passwordDescription, @NonNull MaterialButton submitButton,
      @NonNull TextView validationErrorTextView) {
    this.rootView = rootView;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordTextView = confirmPasswordTextView;
    this.currentPasswordEditText = currentPasswordEditText;
    this.currentPasswordTextView = currentPasswordTextView;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordTextView = newPasswordTextView;
    this.passwordDescription = passwordDescription;
    this.submitButton = submitButton;
    this.validationErrorTextView = validationErrorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach set to false, so the root gets the parent's layout
   * parameters but is attached only by the explicit addView. That call runs when attachToParent is
   * true, and it then requires a non-null parent.
   */
  @NonNull
  public static FragmentProfileChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nine ids in a fixed order, confirmPasswordEditText first and
   * validationErrorTextView last, using findChildViewById so that only descendants of rootView are
   * matched. Because each check breaks out at once, a layout lacking both submitButton and
   * validationErrorTextView reports only submitButton.
   */
  @NonNull
  public static FragmentProfileChangePasswordBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.confirmPasswordEditText;
      EditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordTextView;
      TextView confirmPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordTextView == null) {
        break missingId;
      }

      id = R.id.currentPasswordEditText;
      EditText currentPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordEditText == null) {
        break missingId;
      }

      id = R.id.currentPasswordTextView;
      TextView currentPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordTextView == null) {
        break missingId;
      }

      id = R.id.newPasswordEditText;
      EditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordTextView;
      TextView newPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextView == null) {
        break missingId;
      }

      id = R.id.passwordDescription;
      TextView passwordDescription = ViewBindings.findChildViewById(rootView, id);
      if (passwordDescription == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.validationErrorTextView;
      TextView validationErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (validationErrorTextView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. The cast runs only after all lookups have passed, so
      // a wrong root type surfaces as a ClassCastException, not as a missing-view error.
      return new FragmentProfileChangePasswordBinding((ConstraintLayout) rootView,
          confirmPasswordEditText, confirmPasswordTextView, currentPasswordEditText,
          currentPasswordTextView, newPasswordEditText, newPasswordTextView, passwordDescription,
          submitButton, validationErrorTextView);
    }
    // Only reached by break, so id names the missing view, e.g. "Missing required view with ID:
    // dk.telnerex:id/submitButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
