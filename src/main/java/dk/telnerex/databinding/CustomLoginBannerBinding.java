/*
 * Binds the views of the custom_login_banner layout, with close and login buttons, a sign-up text,
 * a title and a description, to final fields on a ConstraintLayout root. The inflate methods build
 * the tree and call bind, and bind can also wrap an existing tree. Five of the six public fields
 * come from child lookups. The sixth, container, is the root itself, so bind fails either on a
 * missing child id or on a root of the wrong class.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class CustomLoginBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Refers to the same object as rootView; it is filled by casting the root, not by lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final TextView signUp;

  @NonNull
  public final TextView title;

  private CustomLoginBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout container,
      @NonNull TextView description, @NonNull MaterialButton loginButton, @NonNull TextView signUp,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.description = description;
    this.loginButton = loginButton;
    this.signUp = signUp;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLoginBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the banner is not attached and the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLoginBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; attaching, when asked for, is done by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_login_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLoginBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Checks run in declaration order, closeButton first, so a banner missing both closeButton
      // and title reports closeButton.
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before description is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.loginButton;
      // The found view is cast to MaterialButton, so a plain Button carrying this id throws
      // ClassCastException rather than the missing-view error.
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.signUp;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and container get the same object, so getRoot() and container are
      // interchangeable.
      return new CustomLoginBannerBinding((ConstraintLayout) rootView, closeButton, container,
          description, loginButton, signUp, title);
    }
    // id still holds the last id assigned before the break, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
