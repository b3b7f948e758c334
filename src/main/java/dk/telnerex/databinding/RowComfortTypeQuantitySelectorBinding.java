/*
 * Gives typed access to the five child views of the comfort-type quantity row, including the app's
 * QuantitySelectorView, and to the ConstraintLayout root. Both inflate overloads end in bind. bind
 * looks up the icon, price, quantity selector, sold-out layout and title in that order and
 * constructs the holder only when every one is found. The first view that is absent stops the
 * lookup, and its resource name goes into the thrown NullPointerException. The public fields are
 * final, so a holder keeps the same views for its whole life.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;
import dk.telnerex.ui.shared.views.QuantitySelectorView;

/**
 * Typed references to the views of row_comfort_type_quantity_selector. bind constructs it only when every view is present.
 */
public final class RowComfortTypeQuantitySelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final QuantitySelectorView quantitySelectorView;

  @NonNull
  public final ConstraintLayout soldOutLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private so that every instance comes from bind, after all five lookups have succeeded.
   */
  private RowComfortTypeQuantitySelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImageView,
      @NonNull TextView priceTextView,
      @NonNull QuantitySelectorView quantitySelectorView,
      @NonNull ConstraintLayout soldOutLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.priceTextView = priceTextView;
    this.quantitySelectorView = quantitySelectorView;
    this.soldOutLayout = soldOutLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowComfortTypeQuantitySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowComfortTypeQuantitySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, a non-null parent only provides the root's layout parameters.
    // attachToParent true adds the root on the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_comfort_type_quantity_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowComfortTypeQuantitySelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so a break leaves id on the view that failed.
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.quantitySelectorView;
      // findChildViewById is generic, so a view with this id that is not a QuantitySelectorView
      // fails at the assignment with a ClassCastException, not at the null check.
      QuantitySelectorView quantitySelectorView = ViewBindings.findChildViewById(rootView, id);
      if (quantitySelectorView == null) {
        break missingId;
      }

      id = R.id.soldOutLayout;
      ConstraintLayout soldOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (soldOutLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new RowComfortTypeQuantitySelectorBinding((ConstraintLayout) rootView, iconImageView, priceTextView, quantitySelectorView, soldOutLayout, titleTextView);
    }
    // If, for example, the title view is absent, every earlier lookup has passed and id holds
    // R.id.titleTextView. The message then ends with :id/titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
