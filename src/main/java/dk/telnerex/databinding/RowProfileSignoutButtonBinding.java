/*
 * Holds the views of the row_profile_signout_button layout: a ConstraintLayout root and its
 * logOutButton. The inflate overloads build the view tree and pass it to bind, which looks the
 * button up once so callers read a field instead of searching the tree again.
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

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class RowProfileSignoutButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton logOutButton;

  private RowProfileSignoutButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton logOutButton) {
    this.rootView = rootView;
    this.logOutButton = logOutButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileSignoutButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileSignoutButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the new root.
    // Attaching is done separately below, so attachToParent may be true only when parent is
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.row_profile_signout_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileSignoutButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.logOutButton;
      MaterialButton logOutButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      return new RowProfileSignoutButtonBinding((ConstraintLayout) rootView, logOutButton);
    }
    // This is reached only by the break, when id still holds the lookup that came back null. Its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
