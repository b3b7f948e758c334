/*
 * Exposes the two password fields, the submit button and the validation error text of the
 * reset-password dialog as typed fields. inflate creates the layout and delegates to bind, which
 * resolves the four views one by one inside a single labeled block. Any caller that needs the
 * fields must go through one of these static methods, since the constructor is private.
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

/**
 * Typed references to the views of dialog_profile_reset_password. bind constructs it only when every view is present.
 */
public final class DialogProfileResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText confirmPasswordEditText;

  @NonNull
  public final EditText newPasswordEditText;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView validationErrorTextView;

  /**
   * Parameters come in alphabetical order of their ids, matching the field declarations.
   */
  private DialogProfileResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText confirmPasswordEditText,
      @NonNull EditText newPasswordEditText,
      @NonNull MaterialButton submitButton,
      @NonNull TextView validationErrorTextView) {
    this.rootView = rootView;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.newPasswordEditText = newPasswordEditText;
    this.submitButton = submitButton;
    this.validationErrorTextView = validationErrorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params for the root even when it is
    // not attached.
    View root = inflater.inflate(R.layout.dialog_profile_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and falls through to the throw;
    // reaching the return means all four lookups found a view.
    missingId: {
      id = R.id.confirmPasswordEditText;
      EditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      // Example: if confirmPasswordEditText is found but this lookup returns null, id stays
      // R.id.newPasswordEditText and the exception names that view.
      id = R.id.newPasswordEditText;
      EditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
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

      return new DialogProfileResetPasswordBinding((ConstraintLayout) rootView, confirmPasswordEditText, newPasswordEditText, submitButton, validationErrorTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as NullPointerException with the resource name appended to the fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
