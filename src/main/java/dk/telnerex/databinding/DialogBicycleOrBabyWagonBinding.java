/*
 * Binds the bicycle-or-baby-wagon dialog layout: two quantity rows, a price summary row, close and
 * confirm buttons, texts and a scroll view, plus two ConstraintLayout references. inflate creates
 * the tree and optionally adds it to a parent. bind then resolves nine children by id in a fixed
 * order and throws a NullPointerException naming the first one missing. The scrollViewContainer
 * field is not looked up but is the root itself, while layout is looked up by its own id.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;
import dk.telnerex.ui.checkout.purchaseOptions.PriceSummaryRowView;
import dk.telnerex.ui.shared.views.QuantityRowView;

public final class DialogBicycleOrBabyWagonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two rows share one type; which row is which depends only on the id each was found under.
   */
  @NonNull
  public final QuantityRowView babyWagonQuantityRow;

  @NonNull
  public final QuantityRowView bicycleQuantityRow;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Taken from an id lookup, not from the root as scrollViewContainer is.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final PriceSummaryRowView priceSummaryRowView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The same object as rootView and getRoot; bind assigns it by casting the root.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  @NonNull
  public final TextView titleTextView;

  private DialogBicycleOrBabyWagonBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuantityRowView babyWagonQuantityRow, @NonNull QuantityRowView bicycleQuantityRow,
      @NonNull ImageButton closeButton, @NonNull MaterialButton confirmButton,
      @NonNull TextView descriptionTextView, @NonNull ConstraintLayout layout,
      @NonNull PriceSummaryRowView priceSummaryRowView, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout scrollViewContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.babyWagonQuantityRow = babyWagonQuantityRow;
    this.bicycleQuantityRow = bicycleQuantityRow;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.descriptionTextView = descriptionTextView;
    this.layout = layout;
    this.priceSummaryRowView = priceSummaryRowView;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBicycleOrBabyWagonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBicycleOrBabyWagonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, so a non-null parent only contributes layout params
    // during inflation.
    View root = inflater.inflate(R.layout.dialog_bicycle_or_baby_wagon, parent, false);
    // Passing true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBicycleOrBabyWagonBinding bind(@NonNull View rootView) {
    // id tracks the current lookup; a break leaves it on the id that was not found, and the error
    // message then names that id.
    int id;
    missingId: {
      id = R.id.babyWagonQuantityRow;
      QuantityRowView babyWagonQuantityRow = ViewBindings.findChildViewById(rootView, id);
      if (babyWagonQuantityRow == null) {
        break missingId;
      }

      id = R.id.bicycleQuantityRow;
      QuantityRowView bicycleQuantityRow = ViewBindings.findChildViewById(rootView, id);
      if (bicycleQuantityRow == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.priceSummaryRowView;
      PriceSummaryRowView priceSummaryRowView = ViewBindings.findChildViewById(rootView, id);
      if (priceSummaryRowView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // There is no lookup and no null check here: the root is cast directly, and a root that is
      // not a ConstraintLayout throws ClassCastException at this point, before the title lookup
      // runs.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // All nine lookups succeeded. The root goes in twice in effect, once as rootView and once as
      // scrollViewContainer.
      return new DialogBicycleOrBabyWagonBinding((ConstraintLayout) rootView, babyWagonQuantityRow,
          bicycleQuantityRow, closeButton, confirmButton, descriptionTextView, layout,
          priceSummaryRowView, scrollView, scrollViewContainer, titleTextView);
    }
    // If, say, confirmButton is missing, the checks for the two quantity rows and closeButton have
    // passed, id holds the confirm button's id, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
