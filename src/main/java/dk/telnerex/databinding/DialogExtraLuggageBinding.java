/*
 * Binds one inflated dialog_extra_luggage tree and exposes three final fields: a confirm
 * MaterialButton, the app's QuantityRowView and its PriceSummaryRowView. Both inflate overloads
 * end in bind. bind looks up confirmButton, extraLuggageQuantityRow and priceSummaryRowView in
 * that order and throws on the first one missing. How the quantity and price rows behave is
 * defined in their own classes, not here.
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
 * Typed references to the views of dialog_extra_luggage. bind constructs it only when every view is present.
 */
public final class DialogExtraLuggageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * Typed as the app's QuantityRowView. The assignment in bind casts to that class, so a view with
   * this id of any other class throws ClassCastException.
   */
  @NonNull
  public final QuantityRowView extraLuggageQuantityRow;

  /**
   * Same typing rule as extraLuggageQuantityRow: the view found under this id must be a
   * PriceSummaryRowView.
   */
  @NonNull
  public final PriceSummaryRowView priceSummaryRowView;

  private DialogExtraLuggageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmButton,
      @NonNull QuantityRowView extraLuggageQuantityRow,
      @NonNull PriceSummaryRowView priceSummaryRowView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.extraLuggageQuantityRow = extraLuggageQuantityRow;
    this.priceSummaryRowView = priceSummaryRowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExtraLuggageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and no parent shapes the layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExtraLuggageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand, so the returned root is this layout's view,
    // never the parent. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_extra_luggage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExtraLuggageBinding bind(@NonNull View rootView) {
    int id;
    // id records each id before its lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.extraLuggageQuantityRow;
      QuantityRowView extraLuggageQuantityRow = ViewBindings.findChildViewById(rootView, id);
      if (extraLuggageQuantityRow == null) {
        break missingId;
      }

      id = R.id.priceSummaryRowView;
      PriceSummaryRowView priceSummaryRowView = ViewBindings.findChildViewById(rootView, id);
      if (priceSummaryRowView == null) {
        break missingId;
      }

      return new DialogExtraLuggageBinding((ConstraintLayout) rootView, confirmButton, extraLuggageQuantityRow, priceSummaryRowView);
    }
    // If only priceSummaryRowView is absent, the first two lookups pass and the resolved name ends
    // in id/priceSummaryRowView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
