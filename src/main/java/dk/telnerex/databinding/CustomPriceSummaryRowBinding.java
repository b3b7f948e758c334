/*
 * Inflates the custom_price_summary_row layout, or wraps a view already inflated from it, and
 * holds typed references to its root ConstraintLayout and nine named child views. Both inflate
 * overloads end in bind, which looks up every child by id and throws on the first one absent
 * before the private constructor runs, so an instance only exists with all fields set. The class
 * keeps no state beyond these final references.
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

public final class CustomPriceSummaryRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to ConstraintLayout, so a root of any
   * other type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final TextView passengersLabelTextView;

  @NonNull
  public final TextView passengersTextView;

  @NonNull
  public final ImageView personIconImageView;

  @NonNull
  public final TextView priceLabelTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView returnTextView;

  @NonNull
  public final TextView routeTextView;

  @NonNull
  public final ImageView transportationIconImageView;

  private CustomPriceSummaryRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currencyTextView, @NonNull TextView passengersLabelTextView,
      @NonNull TextView passengersTextView, @NonNull ImageView personIconImageView,
      @NonNull TextView priceLabelTextView, @NonNull TextView priceTextView,
      @NonNull TextView returnTextView, @NonNull TextView routeTextView,
      @NonNull ImageView transportationIconImageView) {
    this.rootView = rootView;
    this.currencyTextView = currencyTextView;
    this.passengersLabelTextView = passengersLabelTextView;
    this.passengersTextView = passengersTextView;
    this.personIconImageView = personIconImageView;
    this.priceLabelTextView = priceLabelTextView;
    this.priceTextView = priceTextView;
    this.returnTextView = returnTextView;
    this.routeTextView = routeTextView;
    this.transportationIconImageView = transportationIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout attributes get no parent-derived layout params and the
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static CustomPriceSummaryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPriceSummaryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than parent, which bind needs;
    // parent still supplies fitting layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.custom_price_summary_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPriceSummaryRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order written, so with several views absent only the first is reported:
    // if returnTextView and routeTextView are both missing, six lookups pass, id holds
    // R.id.returnTextView at the break and routeTextView is never searched.
    missingId: {
      id = R.id.currencyTextView;
      // findChildViewById gives null instead of throwing for an absent id; a view of another class
      // under the id fails as a ClassCastException on this assignment.
      TextView currencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.passengersLabelTextView;
      TextView passengersLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengersLabelTextView == null) {
        break missingId;
      }

      id = R.id.passengersTextView;
      TextView passengersTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengersTextView == null) {
        break missingId;
      }

      id = R.id.personIconImageView;
      ImageView personIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (personIconImageView == null) {
        break missingId;
      }

      id = R.id.priceLabelTextView;
      TextView priceLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceLabelTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.returnTextView;
      TextView returnTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnTextView == null) {
        break missingId;
      }

      id = R.id.routeTextView;
      TextView routeTextView = ViewBindings.findChildViewById(rootView, id);
      if (routeTextView == null) {
        break missingId;
      }

      id = R.id.transportationIconImageView;
      ImageView transportationIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (transportationIconImageView == null) {
        break missingId;
      }

      return new CustomPriceSummaryRowBinding((ConstraintLayout) rootView, currencyTextView,
          passengersLabelTextView, passengersTextView, personIconImageView, priceLabelTextView,
          priceTextView, returnTextView, routeTextView, transportationIconImageView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; an id
    // with no such name throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
