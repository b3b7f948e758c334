/*
 * Holds typed references to the views of the row_earlycheckin_vehicle layout, so callers can reach
 * the title, description, icon, two text inputs, two progress bars and picker container without
 * repeated lookups. Either inflate overload creates the layout and passes the new root to bind.
 * bind looks up each required child by id and builds the instance through the private constructor.
 * bind can also be called on a view that was inflated elsewhere. Every field is final and set
 * once, so an instance always reflects the one hierarchy it was bound to.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowEarlycheckinVehicleBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; bind fills it by casting the given view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final EditText licensePlateEditText;

  @NonNull
  public final ProgressBar licensePlateProgressBar;

  @NonNull
  public final ConstraintLayout primaryPassengerRowConstraintLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout vehiclePickerContainer;

  @NonNull
  public final EditText vehiclePickerEditText;

  @NonNull
  public final ProgressBar vehiclePickerProgressBar;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private RowEarlycheckinVehicleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull ImageView iconImageView,
      @NonNull EditText licensePlateEditText, @NonNull ProgressBar licensePlateProgressBar,
      @NonNull ConstraintLayout primaryPassengerRowConstraintLayout,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout vehiclePickerContainer,
      @NonNull EditText vehiclePickerEditText, @NonNull ProgressBar vehiclePickerProgressBar) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.licensePlateEditText = licensePlateEditText;
    this.licensePlateProgressBar = licensePlateProgressBar;
    this.primaryPassengerRowConstraintLayout = primaryPassengerRowConstraintLayout;
    this.titleTextView = titleTextView;
    this.vehiclePickerContainer = vehiclePickerContainer;
    this.vehiclePickerEditText = vehiclePickerEditText;
    this.vehiclePickerProgressBar = vehiclePickerProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEarlycheckinVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root's XML layout_ attributes into
    // layout params, so a caller that adds the row later must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEarlycheckinVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies the root's
    // layout params and the row root, not the parent, is handed to bind. The addView below then
    // does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_earlycheckin_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEarlycheckinVehicleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.descriptionTextView;
      // findChildViewById is generic, so a view with this id but of another class fails this
      // assignment with ClassCastException instead of breaking out.
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.licensePlateEditText;
      EditText licensePlateEditText = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateEditText == null) {
        break missingId;
      }

      id = R.id.licensePlateProgressBar;
      ProgressBar licensePlateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateProgressBar == null) {
        break missingId;
      }

      // This field gets no lookup; it is the root itself, so it is the same object as getRoot, and
      // the cast throws ClassCastException if rootView is not a ConstraintLayout.
      ConstraintLayout primaryPassengerRowConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.vehiclePickerContainer;
      ConstraintLayout vehiclePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePickerContainer == null) {
        break missingId;
      }

      id = R.id.vehiclePickerEditText;
      EditText vehiclePickerEditText = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePickerEditText == null) {
        break missingId;
      }

      id = R.id.vehiclePickerProgressBar;
      ProgressBar vehiclePickerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePickerProgressBar == null) {
        break missingId;
      }

      return new RowEarlycheckinVehicleBinding((ConstraintLayout) rootView, descriptionTextView,
          iconImageView, licensePlateEditText, licensePlateProgressBar,
          primaryPassengerRowConstraintLayout, titleTextView, vehiclePickerContainer,
          vehiclePickerEditText, vehiclePickerProgressBar);
    }
    // Lookups run in field order and stop at the first miss, so only one id is reported: with both
    // iconImageView and titleTextView absent, the message names iconImageView's resource in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
