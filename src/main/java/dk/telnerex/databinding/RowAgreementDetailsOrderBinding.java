/*
 * Binds an order row layout made of four title and value TextView pairs, for absent, date,
 * departure and license plate, under a ConstraintLayout root. inflate loads
 * R.layout.row_agreement_details_order and hands the root to bind. bind looks the eight views up
 * pair by pair, title before value, and throws a NullPointerException naming the first missing id.
 * A constructed instance therefore holds all eight TextViews, which callers reach through the
 * public final fields.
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

public final class RowAgreementDetailsOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Title and value views come in pairs: each title field is followed by its matching value field,
   * and the constructor and bind keep the same order.
   */
  @NonNull
  public final TextView absentTitleTextView;

  @NonNull
  public final TextView absentValueTextView;

  @NonNull
  public final TextView dateTitleTextView;

  @NonNull
  public final TextView dateValueTextView;

  @NonNull
  public final TextView departureTitleTextView;

  @NonNull
  public final TextView departureValueTextView;

  @NonNull
  public final TextView licensePlateTitleTextView;

  @NonNull
  public final TextView licensePlateValueTextView;

  /**
   * Private; bind is the only caller and passes the views in the order the fields are declared.
   */
  private RowAgreementDetailsOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView absentTitleTextView, @NonNull TextView absentValueTextView,
      @NonNull TextView dateTitleTextView, @NonNull TextView dateValueTextView,
      @NonNull TextView departureTitleTextView, @NonNull TextView departureValueTextView,
      @NonNull TextView licensePlateTitleTextView, @NonNull TextView licensePlateValueTextView) {
    this.rootView = rootView;
    this.absentTitleTextView = absentTitleTextView;
    this.absentValueTextView = absentValueTextView;
    this.dateTitleTextView = dateTitleTextView;
    this.dateValueTextView = dateValueTextView;
    this.departureTitleTextView = departureTitleTextView;
    this.departureValueTextView = departureValueTextView;
    this.licensePlateTitleTextView = licensePlateTitleTextView;
    this.licensePlateValueTextView = licensePlateValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgreementDetailsOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Inflation never attaches, so the row
   * root, not the parent, reaches bind.
   */
  @NonNull
  public static RowAgreementDetailsOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_agreement_details_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants include all eight ids; findChildViewById
   * never matches the root itself.
   */
  @NonNull
  public static RowAgreementDetailsOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup skips the return, leaving id at the failing id; for example, if the
    // absent pair and dateTitleTextView are present but dateValueTextView is not, id holds
    // R.id.dateValueTextView.
    missingId: {
      id = R.id.absentTitleTextView;
      TextView absentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (absentTitleTextView == null) {
        break missingId;
      }

      id = R.id.absentValueTextView;
      TextView absentValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (absentValueTextView == null) {
        break missingId;
      }

      id = R.id.dateTitleTextView;
      TextView dateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleTextView == null) {
        break missingId;
      }

      id = R.id.dateValueTextView;
      TextView dateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateValueTextView == null) {
        break missingId;
      }

      id = R.id.departureTitleTextView;
      TextView departureTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureTitleTextView == null) {
        break missingId;
      }

      id = R.id.departureValueTextView;
      TextView departureValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureValueTextView == null) {
        break missingId;
      }

      id = R.id.licensePlateTitleTextView;
      TextView licensePlateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateTitleTextView == null) {
        break missingId;
      }

      id = R.id.licensePlateValueTextView;
      TextView licensePlateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateValueTextView == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views.
      return new RowAgreementDetailsOrderBinding((ConstraintLayout) rootView, absentTitleTextView,
          absentValueTextView, dateTitleTextView, dateValueTextView, departureTitleTextView,
          departureValueTextView, licensePlateTitleTextView, licensePlateValueTextView);
    }
    // getResourceName maps the failed id to its full resource name, so the message identifies
    // which TextView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
