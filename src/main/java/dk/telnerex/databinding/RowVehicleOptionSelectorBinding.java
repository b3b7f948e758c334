/*
 * Gives typed access to a row layout that holds an icon, a title, a price and a sold-out overlay,
 * so callers do not look each view up by id. The inflate overloads build the tree from the row
 * layout and pass it to bind, and bind can also be called on a tree that already exists. bind
 * checks each required child in a fixed order and either builds the binding or throws with the
 * resource name of the first missing view. A binding's fields are final and set once in the
 * private constructor.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowVehicleOptionSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final FrameLayout soldOutLayout;

  @NonNull
  public final TextView soldOutTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only caller, and every argument it passes has already passed a null
   * check.
   */
  private RowVehicleOptionSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImageView, @NonNull TextView priceTextView,
      @NonNull FrameLayout soldOutLayout, @NonNull TextView soldOutTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.priceTextView = priceTextView;
    this.soldOutLayout = soldOutLayout;
    this.soldOutTextView = soldOutTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVehicleOptionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVehicleOptionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply layout parameters for the root, while
    // attaching is left to the explicit addView call below.
    View root = inflater.inflate(R.layout.row_vehicle_option_selector, parent, false);
    // A caller that passes true must also pass a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVehicleOptionSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the first missing id in this
      // order, and that id is the one the error names.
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

      id = R.id.soldOutLayout;
      FrameLayout soldOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (soldOutLayout == null) {
        break missingId;
      }

      id = R.id.soldOutTextView;
      TextView soldOutTextView = ViewBindings.findChildViewById(rootView, id);
      if (soldOutTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new RowVehicleOptionSelectorBinding((ConstraintLayout) rootView, iconImageView,
          priceTextView, soldOutLayout, soldOutTextView, titleTextView);
    }
    // For example, "dk.telnerex:id/priceTextView" when priceTextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
