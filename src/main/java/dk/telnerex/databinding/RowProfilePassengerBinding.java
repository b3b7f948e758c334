/*
 * Holds the views of one passenger row: edit and remove icons, a passenger icon, age group and
 * full name texts, plus a second reference to the root. bind looks up five children by id, takes
 * the sixth reference straight from the root, then builds the binding. inflate creates the row and
 * passes it to bind.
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

public final class RowProfilePassengerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final TextView passengerAgeGroupTextView;

  @NonNull
  public final TextView passengerFullNameTextView;

  @NonNull
  public final ImageView passengerIconImageView;

  /**
   * Refers to the same object as rootView, so listeners or styling set through either field act on
   * the whole row.
   */
  @NonNull
  public final ConstraintLayout primaryPassengerRowConstraintLayout;

  @NonNull
  public final ImageView removeImageView;

  private RowProfilePassengerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editImageView, @NonNull TextView passengerAgeGroupTextView,
      @NonNull TextView passengerFullNameTextView, @NonNull ImageView passengerIconImageView,
      @NonNull ConstraintLayout primaryPassengerRowConstraintLayout,
      @NonNull ImageView removeImageView) {
    this.rootView = rootView;
    this.editImageView = editImageView;
    this.passengerAgeGroupTextView = passengerAgeGroupTextView;
    this.passengerFullNameTextView = passengerFullNameTextView;
    this.passengerIconImageView = passengerIconImageView;
    this.primaryPassengerRowConstraintLayout = primaryPassengerRowConstraintLayout;
    this.removeImageView = removeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfilePassengerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfilePassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflated root as the return value for bind; attaching happens
    // afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_profile_passenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfilePassengerBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in 'id'.
    int id;
    // Five views are searched in the order edit, age group, full name, icon, remove. A row missing
    // only removeImageView passes the first four checks and fails at the last.
    missingId: {
      id = R.id.editImageView;
      ImageView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.passengerAgeGroupTextView;
      TextView passengerAgeGroupTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengerAgeGroupTextView == null) {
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

      // Taken from the root by a cast rather than by an id lookup, so this step cannot break out
      // of the block. It throws ClassCastException instead when the root is not a
      // ConstraintLayout, and id keeps the value from the previous lookup.
      ConstraintLayout primaryPassengerRowConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.removeImageView;
      ImageView removeImageView = ViewBindings.findChildViewById(rootView, id);
      if (removeImageView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as
      // primaryPassengerRowConstraintLayout, matching the constructor's parameter order.
      return new RowProfilePassengerBinding((ConstraintLayout) rootView, editImageView,
          passengerAgeGroupTextView, passengerFullNameTextView, passengerIconImageView,
          primaryPassengerRowConstraintLayout, removeImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
