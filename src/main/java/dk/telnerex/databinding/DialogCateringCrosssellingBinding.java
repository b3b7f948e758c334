/*
 * Gives typed, non-null references to the eight child views of the dialog_catering_crossselling
 * layout and to its ConstraintLayout root. The inflate overloads inflate
 * R.layout.dialog_catering_crossselling and pass the top view to bind. bind looks up each child by
 * ID and builds the instance through the private constructor, or throws a NullPointerException
 * naming the first ID not found. Every public field here comes from an ID lookup; none of them is
 * the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class DialogCateringCrosssellingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addToBasketButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final MaterialButton noButton;

  @NonNull
  public final LinearLayout productsLinearLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only stores the references. The order must match the call in bind, since two MaterialButton
   * and two TextView parameters could be swapped without a compile error.
   */
  private DialogCateringCrosssellingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addToBasketButton, @NonNull ImageButton closeButton,
      @NonNull TextView descriptionTextView, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageView iconImageView, @NonNull MaterialButton noButton,
      @NonNull LinearLayout productsLinearLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addToBasketButton = addToBasketButton;
    this.closeButton = closeButton;
    this.descriptionTextView = descriptionTextView;
    this.headerLayout = headerLayout;
    this.iconImageView = iconImageView;
    this.noButton = noButton;
    this.productsLinearLayout = productsLinearLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCateringCrosssellingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static DialogCateringCrosssellingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own top view, and bind casts it to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_catering_crossselling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with all eight IDs below it. A missing ID throws
   * NullPointerException, and a view of the wrong class throws ClassCastException.
   */
  @NonNull
  public static DialogCateringCrosssellingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.addToBasketButton;
      // The lookups are searched below rootView only and run in alphabetical order, so only the
      // first missing ID is reported.
      MaterialButton addToBasketButton = ViewBindings.findChildViewById(rootView, id);
      if (addToBasketButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.noButton;
      MaterialButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.productsLinearLayout;
      LinearLayout productsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (productsLinearLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // This point is reached only after all eight lookups succeeded. The root cast throws
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new DialogCateringCrosssellingBinding((ConstraintLayout) rootView, addToBasketButton,
          closeButton, descriptionTextView, headerLayout, iconImageView, noButton,
          productsLinearLayout, titleTextView);
    }
    // The ID is turned into its resource name for the message, for example one ending in
    // "id/noButton" when noButton is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
