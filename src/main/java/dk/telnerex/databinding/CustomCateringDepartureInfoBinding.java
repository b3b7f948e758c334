/*
 * Binds ten views of one inflated layout: date, departure and arrival time and location texts, a
 * ferry image, ferry name and time texts, plus two nested containers, a LinearLayout and an inner
 * ConstraintLayout. The inflate overloads create the tree and pass its root to bind. bind fetches
 * each view by id in turn and constructs the binding only when all ten are present. Every field is
 * final and is set once in the private constructor.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class CustomCateringDepartureInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arrivalLocationTextView;

  @NonNull
  public final TextView arrivalTimeTextView;

  @NonNull
  public final TextView dateTextView;

  /**
   * Looked up by id within the root, unlike rootView, which needs no lookup and is reached through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout departureInfoConstraintLayout;

  @NonNull
  public final LinearLayout departureInfoView;

  @NonNull
  public final TextView departureLocationTextView;

  @NonNull
  public final TextView departureTimeTextView;

  @NonNull
  public final ImageView ferryImageView;

  @NonNull
  public final TextView ferryTextView;

  @NonNull
  public final TextView ferryTimeTextView;

  /**
   * Takes views already checked by bind; because it is private, no caller can pass nulls in
   * through it.
   */
  private CustomCateringDepartureInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrivalLocationTextView, @NonNull TextView arrivalTimeTextView,
      @NonNull TextView dateTextView, @NonNull ConstraintLayout departureInfoConstraintLayout,
      @NonNull LinearLayout departureInfoView, @NonNull TextView departureLocationTextView,
      @NonNull TextView departureTimeTextView, @NonNull ImageView ferryImageView,
      @NonNull TextView ferryTextView, @NonNull TextView ferryTimeTextView) {
    this.rootView = rootView;
    this.arrivalLocationTextView = arrivalLocationTextView;
    this.arrivalTimeTextView = arrivalTimeTextView;
    this.dateTextView = dateTextView;
    this.departureInfoConstraintLayout = departureInfoConstraintLayout;
    this.departureInfoView = departureInfoView;
    this.departureLocationTextView = departureLocationTextView;
    this.departureTimeTextView = departureTimeTextView;
    this.ferryImageView = ferryImageView;
    this.ferryTextView = ferryTextView;
    this.ferryTimeTextView = ferryTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout passed to bind. It narrows ViewBinding's View return type
    // so callers can use it as a ConstraintLayout without a cast.
    return rootView;
  }

  @NonNull
  public static CustomCateringDepartureInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the view is left detached, and its root layout_
    // attributes are ignored because no parent is present to interpret them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCateringDepartureInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_catering_departure_info, parent, false);
    if (attachToParent) {
      // Added by hand after inflating with attach set to false, so the binding's root is the
      // inflated view, not the parent. A null parent here throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCateringDepartureInfoBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.arrivalLocationTextView;
      // With ten lookups in sequence, a layout missing both dateTextView and ferryTextView is
      // reported only as missing dateTextView, the earlier of the two.
      TextView arrivalLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalLocationTextView == null) {
        break missingId;
      }

      id = R.id.arrivalTimeTextView;
      TextView arrivalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimeTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.departureInfoConstraintLayout;
      ConstraintLayout departureInfoConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (departureInfoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.departureInfoView;
      LinearLayout departureInfoView = ViewBindings.findChildViewById(rootView, id);
      if (departureInfoView == null) {
        break missingId;
      }

      id = R.id.departureLocationTextView;
      TextView departureLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureLocationTextView == null) {
        break missingId;
      }

      id = R.id.departureTimeTextView;
      TextView departureTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureTimeTextView == null) {
        break missingId;
      }

      id = R.id.ferryImageView;
      ImageView ferryImageView = ViewBindings.findChildViewById(rootView, id);
      if (ferryImageView == null) {
        break missingId;
      }

      id = R.id.ferryTextView;
      TextView ferryTextView = ViewBindings.findChildViewById(rootView, id);
      if (ferryTextView == null) {
        break missingId;
      }

      id = R.id.ferryTimeTextView;
      TextView ferryTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ferryTimeTextView == null) {
        break missingId;
      }

      // Reached only after all ten checks pass. The cast then requires the root to be a
      // ConstraintLayout or throws ClassCastException.
      return new CustomCateringDepartureInfoBinding((ConstraintLayout) rootView,
          arrivalLocationTextView, arrivalTimeTextView, dateTextView,
          departureInfoConstraintLayout, departureInfoView, departureLocationTextView,
          departureTimeTextView, ferryImageView, ferryTextView, ferryTimeTextView);
    }
    // id still holds the failed lookup's value, which getResourceName turns into a readable name,
    // such as one ending in "id/ferryTimeTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
