/*
 * Binds the subline layout R.layout.custom_catering_summary_product_subline, a ConstraintLayout
 * root holding title, price and currency text views. inflate creates the view tree and hands it to
 * bind, which finds the three children in order and fails on the first one that is absent.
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

public final class CustomCateringSummaryProductSublineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Reached only from bind, after all three lookups returned non-null views.
   */
  private CustomCateringSummaryProductSublineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currencyTextView, @NonNull TextView priceTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.currencyTextView = currencyTextView;
    this.priceTextView = priceTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCateringSummaryProductSublineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCateringSummaryProductSublineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never lets the inflater attach; the addView
    // below does that, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_catering_summary_product_subline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the layout lacked priceTextView, currencyTextView would be found, id would then
   * hold R.id.priceTextView, and the lookup would return null. The exception would name
   * priceTextView, and titleTextView would never be checked.
   */
  @NonNull
  public static CustomCateringSummaryProductSublineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.currencyTextView;
      TextView currencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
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

      // Casting the root means bind also fails, with a ClassCastException, for a root that is not
      // a ConstraintLayout.
      return new CustomCateringSummaryProductSublineBinding((ConstraintLayout) rootView,
          currencyTextView, priceTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
