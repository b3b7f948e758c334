/*
 * Binds the ten views of a catering overview departure row: location, time and date texts, a
 * bought icon, the sold-out and status containers and the status text. inflate creates the row and
 * passes its root to bind, which resolves the ids in alphabetical order and throws on the first
 * that is absent. Because the same sequence runs for every row inflated, a layout change that
 * removes any one of these ids makes every inflation of this row fail.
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
 * Typed references to the views of row_catering_overview_departure. bind constructs it only when every view is present.
 */
public final class RowCateringOverviewDepartureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arrivalLocationTextView;

  @NonNull
  public final TextView arrivalTimeTextView;

  @NonNull
  public final ImageView boughtImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView departureLocationTextView;

  @NonNull
  public final TextView departureTimeTextView;

  @NonNull
  public final TextView ferryTimeTextView;

  /**
   * soldOutLayout and statusLayout are ConstraintLayouts found beneath the root, distinct from
   * rootView, which is also a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout soldOutLayout;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final TextView statusTextView;

  /**
   * Private; the only caller is bind, which passes each view after its null check.
   */
  private RowCateringOverviewDepartureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrivalLocationTextView,
      @NonNull TextView arrivalTimeTextView,
      @NonNull ImageView boughtImageView,
      @NonNull TextView dateTextView,
      @NonNull TextView departureLocationTextView,
      @NonNull TextView departureTimeTextView,
      @NonNull TextView ferryTimeTextView,
      @NonNull ConstraintLayout soldOutLayout,
      @NonNull ConstraintLayout statusLayout,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.arrivalLocationTextView = arrivalLocationTextView;
    this.arrivalTimeTextView = arrivalTimeTextView;
    this.boughtImageView = boughtImageView;
    this.dateTextView = dateTextView;
    this.departureLocationTextView = departureLocationTextView;
    this.departureTimeTextView = departureTimeTextView;
    this.ferryTimeTextView = ferryTimeTextView;
    this.soldOutLayout = soldOutLayout;
    this.statusLayout = statusLayout;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCateringOverviewDepartureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to create layout params from, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCateringOverviewDepartureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root; with attachToParent true the row is also added
    // to parent, which then must not be null.
    View root = inflater.inflate(R.layout.row_catering_overview_departure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCateringOverviewDepartureBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the name reported after a break is that of the view
    // that was not found.
    missingId: {
      id = R.id.arrivalLocationTextView;
      TextView arrivalLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalLocationTextView == null) {
        break missingId;
      }

      id = R.id.arrivalTimeTextView;
      TextView arrivalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimeTextView == null) {
        break missingId;
      }

      // boughtImageView is the only ImageView; a view under this id of another class throws
      // ClassCastException at the assignment.
      id = R.id.boughtImageView;
      ImageView boughtImageView = ViewBindings.findChildViewById(rootView, id);
      if (boughtImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.departureLocationTextView;
      TextView departureLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureLocationTextView == null) {
        break missingId;
      }

      id = R.id.departureTimeTextView;
      TextView departureTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureTimeTextView == null) {
        break missingId;
      }

      id = R.id.ferryTimeTextView;
      TextView ferryTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ferryTimeTextView == null) {
        break missingId;
      }

      // The two layout lookups ask for ConstraintLayout, so these ids must be on ConstraintLayout
      // views, not other ViewGroups.
      id = R.id.soldOutLayout;
      ConstraintLayout soldOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (soldOutLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // Arguments follow the field declaration order, which matches the lookup order above.
      return new RowCateringOverviewDepartureBinding((ConstraintLayout) rootView, arrivalLocationTextView, arrivalTimeTextView, boughtImageView, dateTextView, departureLocationTextView, departureTimeTextView, ferryTimeTextView, soldOutLayout, statusLayout, statusTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, for example ending in
    // id/statusTextView when that lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
