/*
 * Wraps an inflated empty-departures row layout, whose root must be a ConstraintLayout, and
 * exposes no child views; inflate builds the view tree and hands it to bind, which only wraps the
 * root.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import dk.telnerex.R;

public final class RowFindTicketEmptyDeparturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RowFindTicketEmptyDeparturesBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFindTicketEmptyDeparturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFindTicketEmptyDeparturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps the
    // returned view as the row root rather than the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.row_find_ticket_empty_departures, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFindTicketEmptyDeparturesBinding bind(@NonNull View rootView) {
    // Fails with the message rootView before the cast below; a root of any other class than
    // ConstraintLayout throws ClassCastException there instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowFindTicketEmptyDeparturesBinding((ConstraintLayout) rootView);
  }
}
