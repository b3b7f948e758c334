/*
 * Wraps the custom_quantity_button layout: a root ConstraintLayout, also exposed as
 * buttonFrameView, holding minus and plus ImageButtons and a quantity TextView. inflate builds the
 * tree and bind checks the three children by id before constructing, so each field is non-null
 * once an instance exists.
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

import dk.telnerex.R;

public final class CustomQuantityButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, taken in bind from the cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout buttonFrameView;

  @NonNull
  public final ImageButton minusImageButton;

  @NonNull
  public final ImageButton plusImageButton;

  @NonNull
  public final TextView quantityTextView;

  private CustomQuantityButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonFrameView, @NonNull ImageButton minusImageButton,
      @NonNull ImageButton plusImageButton, @NonNull TextView quantityTextView) {
    this.rootView = rootView;
    this.buttonFrameView = buttonFrameView;
    this.minusImageButton = minusImageButton;
    this.plusImageButton = plusImageButton;
    this.quantityTextView = quantityTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQuantityButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuantityButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root itself reaches bind; if attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.custom_quantity_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuantityButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when children are missing; no break precedes the first assignment
      // of id, which keeps id definitely assigned at the throw.
      ConstraintLayout buttonFrameView = (ConstraintLayout) rootView;

      id = R.id.minusImageButton;
      ImageButton minusImageButton = ViewBindings.findChildViewById(rootView, id);
      if (minusImageButton == null) {
        break missingId;
      }

      id = R.id.plusImageButton;
      ImageButton plusImageButton = ViewBindings.findChildViewById(rootView, id);
      if (plusImageButton == null) {
        break missingId;
      }

      id = R.id.quantityTextView;
      TextView quantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (quantityTextView == null) {
        break missingId;
      }

      return new CustomQuantityButtonBinding((ConstraintLayout) rootView, buttonFrameView,
          minusImageButton, plusImageButton, quantityTextView);
    }
    // Example: with only plusImageButton absent, minusImageButton passes, id holds
    // R.id.plusImageButton, and quantityTextView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
