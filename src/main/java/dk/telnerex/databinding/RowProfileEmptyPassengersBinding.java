/*
 * Binds the row_profile_empty_passengers layout, whose only child reference is one TextView,
 * checked directly in bind without the labelled block the larger bindings use.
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

public final class RowProfileEmptyPassengersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyPassengersTextView;

  private RowProfileEmptyPassengersBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyPassengersTextView) {
    this.rootView = rootView;
    this.emptyPassengersTextView = emptyPassengersTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileEmptyPassengersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and with no parent, leaving placement of the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileEmptyPassengersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_profile_empty_passengers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileEmptyPassengersBinding bind(@NonNull View rootView) {
    // With a single child there is no need to track which lookup failed, so the id constant is
    // passed straight to both the lookup and the error path.
    TextView emptyPassengersTextView = ViewBindings.findChildViewById(rootView,
        R.id.emptyPassengersTextView);
    if (emptyPassengersTextView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.emptyPassengersTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Construction happens only after the TextView is found; the cast throws ClassCastException
    // for a root of any class other than ConstraintLayout.
    return new RowProfileEmptyPassengersBinding((ConstraintLayout) rootView,
        emptyPassengersTextView);
  }
}
