/*
 * Gives typed access to the confirm button, two quantity rows and the price summary row of the
 * seat-reservation dialog. The custom row views come from other packages in the app, and bind
 * requires each of them to be present with the expected class. Construction always runs through
 * bind, whether the caller inflates here or supplies its own root.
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
import dk.telnerex.ui.checkout.purchaseOptions.PriceSummaryRowView;
import dk.telnerex.ui.shared.views.QuantityRowView;

/**
 * Typed references to the views of dialog_reserve_seats. bind constructs it only when every view is present.
 */
public final class DialogReserveSeatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * frontSeatQuantityRow and sideBySideQuantityRow share the QuantityRowView type and differ only
   * by the id they were found under.
   */
  @NonNull
  public final QuantityRowView frontSeatQuantityRow;

  @NonNull
  public final PriceSummaryRowView priceSummaryRowView;

  @NonNull
  public final QuantityRowView sideBySideQuantityRow;

  private DialogReserveSeatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmButton,
      @NonNull QuantityRowView frontSeatQuantityRow,
      @NonNull PriceSummaryRowView priceSummaryRowView,
      @NonNull QuantityRowView sideBySideQuantityRow) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.frontSeatQuantityRow = frontSeatQuantityRow;
    this.priceSummaryRowView = priceSummaryRowView;
    this.sideBySideQuantityRow = sideBySideQuantityRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReserveSeatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReserveSeatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_reserve_seats, parent, false);
    // Attaching happens after inflation so the value handed to bind is always the dialog's own
    // root, not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReserveSeatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.frontSeatQuantityRow;
      // Lookup order is confirmButton, frontSeatQuantityRow, priceSummaryRowView,
      // sideBySideQuantityRow; each failure stops the sequence at that view.
      QuantityRowView frontSeatQuantityRow = ViewBindings.findChildViewById(rootView, id);
      if (frontSeatQuantityRow == null) {
        break missingId;
      }

      id = R.id.priceSummaryRowView;
      // A view with this id but of another class makes the assignment throw ClassCastException
      // instead of the missing-view exception.
      PriceSummaryRowView priceSummaryRowView = ViewBindings.findChildViewById(rootView, id);
      if (priceSummaryRowView == null) {
        break missingId;
      }

      id = R.id.sideBySideQuantityRow;
      QuantityRowView sideBySideQuantityRow = ViewBindings.findChildViewById(rootView, id);
      if (sideBySideQuantityRow == null) {
        break missingId;
      }

      // Each argument is non-null here, since every lookup above was checked before reaching this
      // line.
      return new DialogReserveSeatsBinding((ConstraintLayout) rootView, confirmButton, frontSeatQuantityRow, priceSummaryRowView, sideBySideQuantityRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
