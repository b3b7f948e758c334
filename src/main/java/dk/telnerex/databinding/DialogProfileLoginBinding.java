/*
 * Wraps the login dialog layout, whose only bound child is a LoginView, behind a binding with
 * typed access. inflate builds the view tree and passes it to bind; bind can also be used on a
 * tree inflated elsewhere.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;
import dk.telnerex.ui.profile.login.LoginView;

/**
 * Typed references to the views of dialog_profile_login. bind constructs it only when every view is present.
 */
public final class DialogProfileLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginView loginView;

  private DialogProfileLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginView loginView) {
    this.rootView = rootView;
    this.loginView = loginView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root; when attachToParent is true it is
    // added to parent afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_profile_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loginView;
      // The lookup's return type is inferred from the assignment, so a view with this id that is
      // not a LoginView fails with ClassCastException here.
      LoginView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      return new DialogProfileLoginBinding((ConstraintLayout) rootView, loginView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
