/*
 * Holds typed references to the LinearLayout and TextView of the
 * custom_catering_add_on_multiple_selector layout under its ConstraintLayout root. inflate builds
 * the tree and passes it to bind. bind can also be called on an existing tree and throws
 * NullPointerException naming the first missing id.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class CustomCateringAddOnMultipleSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind only checks that this container exists; this class adds nothing to it.
   */
  @NonNull
  public final LinearLayout selectionsLinearLayout;

  @NonNull
  public final TextView titleTextView;

  private CustomCateringAddOnMultipleSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout selectionsLinearLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.selectionsLinearLayout = selectionsLinearLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCateringAddOnMultipleSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCateringAddOnMultipleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the result; parent, if given, only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.custom_catering_add_on_multiple_selector, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCateringAddOnMultipleSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // selectionsLinearLayout is checked before titleTextView, so when both are absent the message
    // names selectionsLinearLayout.
    missingId: {
      id = R.id.selectionsLinearLayout;
      LinearLayout selectionsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionsLinearLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // have succeeded.
      return new CustomCateringAddOnMultipleSelectorBinding((ConstraintLayout) rootView,
          selectionsLinearLayout, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
