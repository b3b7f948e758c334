/*
 * Holds typed handles to the email field and submit button of the forgot-password dialog layout.
 * Callers either use one of the two inflate methods, which always end in bind, or hand an existing
 * root to bind directly; either way the result exposes the views as final fields.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

/**
 * Typed references to the views of dialog_profile_forgot_password. bind constructs it only when every view is present.
 */
public final class DialogProfileForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private DialogProfileForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText emailEditText,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater applies no parent layout params to the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the layout root itself rather
    // than parent; the root is then added by hand.
    View root = inflater.inflate(R.layout.dialog_profile_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break the message names the first view that
    // was not found.
    missingId: {
      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new DialogProfileForgotPasswordBinding((ConstraintLayout) rootView, emailEditText, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
