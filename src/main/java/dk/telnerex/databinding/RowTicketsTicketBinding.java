/*
 * Wraps the ticket row, which has twelve child views: eight text views, two image views, a
 * guideline and an inner constraint layout. inflate creates the view tree from its layout and
 * passes the root to bind, which looks each view up by ID in a fixed order and stores them in
 * final fields along with the root. bind either returns a binding with every field set or throws,
 * naming the first ID in its order that was not found.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowTicketsTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arrivalLocationTextView;

  @NonNull
  public final TextView arrivalTimeTextView;

  @NonNull
  public final TextView dateTextView;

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
   * Held as a field like the other views, so bind also fails when the guideline is absent from the
   * layout.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView newTicketImageView;

  @NonNull
  public final TextView ticketTypeTextView;

  /**
   * A ConstraintLayout inside the root; it is a different view from rootView, which getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout viewContainerLayout;

  /**
   * Takes the root and twelve views in the same order as the fields; only bind calls it, after its
   * null checks.
   */
  private RowTicketsTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrivalLocationTextView, @NonNull TextView arrivalTimeTextView,
      @NonNull TextView dateTextView, @NonNull TextView departureLocationTextView,
      @NonNull TextView departureTimeTextView, @NonNull ImageView ferryImageView,
      @NonNull TextView ferryTextView, @NonNull TextView ferryTimeTextView,
      @NonNull Guideline guideline, @NonNull ImageView newTicketImageView,
      @NonNull TextView ticketTypeTextView, @NonNull ConstraintLayout viewContainerLayout) {
    this.rootView = rootView;
    this.arrivalLocationTextView = arrivalLocationTextView;
    this.arrivalTimeTextView = arrivalTimeTextView;
    this.dateTextView = dateTextView;
    this.departureLocationTextView = departureLocationTextView;
    this.departureTimeTextView = departureTimeTextView;
    this.ferryImageView = ferryImageView;
    this.ferryTextView = ferryTextView;
    this.ferryTimeTextView = ferryTimeTextView;
    this.guideline = guideline;
    this.newTicketImageView = newTicketImageView;
    this.ticketTypeTextView = ticketTypeTextView;
    this.viewContainerLayout = viewContainerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTicketsTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTicketsTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true instead would make inflate return the parent rather than the row's root, so
    // bind would search the wrong view; attaching is left to addView below.
    View root = inflater.inflate(R.layout.row_tickets_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTicketsTicketBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the view that failed; if only
    // newTicketImageView is absent, the first nine lookups succeed, the tenth breaks, and the
    // message names R.id.newTicketImageView.
    missingId: {
      id = R.id.arrivalLocationTextView;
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

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.newTicketImageView;
      ImageView newTicketImageView = ViewBindings.findChildViewById(rootView, id);
      if (newTicketImageView == null) {
        break missingId;
      }

      id = R.id.ticketTypeTextView;
      TextView ticketTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeTextView == null) {
        break missingId;
      }

      id = R.id.viewContainerLayout;
      // findChildViewById searches the root's children rather than the root itself, so this finds
      // the inner layout and not rootView, even though both are ConstraintLayouts.
      ConstraintLayout viewContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerLayout == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout; a layout whose root is another type throws
      // ClassCastException.
      return new RowTicketsTicketBinding((ConstraintLayout) rootView, arrivalLocationTextView,
          arrivalTimeTextView, dateTextView, departureLocationTextView, departureTimeTextView,
          ferryImageView, ferryTextView, ferryTimeTextView, guideline, newTicketImageView,
          ticketTypeTextView, viewContainerLayout);
    }
    // Only reached through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
