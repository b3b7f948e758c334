/*
 * Binds the price, currency, ticket type and waiting-time views of the custom_price_departure
 * layout to final fields. Unlike the other bindings, its root is not a view built by the layout
 * but the parent the layout is inflated into. inflate appends the layout's views to the caller's
 * parent and then binds that parent. bind returns only when all eight children are found, and
 * otherwise throws naming the first missing id.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class CustomPriceDepartureBinding implements ViewBinding {
  /**
   * Typed as View, not as a layout class, because it holds whatever parent or view was passed in.
   * No cast is ever applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final TextView priceInfoTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ConstraintLayout priceView;

  @NonNull
  public final TextView ticketTypeTextView;

  /**
   * The only ImageView; the waiting-time group is made up of this icon, a ConstraintLayout and a
   * TextView.
   */
  @NonNull
  public final ImageView waitingStatusImageView;

  @NonNull
  public final ConstraintLayout waitingTimeInfoLayout;

  @NonNull
  public final TextView waitingTimeInfoTextView;

  private CustomPriceDepartureBinding(@NonNull View rootView, @NonNull TextView currencyTextView,
      @NonNull TextView priceInfoTextView, @NonNull TextView priceTextView,
      @NonNull ConstraintLayout priceView, @NonNull TextView ticketTypeTextView,
      @NonNull ImageView waitingStatusImageView, @NonNull ConstraintLayout waitingTimeInfoLayout,
      @NonNull TextView waitingTimeInfoTextView) {
    this.rootView = rootView;
    this.currencyTextView = currencyTextView;
    this.priceInfoTextView = priceInfoTextView;
    this.priceTextView = priceTextView;
    this.priceView = priceView;
    this.ticketTypeTextView = ticketTypeTextView;
    this.waitingStatusImageView = waitingStatusImageView;
    this.waitingTimeInfoLayout = waitingTimeInfoLayout;
    this.waitingTimeInfoTextView = waitingTimeInfoTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent given to inflate, or the view given to bind, not a view owned by this
    // layout.
    return rootView;
  }

  @NonNull
  public static CustomPriceDepartureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated @NonNull but is still checked at runtime, so a null parent fails
    // here with the message "parent" instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent because parent is non-null. The
    // value it returns is not needed, since parent is used as the root.
    inflater.inflate(R.layout.custom_price_departure, parent);
    // bind searches all of parent's children, not only the views just added. If parent already
    // held a view with one of these ids, the earlier child in the parent's order would be the one
    // bound.
    return bind(parent);
  }

  @NonNull
  public static CustomPriceDepartureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run from currency to waiting-time text. If both priceView and
      // waitingTimeInfoTextView were missing, the error would name priceView.
      id = R.id.currencyTextView;
      TextView currencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.priceInfoTextView;
      TextView priceInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceInfoTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.priceView;
      ConstraintLayout priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.ticketTypeTextView;
      TextView ticketTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeTextView == null) {
        break missingId;
      }

      id = R.id.waitingStatusImageView;
      ImageView waitingStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (waitingStatusImageView == null) {
        break missingId;
      }

      id = R.id.waitingTimeInfoLayout;
      ConstraintLayout waitingTimeInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingTimeInfoLayout == null) {
        break missingId;
      }

      id = R.id.waitingTimeInfoTextView;
      TextView waitingTimeInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (waitingTimeInfoTextView == null) {
        break missingId;
      }

      // rootView is passed without a cast, so bind accepts any View. A root that is not a
      // ViewGroup has no children, so the first lookup returns null and currencyTextView is
      // reported missing.
      return new CustomPriceDepartureBinding(rootView, currencyTextView, priceInfoTextView,
          priceTextView, priceView, ticketTypeTextView, waitingStatusImageView,
          waitingTimeInfoLayout, waitingTimeInfoTextView);
    }
    // id holds the one whose lookup returned null; it is turned into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
