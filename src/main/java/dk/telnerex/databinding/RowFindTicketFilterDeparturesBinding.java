/*
 * Binds the departure filter row, holding its ConstraintLayout root and two required
 * MaterialButtons, one for the date and one for transportation and passengers. Inflate builds the
 * layout, optionally adds it to a parent, and then calls bind, which looks up each button by ID.
 * The binding is created only when both buttons are found; otherwise bind throws naming the
 * missing ID.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class RowFindTicketFilterDeparturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton selectDateButton;

  @NonNull
  public final MaterialButton selectTransportationAndPassengersButton;

  private RowFindTicketFilterDeparturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton selectDateButton,
      @NonNull MaterialButton selectTransportationAndPassengersButton) {
    this.rootView = rootView;
    this.selectDateButton = selectDateButton;
    this.selectTransportationAndPassengersButton = selectTransportationAndPassengersButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFindTicketFilterDeparturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFindTicketFilterDeparturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; false keeps the inflated row as the returned
    // root, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.row_find_ticket_filter_departures, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFindTicketFilterDeparturesBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The labelled block sends every failed lookup to one shared error path, with id still holding
    // the ID being searched. For example, if selectDateButton is found but the second button is
    // absent, id ends as selectTransportationAndPassengersButton and that name appears in the
    // message.
    missingId: {
      id = R.id.selectDateButton;
      MaterialButton selectDateButton = ViewBindings.findChildViewById(rootView, id);
      if (selectDateButton == null) {
        break missingId;
      }

      id = R.id.selectTransportationAndPassengersButton;
      MaterialButton selectTransportationAndPassengersButton = ViewBindings.findChildViewById(rootView, id);
      if (selectTransportationAndPassengersButton == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root is a ConstraintLayout; any other class throws
      // ClassCastException here.
      return new RowFindTicketFilterDeparturesBinding((ConstraintLayout) rootView, selectDateButton,
          selectTransportationAndPassengersButton);
    }
    // Turns the numeric ID into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
