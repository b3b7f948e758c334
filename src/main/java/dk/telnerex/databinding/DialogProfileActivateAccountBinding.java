/*
 * Wraps the root of dialog_profile_activate_account and keeps no child views, so getRoot is its
 * only accessor.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import dk.telnerex.R;

/**
 * Typed references to the views of dialog_profile_activate_account. bind constructs it only when every view is present.
 */
public final class DialogProfileActivateAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogProfileActivateAccountBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileActivateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileActivateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout's own root. Attachment, if requested, happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_profile_activate_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileActivateAccountBinding bind(@NonNull View rootView) {
    // With no child lookups to dereference rootView, this explicit check is the only thing
    // stopping a null root from producing a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Fails with ClassCastException if the root is not a ConstraintLayout.
    return new DialogProfileActivateAccountBinding((ConstraintLayout) rootView);
  }
}
