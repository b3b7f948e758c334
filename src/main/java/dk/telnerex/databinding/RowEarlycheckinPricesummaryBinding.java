/*
 * Binds the row_earlycheckin_pricesummary layout, which has two required text views. inflate
 * creates the layout and bind looks up both views under the root. The holder exposes them as
 * fields and returns the ConstraintLayout root from getRoot. If either view is absent, an
 * exception naming it is thrown.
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

public final class RowEarlycheckinPricesummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final TextView priceTextView;

  private RowEarlycheckinPricesummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currencyTextView, @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.currencyTextView = currencyTextView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEarlycheckinPricesummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEarlycheckinPricesummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this row's root rather than the parent.
    View root = inflater.inflate(R.layout.row_earlycheckin_pricesummary, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEarlycheckinPricesummaryBinding bind(@NonNull View rootView) {
    int id;
    // Both views are looked up only under this row's root. For example, if currencyTextView exists
    // and priceTextView does not, id ends as R.id.priceTextView and the message names it.
    missingId: {
      id = R.id.currencyTextView;
      TextView currencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new RowEarlycheckinPricesummaryBinding((ConstraintLayout) rootView, currencyTextView,
          priceTextView);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
