/*
 * Wraps the custom_quantity_selector layout: a root ConstraintLayout with minus and plus
 * ImageButtons and a quantity TextView, looked up by id in bind and held as final fields. Both
 * inflate overloads end in bind, so a binding exists only when all three children were found.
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

public final class CustomQuantitySelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton minusImageButton;

  @NonNull
  public final ImageButton plusImageButton;

  @NonNull
  public final TextView quantityTextView;

  /**
   * Private; bind is the only caller and passes the cast root plus three checked, non-null views.
   */
  private CustomQuantitySelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton minusImageButton, @NonNull ImageButton plusImageButton,
      @NonNull TextView quantityTextView) {
    this.rootView = rootView;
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
  public static CustomQuantitySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuantitySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root rather than parent; attaching is
    // then done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_quantity_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuantitySelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Three lookups in field order; with both buttons missing only minusImageButton is reported,
    // because the break happens before plusImageButton is searched.
    missingId: {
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

      // The ConstraintLayout cast happens only after the three children are found, so a
      // differently typed root fails here with a ClassCastException.
      return new CustomQuantitySelectorBinding((ConstraintLayout) rootView, minusImageButton,
          plusImageButton, quantityTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
