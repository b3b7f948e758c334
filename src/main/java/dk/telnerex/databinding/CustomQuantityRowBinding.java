/*
 * Inflates or wraps the custom_quantity_row layout and exposes its root ConstraintLayout with five
 * children: three AppCompatTextView labels, an icon ImageView and a QuantitySelectorView from the
 * app's own views package. The inflate overloads hand the new tree to bind, which confirms each
 * child by id and throws on the first gap, so a constructed binding never holds a null field.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;
import dk.telnerex.ui.shared.views.QuantitySelectorView;

public final class CustomQuantityRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bottomTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final AppCompatTextView mainTextView;

  /**
   * Typed as the app's QuantitySelectorView, so the layout must use that class under this id; a
   * plain view there fails the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final QuantitySelectorView quantitySelectorView;

  @NonNull
  public final AppCompatTextView topTextView;

  private CustomQuantityRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bottomTextView, @NonNull ImageView iconImageView,
      @NonNull AppCompatTextView mainTextView,
      @NonNull QuantitySelectorView quantitySelectorView,
      @NonNull AppCompatTextView topTextView) {
    this.rootView = rootView;
    this.bottomTextView = bottomTextView;
    this.iconImageView = iconImageView;
    this.mainTextView = mainTextView;
    this.quantitySelectorView = quantitySelectorView;
    this.topTextView = topTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQuantityRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuantityRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the row's root, not parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.custom_quantity_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuantityRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow field order, bottomTextView first and topTextView last; findChildViewById
    // returns null for an absent id rather than throwing.
    missingId: {
      id = R.id.bottomTextView;
      AppCompatTextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.mainTextView;
      AppCompatTextView mainTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTextView == null) {
        break missingId;
      }

      id = R.id.quantitySelectorView;
      QuantitySelectorView quantitySelectorView = ViewBindings.findChildViewById(rootView, id);
      if (quantitySelectorView == null) {
        break missingId;
      }

      id = R.id.topTextView;
      AppCompatTextView topTextView = ViewBindings.findChildViewById(rootView, id);
      if (topTextView == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups, so a non-ConstraintLayout root
      // surfaces only when every child was found.
      return new CustomQuantityRowBinding((ConstraintLayout) rootView, bottomTextView, iconImageView,
          mainTextView, quantitySelectorView, topTextView);
    }
    // Example: with iconImageView absent, bottomTextView passes, id holds R.id.iconImageView, and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
