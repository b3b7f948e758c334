/*
 * Holds direct references to the checkbox and to the title, description, price and currency text
 * views of one inflated layout, so callers need no further lookups. Both inflate overloads end in
 * bind, which finds every view by id before the private constructor runs, so a returned object
 * never has a null field. A missing view instead raises a NullPointerException naming its id.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class CustomCateringAddOnSingleSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxButton;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView titleTextView;

  private CustomCateringAddOnSingleSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxButton, @NonNull TextView currencyTextView,
      @NonNull TextView descriptionTextView, @NonNull TextView priceTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkboxButton = checkboxButton;
    this.currencyTextView = currencyTextView;
    this.descriptionTextView = descriptionTextView;
    this.priceTextView = priceTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCateringAddOnSingleSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to build layout params from, so the root's layout_
    // attributes from the XML are not applied until some parent adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCateringAddOnSingleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, which keeps its return value the layout root
    // instead of the parent. With attachToParent true and a null parent, addView below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.custom_catering_add_on_single_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCateringAddOnSingleSelectorBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.checkboxButton;
      // Lookups run in a fixed order and stop at the first miss, so if several views are absent
      // only the first one is reported.
      CheckBox checkboxButton = ViewBindings.findChildViewById(rootView, id);
      if (checkboxButton == null) {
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

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new CustomCateringAddOnSingleSelectorBinding((ConstraintLayout) rootView,
          checkboxButton, currencyTextView, descriptionTextView, priceTextView, titleTextView);
    }
    // getResourceName renders the id in package:type/entry form, so a missing price view yields a
    // message ending in "id/priceTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
