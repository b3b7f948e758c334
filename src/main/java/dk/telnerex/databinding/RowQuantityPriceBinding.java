/*
 * Holds the five child views of the row_quantity_price layout, four TextViews and a plain View,
 * under a ConstraintLayout root. Both inflate overloads end in bind, which finds every child by id
 * in a fixed order. It either returns a fully filled binding or throws, so no field of a returned
 * instance is null. The root is kept private and reached through getRoot.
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

public final class RowQuantityPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clipLabelTextView;

  @NonNull
  public final TextView priceLabelTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView quantityRangeTextView;

  @NonNull
  public final View view;

  private RowQuantityPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clipLabelTextView, @NonNull TextView priceLabelTextView,
      @NonNull TextView priceTextView, @NonNull TextView quantityRangeTextView,
      @NonNull View view) {
    this.rootView = rootView;
    this.clipLabelTextView = clipLabelTextView;
    this.priceLabelTextView = priceLabelTextView;
    this.priceTextView = priceTextView;
    this.quantityRangeTextView = quantityRangeTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowQuantityPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with no parent, so the root gets no layout params from a
    // container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowQuantityPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_quantity_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowQuantityPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the first missing view. For example, if priceTextView is absent, the two labels found before
    // it are dropped and the message names priceTextView. In that case quantityRangeTextView and
    // view are never searched.
    missingId: {
      id = R.id.clipLabelTextView;
      TextView clipLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (clipLabelTextView == null) {
        break missingId;
      }

      id = R.id.priceLabelTextView;
      TextView priceLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceLabelTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.quantityRangeTextView;
      TextView quantityRangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (quantityRangeTextView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new RowQuantityPriceBinding((ConstraintLayout) rootView, clipLabelTextView,
          priceLabelTextView, priceTextView, quantityRangeTextView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
