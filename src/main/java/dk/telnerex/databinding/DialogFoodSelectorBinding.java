/*
 * Binds one inflated dialog_food_selector tree and exposes a food RecyclerView, a
 * PriceSummaryRowView and a confirm MaterialButton. Both inflate overloads finish in bind. bind
 * resolves confirmButton, foodList and priceSummaryRowView in that order and throws with the
 * resource name of the first missing id. Filling the list and updating the price row are left to
 * callers.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;
import dk.telnerex.ui.checkout.purchaseOptions.PriceSummaryRowView;

/**
 * Typed references to the views of dialog_food_selector. bind constructs it only when every view is present.
 */
public final class DialogFoodSelectorBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * The binding sets no adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView foodList;

  /**
   * Must be a PriceSummaryRowView, because bind's assignment casts to that class.
   */
  @NonNull
  public final PriceSummaryRowView priceSummaryRowView;

  private DialogFoodSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmButton,
      @NonNull RecyclerView foodList,
      @NonNull PriceSummaryRowView priceSummaryRowView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.foodList = foodList;
    this.priceSummaryRowView = priceSummaryRowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFoodSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFoodSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the return value is always the dialog's root; attaching
    // happens below.
    View root = inflater.inflate(R.layout.dialog_food_selector, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFoodSelectorBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to it. For example, id is R.id.foodList when
    // the list is missing, even if the price row exists.
    missingId: {
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.foodList;
      RecyclerView foodList = ViewBindings.findChildViewById(rootView, id);
      if (foodList == null) {
        break missingId;
      }

      id = R.id.priceSummaryRowView;
      PriceSummaryRowView priceSummaryRowView = ViewBindings.findChildViewById(rootView, id);
      if (priceSummaryRowView == null) {
        break missingId;
      }

      return new DialogFoodSelectorBinding((ConstraintLayout) rootView, confirmButton, foodList, priceSummaryRowView);
    }
    // Maps the id to a package:id/name string for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
