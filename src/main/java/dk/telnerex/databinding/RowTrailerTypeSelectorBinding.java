/*
 * Wraps the trailer-type selector row: inflate builds its view tree from the layout, and bind
 * finds eight child views by ID and keeps them in final fields alongside the root. Besides the
 * text and image views there is a FrameLayout, and all eight are required; bind throws if any is
 * absent, naming the first missing ID in its lookup order.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowTrailerTypeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView heightTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView lengthTextView;

  @NonNull
  public final TextView priceTextView;

  /**
   * Typed as FrameLayout, so the view with this ID in the layout must be a FrameLayout or a
   * subclass, or the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout soldOutLayout;

  @NonNull
  public final TextView soldOutTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView weightTextView;

  /**
   * Eight child views plus the root, assigned one-to-one to the fields; callers get instances only
   * from bind.
   */
  private RowTrailerTypeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView heightTextView, @NonNull ImageView iconImageView,
      @NonNull TextView lengthTextView, @NonNull TextView priceTextView,
      @NonNull FrameLayout soldOutLayout, @NonNull TextView soldOutTextView,
      @NonNull TextView titleTextView, @NonNull TextView weightTextView) {
    this.rootView = rootView;
    this.heightTextView = heightTextView;
    this.iconImageView = iconImageView;
    this.lengthTextView = lengthTextView;
    this.priceTextView = priceTextView;
    this.soldOutLayout = soldOutLayout;
    this.soldOutTextView = soldOutTextView;
    this.titleTextView = titleTextView;
    this.weightTextView = weightTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTrailerTypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the row is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTrailerTypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; with attachToRoot false it returns the
    // row's own root, which bind needs.
    View root = inflater.inflate(R.layout.row_trailer_type_selector, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTrailerTypeSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null stops them; a missing priceTextView, with
    // height, icon and length present, leaves id at R.id.priceTextView and skips the rest.
    missingId: {
      id = R.id.heightTextView;
      TextView heightTextView = ViewBindings.findChildViewById(rootView, id);
      if (heightTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.lengthTextView;
      TextView lengthTextView = ViewBindings.findChildViewById(rootView, id);
      if (lengthTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.soldOutLayout;
      FrameLayout soldOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (soldOutLayout == null) {
        break missingId;
      }

      id = R.id.soldOutTextView;
      TextView soldOutTextView = ViewBindings.findChildViewById(rootView, id);
      if (soldOutTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.weightTextView;
      TextView weightTextView = ViewBindings.findChildViewById(rootView, id);
      if (weightTextView == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the cast needs the layout root to be a
      // ConstraintLayout.
      return new RowTrailerTypeSelectorBinding((ConstraintLayout) rootView, heightTextView,
          iconImageView, lengthTextView, priceTextView, soldOutLayout, soldOutTextView, titleTextView,
          weightTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
