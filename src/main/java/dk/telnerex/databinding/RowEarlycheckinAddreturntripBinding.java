/*
 * Binds the row_earlycheckin_addreturntrip layout, whose only required child is one button.
 * inflate creates the layout and bind checks for that button under the root. The holder exposes
 * the button and returns the ConstraintLayout root from getRoot.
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

public final class RowEarlycheckinAddreturntripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addReturnTripButton;

  private RowEarlycheckinAddreturntripBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addReturnTripButton) {
    this.rootView = rootView;
    this.addReturnTripButton = addReturnTripButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEarlycheckinAddreturntripBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached; the caller is responsible for adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEarlycheckinAddreturntripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, while the
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.row_earlycheckin_addreturntrip, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEarlycheckinAddreturntripBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, the throw is reached only when addReturnTripButton is absent,
    // so id there is always R.id.addReturnTripButton.
    missingId: {
      id = R.id.addReturnTripButton;
      MaterialButton addReturnTripButton = ViewBindings.findChildViewById(rootView, id);
      if (addReturnTripButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new RowEarlycheckinAddreturntripBinding((ConstraintLayout) rootView,
          addReturnTripButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
