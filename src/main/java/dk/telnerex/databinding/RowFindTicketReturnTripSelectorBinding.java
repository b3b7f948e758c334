/*
 * Binds the trip-type selector row, holding its root plus an image button and a text view for the
 * return trip, and another pair for the single trip. The inflate overloads produce the view tree
 * and pass it to bind. Bind finds all four children by ID and builds the binding only when every
 * lookup succeeds. If a lookup fails, it reports the first missing ID in a NullPointerException.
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

public final class RowFindTicketReturnTripSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields are final and set once by the private constructor, so a binding keeps pointing at
   * the views found when bind ran.
   */
  @NonNull
  public final ImageButton returnTripImageButton;

  @NonNull
  public final TextView returnTripTextView;

  @NonNull
  public final ImageButton singleTripImageButton;

  @NonNull
  public final TextView singleTripTextView;

  private RowFindTicketReturnTripSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton returnTripImageButton, @NonNull TextView returnTripTextView,
      @NonNull ImageButton singleTripImageButton, @NonNull TextView singleTripTextView) {
    this.rootView = rootView;
    this.returnTripImageButton = returnTripImageButton;
    this.returnTripTextView = returnTripTextView;
    this.singleTripImageButton = singleTripImageButton;
    this.singleTripTextView = singleTripTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFindTicketReturnTripSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFindTicketReturnTripSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater for layout params only; attaching is left to the next
    // step, so the returned root is the row itself.
    View root = inflater.inflate(R.layout.row_find_ticket_return_trip_selector, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFindTicketReturnTripSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in the order returnTripImageButton, returnTripTextView, singleTripImageButton,
    // singleTripTextView. Each lookup overwrites id before searching, so a break leaves id on the
    // failing view. For example, a missing singleTripImageButton stops the search before
    // singleTripTextView is tried.
    missingId: {
      id = R.id.returnTripImageButton;
      ImageButton returnTripImageButton = ViewBindings.findChildViewById(rootView, id);
      if (returnTripImageButton == null) {
        break missingId;
      }

      id = R.id.returnTripTextView;
      TextView returnTripTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnTripTextView == null) {
        break missingId;
      }

      id = R.id.singleTripImageButton;
      ImageButton singleTripImageButton = ViewBindings.findChildViewById(rootView, id);
      if (singleTripImageButton == null) {
        break missingId;
      }

      id = R.id.singleTripTextView;
      TextView singleTripTextView = ViewBindings.findChildViewById(rootView, id);
      if (singleTripTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // children were found.
      return new RowFindTicketReturnTripSelectorBinding((ConstraintLayout) rootView,
          returnTripImageButton, returnTripTextView, singleTripImageButton, singleTripTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
