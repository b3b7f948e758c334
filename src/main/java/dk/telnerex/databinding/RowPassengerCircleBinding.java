/*
 * Binds the passenger circle row, holding its root and seven required children. These are a
 * LinearLayout, an ImageView, three TextViews, and two nested ConstraintLayouts,
 * passengerCircleConstraintLayout and passengerCircleMeConstraintLayout. Inflate produces the
 * layout and passes it to bind, which finds the seven children by ID in declaration order. The
 * binding is constructed only when every lookup succeeds; otherwise bind throws a
 * NullPointerException naming the first missing ID.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowPassengerCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout multiLineLayout;

  @NonNull
  public final TextView passengerAgeGroupTextView;

  /**
   * This field and passengerCircleMeConstraintLayout are found by their own IDs among the root's
   * descendants. They are therefore separate from rootView even though all three share the
   * ConstraintLayout type.
   */
  @NonNull
  public final ConstraintLayout passengerCircleConstraintLayout;

  @NonNull
  public final ConstraintLayout passengerCircleMeConstraintLayout;

  @NonNull
  public final TextView passengerFullNameTextView;

  @NonNull
  public final ImageView passengerIconImageView;

  @NonNull
  public final TextView passengerMeTextView;

  private RowPassengerCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout multiLineLayout, @NonNull TextView passengerAgeGroupTextView,
      @NonNull ConstraintLayout passengerCircleConstraintLayout,
      @NonNull ConstraintLayout passengerCircleMeConstraintLayout,
      @NonNull TextView passengerFullNameTextView, @NonNull ImageView passengerIconImageView,
      @NonNull TextView passengerMeTextView) {
    this.rootView = rootView;
    this.multiLineLayout = multiLineLayout;
    this.passengerAgeGroupTextView = passengerAgeGroupTextView;
    this.passengerCircleConstraintLayout = passengerCircleConstraintLayout;
    this.passengerCircleMeConstraintLayout = passengerCircleMeConstraintLayout;
    this.passengerFullNameTextView = passengerFullNameTextView;
    this.passengerIconImageView = passengerIconImageView;
    this.passengerMeTextView = passengerMeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPassengerCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPassengerCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching is done manually
    // below, so the returned root is always the row.
    View root = inflater.inflate(R.layout.row_passenger_circle, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPassengerCircleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Seven lookups run in the field order. A layout lacking both passengerIconImageView and
    // passengerMeTextView fails at the sixth lookup with id set to passengerIconImageView, and the
    // seventh lookup is never attempted.
    missingId: {
      id = R.id.multiLineLayout;
      LinearLayout multiLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiLineLayout == null) {
        break missingId;
      }

      id = R.id.passengerAgeGroupTextView;
      TextView passengerAgeGroupTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengerAgeGroupTextView == null) {
        break missingId;
      }

      id = R.id.passengerCircleConstraintLayout;
      // The result is assigned as a ConstraintLayout, so a view with this ID of another class
      // throws ClassCastException here instead of taking the missing-view path.
      ConstraintLayout passengerCircleConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerCircleConstraintLayout == null) {
        break missingId;
      }

      id = R.id.passengerCircleMeConstraintLayout;
      ConstraintLayout passengerCircleMeConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerCircleMeConstraintLayout == null) {
        break missingId;
      }

      id = R.id.passengerFullNameTextView;
      TextView passengerFullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengerFullNameTextView == null) {
        break missingId;
      }

      id = R.id.passengerIconImageView;
      ImageView passengerIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (passengerIconImageView == null) {
        break missingId;
      }

      id = R.id.passengerMeTextView;
      TextView passengerMeTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengerMeTextView == null) {
        break missingId;
      }

      return new RowPassengerCircleBinding((ConstraintLayout) rootView, multiLineLayout,
          passengerAgeGroupTextView, passengerCircleConstraintLayout,
          passengerCircleMeConstraintLayout, passengerFullNameTextView, passengerIconImageView,
          passengerMeTextView);
    }
    // Builds the message from the resource name of whichever ID failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
