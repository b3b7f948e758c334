/*
 * Gives typed access to the time text view of a catering summary timeslot row and to its
 * ConstraintLayout root. inflate builds the row, attaching it to the given parent only on request,
 * and bind checks that the time view exists before constructing the holder. If the view is absent,
 * bind throws a NullPointerException carrying the id's resource name.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

/**
 * Typed references to the views of row_catering_summary_timeslot. bind constructs it only when every view is present.
 */
public final class RowCateringSummaryTimeslotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView time;

  private RowCateringSummaryTimeslotBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCateringSummaryTimeslotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCateringSummaryTimeslotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a non-null parent set the root's layout parameters without
    // adding it. attachToParent true then adds the root through addView and requires a parent.
    View root = inflater.inflate(R.layout.row_catering_summary_timeslot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCateringSummaryTimeslotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type fails here with a
      // ClassCastException.
      return new RowCateringSummaryTimeslotBinding((ConstraintLayout) rootView, time);
    }
    // The only way here is the break above, so id is R.id.time and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
