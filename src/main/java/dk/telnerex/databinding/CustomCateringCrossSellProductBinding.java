/*
 * Collects the image, the title, price and currency texts and the QuantitySelectorView of one
 * inflated layout into final fields, behind a ConstraintLayout root that getRoot returns. Callers
 * either inflate, which builds the view tree and hands it to bind, or call bind on a tree they
 * already have. bind resolves all five ids before constructing, or throws a NullPointerException
 * naming the first absent one.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;
import dk.telnerex.ui.shared.views.QuantitySelectorView;

public final class CustomCateringCrossSellProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final QuantitySelectorView quantitySelectorView;

  @NonNull
  public final TextView titleTextView;

  private CustomCateringCrossSellProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currencyTextView, @NonNull ImageView imageView,
      @NonNull TextView priceTextView, @NonNull QuantitySelectorView quantitySelectorView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.currencyTextView = currencyTextView;
    this.imageView = imageView;
    this.priceTextView = priceTextView;
    this.quantitySelectorView = quantitySelectorView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCateringCrossSellProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCateringCrossSellProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still saying false lets the inflater use parent to build the root's
    // layout params without adding it. The root therefore keeps its XML sizing whether or not it
    // is attached below.
    View root = inflater.inflate(R.layout.custom_catering_cross_sell_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCateringCrossSellProductBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.currencyTextView;
      TextView currencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.quantitySelectorView;
      // The generic lookup returns whatever type the declared local asks for. A view carrying this
      // id that is not a QuantitySelectorView therefore fails with a ClassCastException here
      // rather than reaching the missing-id path.
      QuantitySelectorView quantitySelectorView = ViewBindings.findChildViewById(rootView, id);
      if (quantitySelectorView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The lookups above do not check the root's type. A layout whose root is not a
      // ConstraintLayout throws ClassCastException only at this point.
      return new CustomCateringCrossSellProductBinding((ConstraintLayout) rootView, currencyTextView,
          imageView, priceTextView, quantitySelectorView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
