/*
 * Holds typed references to the views of the fragment_intro_push layout, so callers can reach them
 * without their own lookups. Both inflate overloads inflate the layout, add it to a parent if
 * asked, and hand the root to bind. bind finds eleven required child views by id in a fixed order
 * and builds the binding through the private constructor. If any of them is absent, bind throws a
 * NullPointerException naming the first missing id instead of returning a partly filled binding.
 * Every field is final and set once, so a binding stays tied to the one view tree it was bound to.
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

public final class FragmentIntroPushBinding implements ViewBinding {
  /**
   * The inflated top-level view, which bind casts to ConstraintLayout before storing it; getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox acceptNotificationsCheckBox;

  @NonNull
  public final ConstraintLayout acceptNotificationsConstraintLayout;

  @NonNull
  public final TextView acceptNotificationsTextView;

  @NonNull
  public final ConstraintLayout bottomAreaConstraintLayout;

  @NonNull
  public final TextView bottomDescriptionTextView;

  @NonNull
  public final MaterialButton declinePushNotificationsButton;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView topDescriptionTextView;

  /**
   * Private, so instances come only from bind, which passes views it has already checked are
   * non-null.
   */
  private FragmentIntroPushBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox acceptNotificationsCheckBox,
      @NonNull ConstraintLayout acceptNotificationsConstraintLayout,
      @NonNull TextView acceptNotificationsTextView,
      @NonNull ConstraintLayout bottomAreaConstraintLayout,
      @NonNull TextView bottomDescriptionTextView,
      @NonNull MaterialButton declinePushNotificationsButton,
      @NonNull ConstraintLayout layout, @NonNull ImageView logoImageView,
      @NonNull ScrollView scrollView, @NonNull TextView titleTextView,
      @NonNull TextView topDescriptionTextView) {
    this.rootView = rootView;
    this.acceptNotificationsCheckBox = acceptNotificationsCheckBox;
    this.acceptNotificationsConstraintLayout = acceptNotificationsConstraintLayout;
    this.acceptNotificationsTextView = acceptNotificationsTextView;
    this.bottomAreaConstraintLayout = bottomAreaConstraintLayout;
    this.bottomDescriptionTextView = bottomDescriptionTextView;
    this.declinePushNotificationsButton = declinePushNotificationsButton;
    this.layout = layout;
    this.logoImageView = logoImageView;
    this.scrollView = scrollView;
    this.titleTextView = titleTextView;
    this.topDescriptionTextView = topDescriptionTextView;
  }

  /**
   * Returns the ConstraintLayout given to bind, the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentIntroPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to inflate while always giving false lets the inflater derive the root's layout
   * parameters from the parent without attaching it. The root is then added by hand only when
   * attachToParent is true, and that case needs a non-null parent because addView is called on it.
   */
  @NonNull
  public static FragmentIntroPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_intro_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child with ViewBindings.findChildViewById, which searches below
   * rootView rather than rootView itself, and checks each result for null before moving on.
   * Lookups run in field order, so when several views are missing only the earliest is reported;
   * for example, an absent acceptNotificationsCheckBox is reported ahead of all the others. A view
   * found under the right id but of a different class fails with ClassCastException at the
   * assignment.
   */
  @NonNull
  public static FragmentIntroPushBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.acceptNotificationsCheckBox;
      MaterialCheckBox acceptNotificationsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (acceptNotificationsCheckBox == null) {
        break missingId;
      }

      id = R.id.acceptNotificationsConstraintLayout;
      ConstraintLayout acceptNotificationsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (acceptNotificationsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.acceptNotificationsTextView;
      TextView acceptNotificationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (acceptNotificationsTextView == null) {
        break missingId;
      }

      id = R.id.bottomAreaConstraintLayout;
      ConstraintLayout bottomAreaConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomAreaConstraintLayout == null) {
        break missingId;
      }

      id = R.id.bottomDescriptionTextView;
      TextView bottomDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.declinePushNotificationsButton;
      MaterialButton declinePushNotificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (declinePushNotificationsButton == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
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

      id = R.id.topDescriptionTextView;
      TextView topDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (topDescriptionTextView == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout requires the layout's top element to be one; any
      // other root type throws ClassCastException here, after every lookup has succeeded.
      return new FragmentIntroPushBinding((ConstraintLayout) rootView, acceptNotificationsCheckBox,
          acceptNotificationsConstraintLayout, acceptNotificationsTextView,
          bottomAreaConstraintLayout, bottomDescriptionTextView, declinePushNotificationsButton,
          layout, logoImageView, scrollView, titleTextView, topDescriptionTextView);
    }
    // Only reached via break, so id holds the missing view's id; the message reads like "Missing
    // required view with ID: dk.telnerex:id/titleTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
