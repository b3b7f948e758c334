/*
 * Gives typed access to a row layout that shows a vehicle's icon, title, licence plate, height,
 * length and weight. The inflate overloads create the tree from the row layout and hand it to
 * bind, and bind can also be called directly on a tree that is already inflated. bind looks up six
 * children in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names it. Otherwise it passes all six, with the root, to the private
 * constructor.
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

public final class RowVehicleSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView heightTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView lengthTextView;

  @NonNull
  public final TextView licensePlateTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView weightTextView;

  /**
   * Reached only from bind, so each stored view is known to be non-null.
   */
  private RowVehicleSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView heightTextView, @NonNull ImageView iconImageView,
      @NonNull TextView lengthTextView, @NonNull TextView licensePlateTextView,
      @NonNull TextView titleTextView, @NonNull TextView weightTextView) {
    this.rootView = rootView;
    this.heightTextView = heightTextView;
    this.iconImageView = iconImageView;
    this.lengthTextView = lengthTextView;
    this.licensePlateTextView = licensePlateTextView;
    this.titleTextView = titleTextView;
    this.weightTextView = weightTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVehicleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent, so the root gets no layout parameters from a parent
    // and comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVehicleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching happens in the addView step
    // below when asked for.
    View root = inflater.inflate(R.layout.row_vehicle_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVehicleSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block, skips the constructor call and falls through to the error path
    // after it.
    missingId: {
      // The order of these assignments decides which id is reported when more than one view is
      // missing.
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

      id = R.id.licensePlateTextView;
      TextView licensePlateTextView = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateTextView == null) {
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

      // A root that is not a ConstraintLayout fails here with ClassCastException, even when all
      // six children were found.
      return new RowVehicleSelectionBinding((ConstraintLayout) rootView, heightTextView,
          iconImageView, lengthTextView, licensePlateTextView, titleTextView, weightTextView);
    }
    // The resource name has the form package:type/entry, for example
    // "dk.telnerex:id/weightTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
