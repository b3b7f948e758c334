/*
 * Wraps one inflated catering summary product row and exposes its child views as typed fields. An
 * instance comes either from inflate, which inflates R.layout.custom_catering_summary_product and
 * passes the root to bind, or from calling bind on a root already in hand. bind looks up each
 * required child in a fixed order and stops at the first one that is absent, throwing with that
 * view's resource name. Once built, the object only holds references.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;
import dk.telnerex.ui.catering.summary.views.CateringSummaryProductSublineView;
import dk.telnerex.ui.shared.views.QuantitySelectorView;

public final class CustomCateringSummaryProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addOnSubLinesView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout productView;

  @NonNull
  public final QuantitySelectorView quantitySelectorView;

  @NonNull
  public final TextView quantityTextView;

  @NonNull
  public final LinearLayout subLinesView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Typed as the app's own subline view class, so the view under this id must be that class or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final CateringSummaryProductSublineView totalPriceSubLineView;

  @NonNull
  public final ConstraintLayout totalPriceView;

  @NonNull
  public final TextView variantTextView;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup succeeded; no field is ever null.
   */
  private CustomCateringSummaryProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addOnSubLinesView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout productView, @NonNull QuantitySelectorView quantitySelectorView,
      @NonNull TextView quantityTextView, @NonNull LinearLayout subLinesView,
      @NonNull TextView titleTextView,
      @NonNull CateringSummaryProductSublineView totalPriceSubLineView,
      @NonNull ConstraintLayout totalPriceView, @NonNull TextView variantTextView) {
    this.rootView = rootView;
    this.addOnSubLinesView = addOnSubLinesView;
    this.imageView = imageView;
    this.productView = productView;
    this.quantitySelectorView = quantitySelectorView;
    this.quantityTextView = quantityTextView;
    this.subLinesView = subLinesView;
    this.titleTextView = titleTextView;
    this.totalPriceSubLineView = totalPriceSubLineView;
    this.totalPriceView = totalPriceView;
    this.variantTextView = variantTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes have nothing to resolve against; use the
   * three-argument form when they matter.
   */
  @NonNull
  public static CustomCateringSummaryProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCateringSummaryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the addView below instead of to
    // the inflater.
    View root = inflater.inflate(R.layout.custom_catering_summary_product, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ten required ids in field order. The first one not found ends the search, so only
   * that id is reported even when several are absent.
   */
  @NonNull
  public static CustomCateringSummaryProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before every lookup, so at a break out of the labelled block it still names the
      // view that was not found.
      id = R.id.addOnSubLinesView;
      ConstraintLayout addOnSubLinesView = ViewBindings.findChildViewById(rootView, id);
      if (addOnSubLinesView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.productView;
      ConstraintLayout productView = ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }

      id = R.id.quantitySelectorView;
      QuantitySelectorView quantitySelectorView = ViewBindings.findChildViewById(rootView, id);
      if (quantitySelectorView == null) {
        break missingId;
      }

      id = R.id.quantityTextView;
      TextView quantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (quantityTextView == null) {
        break missingId;
      }

      id = R.id.subLinesView;
      LinearLayout subLinesView = ViewBindings.findChildViewById(rootView, id);
      if (subLinesView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.totalPriceSubLineView;
      CateringSummaryProductSublineView totalPriceSubLineView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceSubLineView == null) {
        break missingId;
      }

      id = R.id.totalPriceView;
      ConstraintLayout totalPriceView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceView == null) {
        break missingId;
      }

      id = R.id.variantTextView;
      TextView variantTextView = ViewBindings.findChildViewById(rootView, id);
      if (variantTextView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other class fails here with a
      // ClassCastException even when every child exists.
      return new CustomCateringSummaryProductBinding((ConstraintLayout) rootView, addOnSubLinesView,
          imageView, productView, quantitySelectorView, quantityTextView, subLinesView, titleTextView,
          totalPriceSubLineView, totalPriceView, variantTextView);
    }
    // Turns the numeric id into a name like package:id/imageView, so the message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
