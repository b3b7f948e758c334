/*
 * Binds the eight required views of the fragment_intro_location layout to typed fields under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind, and
 * bind can also wrap an existing tree. bind looks up the views by id in field order and throws a
 * NullPointerException with the resource name of the first missing one, so a returned binding has
 * every field set.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import dk.telnerex.R;

public final class FragmentIntroLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox acceptLocationCheckBox;

  /**
   * Looked up by id like the other fields, unlike the root, which is only cast.
   */
  @NonNull
  public final ConstraintLayout acceptLocationConstraintLayout;

  @NonNull
  public final TextView acceptLocationTextView;

  @NonNull
  public final MaterialButton declineLocationButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this, after all eight lookups have returned non-null views.
   */
  private FragmentIntroLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox acceptLocationCheckBox,
      @NonNull ConstraintLayout acceptLocationConstraintLayout,
      @NonNull TextView acceptLocationTextView, @NonNull MaterialButton declineLocationButton,
      @NonNull TextView descriptionTextView, @NonNull ImageView logoImageView,
      @NonNull ScrollView scrollView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.acceptLocationCheckBox = acceptLocationCheckBox;
    this.acceptLocationConstraintLayout = acceptLocationConstraintLayout;
    this.acceptLocationTextView = acceptLocationTextView;
    this.declineLocationButton = declineLocationButton;
    this.descriptionTextView = descriptionTextView;
    this.logoImageView = logoImageView;
    this.scrollView = scrollView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received and cast; the fields refer to views
    // inside it.
    return rootView;
  }

  @NonNull
  public static FragmentIntroLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params because attachToRoot is false; attaching is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intro_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroLocationBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow field order. For example, if both scrollView and titleTextView are absent,
      // the six earlier lookups succeed and id holds R.id.scrollView at the break, so only
      // scrollView is reported.
      id = R.id.acceptLocationCheckBox;
      MaterialCheckBox acceptLocationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (acceptLocationCheckBox == null) {
        break missingId;
      }

      id = R.id.acceptLocationConstraintLayout;
      ConstraintLayout acceptLocationConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (acceptLocationConstraintLayout == null) {
        break missingId;
      }

      id = R.id.acceptLocationTextView;
      TextView acceptLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (acceptLocationTextView == null) {
        break missingId;
      }

      id = R.id.declineLocationButton;
      MaterialButton declineLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (declineLocationButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new FragmentIntroLocationBinding((ConstraintLayout) rootView, acceptLocationCheckBox,
          acceptLocationConstraintLayout, acceptLocationTextView, declineLocationButton,
          descriptionTextView, logoImageView, scrollView, titleTextView);
    }
    // Turns the int id left by the break into its full name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
