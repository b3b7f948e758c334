/*
 * Binds the row_find_ticket_departure layout, which holds departure and arrival times and
 * locations, ferry text, ferry time text and image, a bought marker image, delayed info text, and
 * two nested ConstraintLayouts for departure info and price. inflate creates the row and delegates
 * to bind. bind resolves all eleven children by id in field order. It builds the instance only
 * when every one is present and of the declared type. A missing child ends in NullPointerException
 * naming its resource, and a wrong type ends in ClassCastException.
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

public final class RowFindTicketDepartureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arrivalLocationTextView;

  @NonNull
  public final TextView arrivalTimeTextView;

  @NonNull
  public final ImageView boughtImageView;

  @NonNull
  public final TextView delayedInfoTextView;

  /**
   * Unlike the root, this layout is found by id inside the row, so the view carrying this id must
   * itself be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout departureInfoConstraintLayout;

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

  @NonNull
  public final ConstraintLayout priceConstraintLayout;

  /**
   * Private, so instances are created only by bind once all eleven views are non-null.
   */
  private RowFindTicketDepartureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrivalLocationTextView, @NonNull TextView arrivalTimeTextView,
      @NonNull ImageView boughtImageView, @NonNull TextView delayedInfoTextView,
      @NonNull ConstraintLayout departureInfoConstraintLayout,
      @NonNull TextView departureLocationTextView, @NonNull TextView departureTimeTextView,
      @NonNull ImageView ferryImageView, @NonNull TextView ferryTextView,
      @NonNull TextView ferryTimeTextView, @NonNull ConstraintLayout priceConstraintLayout) {
    this.rootView = rootView;
    this.arrivalLocationTextView = arrivalLocationTextView;
    this.arrivalTimeTextView = arrivalTimeTextView;
    this.boughtImageView = boughtImageView;
    this.delayedInfoTextView = delayedInfoTextView;
    this.departureInfoConstraintLayout = departureInfoConstraintLayout;
    this.departureLocationTextView = departureLocationTextView;
    this.departureTimeTextView = departureTimeTextView;
    this.ferryImageView = ferryImageView;
    this.ferryTextView = ferryTextView;
    this.ferryTimeTextView = ferryTimeTextView;
    this.priceConstraintLayout = priceConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFindTicketDepartureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached, and its XML layout_ attributes are
    // not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFindTicketDepartureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false; addView below attaches
    // when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.row_find_ticket_departure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFindTicketDepartureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.arrivalLocationTextView;
      // The generic lookup is assigned to a TextView, so a view of another class with this id
      // throws ClassCastException here instead of breaking out.
      TextView arrivalLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalLocationTextView == null) {
        break missingId;
      }

      id = R.id.arrivalTimeTextView;
      TextView arrivalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimeTextView == null) {
        break missingId;
      }

      id = R.id.boughtImageView;
      ImageView boughtImageView = ViewBindings.findChildViewById(rootView, id);
      if (boughtImageView == null) {
        break missingId;
      }

      id = R.id.delayedInfoTextView;
      TextView delayedInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (delayedInfoTextView == null) {
        break missingId;
      }

      id = R.id.departureInfoConstraintLayout;
      // Same pattern for a nested layout: a missing view takes the break, and a view of the wrong
      // class fails the assignment.
      ConstraintLayout departureInfoConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (departureInfoConstraintLayout == null) {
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

      id = R.id.priceConstraintLayout;
      // Last of the eleven lookups; reaching the return below means every child was found.
      ConstraintLayout priceConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceConstraintLayout == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once every child has been found.
      return new RowFindTicketDepartureBinding((ConstraintLayout) rootView, arrivalLocationTextView,
          arrivalTimeTextView, boughtImageView, delayedInfoTextView, departureInfoConstraintLayout,
          departureLocationTextView, departureTimeTextView, ferryImageView, ferryTextView,
          ferryTimeTextView, priceConstraintLayout);
    }
    // Only the first miss in field order is reported: if boughtImageView and priceConstraintLayout
    // are both absent, the message names boughtImageView, because the lookup stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
