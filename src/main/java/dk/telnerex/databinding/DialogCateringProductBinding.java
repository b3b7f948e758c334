/*
 * Binds the dialog_catering_product layout by collecting typed, final references to its required
 * child views into one object. The inflate overloads inflate that layout and hand the root to
 * bind, which can also be used alone on an existing root. bind looks up each id in a fixed
 * sequence and constructs the binding only if all of them are present. If any is absent, it throws
 * a NullPointerException naming the first id not found. The root is cast to ConstraintLayout for
 * the rootView field.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;
import dk.telnerex.ui.shared.views.QuantitySelectorView;

/**
 * Constructed only by bind. Its fields cannot be reassigned, so one instance always refers to the
 * same view tree.
 */
public final class DialogCateringProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addOnsLayout;

  @NonNull
  public final TextView addOnsTextView;

  @NonNull
  public final MaterialButton addToBasketButton;

  @NonNull
  public final ConstraintLayout addToBasketLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView imageView;

  /**
   * Assigned through a typed local in bind, so a view with this id but a different class throws
   * ClassCastException there.
   */
  @NonNull
  public final QuantitySelectorView quantitySelectorView;

  @NonNull
  public final TextView selectVariantTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView totalPriceTextView;

  /**
   * Held as a RecyclerView, so the view under this id must be a RecyclerView or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final RecyclerView variantsList;

  /**
   * Copies the already verified views without checking them again; bind is what guarantees each
   * argument is non-null.
   */
  private DialogCateringProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addOnsLayout, @NonNull TextView addOnsTextView,
      @NonNull MaterialButton addToBasketButton, @NonNull ConstraintLayout addToBasketLayout,
      @NonNull ImageButton closeButton, @NonNull TextView currencyTextView,
      @NonNull TextView descriptionTextView, @NonNull ImageView imageView,
      @NonNull QuantitySelectorView quantitySelectorView, @NonNull TextView selectVariantTextView,
      @NonNull TextView titleTextView, @NonNull TextView totalPriceTextView,
      @NonNull RecyclerView variantsList) {
    this.rootView = rootView;
    this.addOnsLayout = addOnsLayout;
    this.addOnsTextView = addOnsTextView;
    this.addToBasketButton = addToBasketButton;
    this.addToBasketLayout = addToBasketLayout;
    this.closeButton = closeButton;
    this.currencyTextView = currencyTextView;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.quantitySelectorView = quantitySelectorView;
    this.selectVariantTextView = selectVariantTextView;
    this.titleTextView = titleTextView;
    this.totalPriceTextView = totalPriceTextView;
    this.variantsList = variantsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not resolved against any container, and
   * nothing is attached.
   */
  @NonNull
  public static DialogCateringProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because the root is added here with
   * parent.addView after inflation.
   */
  @NonNull
  public static DialogCateringProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root that bind expects
    // instead of the parent.
    View root = inflater.inflate(R.layout.dialog_catering_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCateringProductBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends the block and is reported.
    int id;
    // Before each lookup, id is set to that view's id, which lets the code after the block report
    // exactly which view stopped the binding.
    missingId: {
      id = R.id.addOnsLayout;
      LinearLayout addOnsLayout = ViewBindings.findChildViewById(rootView, id);
      if (addOnsLayout == null) {
        break missingId;
      }

      id = R.id.addOnsTextView;
      TextView addOnsTextView = ViewBindings.findChildViewById(rootView, id);
      if (addOnsTextView == null) {
        break missingId;
      }

      id = R.id.addToBasketButton;
      MaterialButton addToBasketButton = ViewBindings.findChildViewById(rootView, id);
      if (addToBasketButton == null) {
        break missingId;
      }

      id = R.id.addToBasketLayout;
      ConstraintLayout addToBasketLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToBasketLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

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

      id = R.id.quantitySelectorView;
      QuantitySelectorView quantitySelectorView = ViewBindings.findChildViewById(rootView, id);
      if (quantitySelectorView == null) {
        break missingId;
      }

      id = R.id.selectVariantTextView;
      TextView selectVariantTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectVariantTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.totalPriceTextView;
      TextView totalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTextView == null) {
        break missingId;
      }

      // Example: if only variantsList were absent, the twelve lookups before it would pass, id
      // would end as R.id.variantsList, and the exception would name that resource.
      id = R.id.variantsList;
      RecyclerView variantsList = ViewBindings.findChildViewById(rootView, id);
      if (variantsList == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. A root that is not a ConstraintLayout fails at
      // this cast with ClassCastException.
      return new DialogCateringProductBinding((ConstraintLayout) rootView, addOnsLayout,
          addOnsTextView, addToBasketButton, addToBasketLayout, closeButton, currencyTextView,
          descriptionTextView, imageView, quantitySelectorView, selectVariantTextView, titleTextView,
          totalPriceTextView, variantsList);
    }
    // Runs only after a break. getResourceName converts the stored numeric id into its resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
