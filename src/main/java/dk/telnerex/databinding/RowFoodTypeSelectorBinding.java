/*
 * Binds the food-type selector row, holding its ConstraintLayout root and six required children.
 * These are an image, price and title text views, a QuantityButton, and a sold-out FrameLayout
 * with its own text view. Inflate builds the layout and always passes the result to bind, which
 * looks up the six children by ID in a fixed order. The binding is constructed only when all six
 * are present; any gap raises a NullPointerException naming the first missing ID.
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
import dk.telnerex.ui.shared.views.QuantityButton;

public final class RowFoodTypeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final QuantityButton quantityButton;

  @NonNull
  public final FrameLayout soldOutLayout;

  @NonNull
  public final TextView soldOutTextView;

  @NonNull
  public final TextView titleTextView;

  private RowFoodTypeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView priceTextView,
      @NonNull QuantityButton quantityButton, @NonNull FrameLayout soldOutLayout,
      @NonNull TextView soldOutTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.priceTextView = priceTextView;
    this.quantityButton = quantityButton;
    this.soldOutLayout = soldOutLayout;
    this.soldOutTextView = soldOutTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFoodTypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFoodTypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; false keeps the row as the returned root, and
    // attaching is done just after.
    View root = inflater.inflate(R.layout.row_food_type_selector, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFoodTypeSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Order matters for the error only. If soldOutLayout and titleTextView are both absent, the
    // break happens at soldOutLayout, so only that ID is named and titleTextView is never
    // searched.
    missingId: {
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

      id = R.id.quantityButton;
      // The generic lookup is checked only on assignment, so a view with this ID that is not a
      // QuantityButton throws ClassCastException rather than taking the missing-view path.
      QuantityButton quantityButton = ViewBindings.findChildViewById(rootView, id);
      if (quantityButton == null) {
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

      return new RowFoodTypeSelectorBinding((ConstraintLayout) rootView, imageView, priceTextView,
          quantityButton, soldOutLayout, soldOutTextView, titleTextView);
    }
    // Converts the ID of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
