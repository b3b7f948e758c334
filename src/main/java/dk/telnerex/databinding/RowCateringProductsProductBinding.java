/*
 * Gives typed access to the six child views of the catering product row layout and to its
 * ConstraintLayout root. Both inflate overloads build the view tree and hand it to bind. bind
 * looks each view up by id in a fixed order and constructs the holder only when all six are found;
 * otherwise it throws, naming the first id that was absent. Callers then read the public fields
 * and getRoot, and none of them change after construction.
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

/**
 * Typed references to the views of row_catering_products_product. bind constructs it only when every view is present.
 */
public final class RowCateringProductsProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ConstraintLayout soldOutLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private RowCateringProductsProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currencyTextView,
      @NonNull TextView descriptionTextView,
      @NonNull ImageView imageView,
      @NonNull TextView priceTextView,
      @NonNull ConstraintLayout soldOutLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.currencyTextView = currencyTextView;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.priceTextView = priceTextView;
    this.soldOutLayout = soldOutLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCateringProductsProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCateringProductsProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attach set to false, so it only supplies layout parameters for the
    // root. Attachment, when asked for, happens on the next lines through addView. Passing
    // attachToParent true with a null parent fails on that addView call.
    View root = inflater.inflate(R.layout.row_catering_products_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCateringProductsProductBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the labeled block so that after any break it still holds the id that
    // failed, and the code below the block can name it.
    missingId: {
      id = R.id.currencyTextView;
      TextView currencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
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

      id = R.id.soldOutLayout;
      ConstraintLayout soldOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (soldOutLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type ends in a
      // ClassCastException rather than the missing-view error.
      return new RowCateringProductsProductBinding((ConstraintLayout) rootView, currencyTextView, descriptionTextView, imageView, priceTextView, soldOutLayout, titleTextView);
    }
    // getResourceName returns the package:type/entry form. A row lacking its description view
    // therefore reports an id ending in :id/descriptionTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
