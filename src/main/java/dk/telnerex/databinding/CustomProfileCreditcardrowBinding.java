/*
 * Wraps the custom_profile_creditcardrow layout, whose root ConstraintLayout is exposed twice, as
 * getRoot() and as creditCardLayout, beside five child views found by id. inflate builds the view
 * tree and hands it to bind, and bind verifies each child before the private constructor runs, so
 * all fields of an instance are non-null.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class CustomProfileCreditcardrowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView creditCardImageView;

  /**
   * Holds the same object as rootView, since bind takes it from the root cast rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout creditCardLayout;

  @NonNull
  public final ProgressBar creditCardLoadingProgressBar;

  @NonNull
  public final TextView creditCardNumberTextView;

  @NonNull
  public final MaterialButton removeCreditCardButton;

  @NonNull
  public final TextView routeTextView;

  private CustomProfileCreditcardrowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView creditCardImageView, @NonNull ConstraintLayout creditCardLayout,
      @NonNull ProgressBar creditCardLoadingProgressBar,
      @NonNull TextView creditCardNumberTextView,
      @NonNull MaterialButton removeCreditCardButton, @NonNull TextView routeTextView) {
    this.rootView = rootView;
    this.creditCardImageView = creditCardImageView;
    this.creditCardLayout = creditCardLayout;
    this.creditCardLoadingProgressBar = creditCardLoadingProgressBar;
    this.creditCardNumberTextView = creditCardNumberTextView;
    this.removeCreditCardButton = removeCreditCardButton;
    this.routeTextView = routeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProfileCreditcardrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lends layout params but is added to only when attachToParent is true, in which case it
   * must not be null.
   */
  @NonNull
  public static CustomProfileCreditcardrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_profile_creditcardrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProfileCreditcardrowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The root cast sits between the first and second lookups. So with a root that is not a
    // ConstraintLayout, a missing creditCardImageView still yields the NullPointerException below,
    // while a present one lets the ClassCastException come first.
    missingId: {
      id = R.id.creditCardImageView;
      ImageView creditCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardImageView == null) {
        break missingId;
      }

      ConstraintLayout creditCardLayout = (ConstraintLayout) rootView;

      id = R.id.creditCardLoadingProgressBar;
      // Each local's declared type fixes the class the view must have, ProgressBar here;
      // findChildViewById returns null, not an error, for an absent id.
      ProgressBar creditCardLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (creditCardLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.creditCardNumberTextView;
      TextView creditCardNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardNumberTextView == null) {
        break missingId;
      }

      id = R.id.removeCreditCardButton;
      MaterialButton removeCreditCardButton = ViewBindings.findChildViewById(rootView, id);
      if (removeCreditCardButton == null) {
        break missingId;
      }

      id = R.id.routeTextView;
      TextView routeTextView = ViewBindings.findChildViewById(rootView, id);
      if (routeTextView == null) {
        break missingId;
      }

      return new CustomProfileCreditcardrowBinding((ConstraintLayout) rootView, creditCardImageView,
          creditCardLayout, creditCardLoadingProgressBar, creditCardNumberTextView,
          removeCreditCardButton, routeTextView);
    }
    // Example: if only removeCreditCardButton is missing, three lookups pass, id holds
    // R.id.removeCreditCardButton, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
