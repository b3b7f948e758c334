/*
 * Holds typed references to the eight child views of dialog_contact, one of them a LinearLayout
 * the caller can fill, and to the ConstraintLayout root. inflate creates the layout, attaches it
 * to a parent only when asked, and passes it to bind. bind looks the views up in alphabetical
 * order of id and either returns a complete binding or throws a NullPointerException naming the
 * first missing id. The fields are final and set once in the private constructor, so a binding
 * always refers to the views of one inflation.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

/**
 * Typed references to the views of dialog_contact. bind constructs it only when every view is present.
 */
public final class DialogContactBinding implements ViewBinding {
  /**
   * The root is only reachable through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutTextView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView appVersionTextView;

  @NonNull
  public final MaterialButton callButton;

  @NonNull
  public final TextView cvrTextView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView lineNameTextView;

  /**
   * Unlike the other children this is a plain LinearLayout, a container rather than a text or
   * button view.
   */
  @NonNull
  public final LinearLayout openingHoursLayout;

  private DialogContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutTextView,
      @NonNull TextView addressTextView,
      @NonNull TextView appVersionTextView,
      @NonNull MaterialButton callButton,
      @NonNull TextView cvrTextView,
      @NonNull TextView emailTextView,
      @NonNull TextView lineNameTextView,
      @NonNull LinearLayout openingHoursLayout) {
    this.rootView = rootView;
    this.aboutTextView = aboutTextView;
    this.addressTextView = addressTextView;
    this.appVersionTextView = appVersionTextView;
    this.callButton = callButton;
    this.cvrTextView = cvrTextView;
    this.emailTextView = emailTextView;
    this.lineNameTextView = lineNameTextView;
    this.openingHoursLayout = openingHoursLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated layout root is returned rather than the parent.
    View root = inflater.inflate(R.layout.dialog_contact, parent, false);
    // Attaching is done by hand after inflation, so bind receives the layout's own root either
    // way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the throw reports exactly the view that was not found.
    int id;
    // A break from any failed check skips the constructor call and goes to the throw.
    missingId: {
      id = R.id.aboutTextView;
      TextView aboutTextView = ViewBindings.findChildViewById(rootView, id);
      if (aboutTextView == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.appVersionTextView;
      TextView appVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTextView == null) {
        break missingId;
      }

      id = R.id.callButton;
      MaterialButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.cvrTextView;
      TextView cvrTextView = ViewBindings.findChildViewById(rootView, id);
      if (cvrTextView == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.lineNameTextView;
      TextView lineNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (lineNameTextView == null) {
        break missingId;
      }

      id = R.id.openingHoursLayout;
      LinearLayout openingHoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursLayout == null) {
        break missingId;
      }

      // Eight lookups succeeded; the cast needs the layout root to be a ConstraintLayout.
      return new DialogContactBinding((ConstraintLayout) rootView, aboutTextView, addressTextView, appVersionTextView, callButton, cvrTextView, emailTextView, lineNameTextView, openingHoursLayout);
    }
    // The message gives the package-qualified name, so dk.telnerex:id/cvrTextView is reported when
    // that is the first of the eight views that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
