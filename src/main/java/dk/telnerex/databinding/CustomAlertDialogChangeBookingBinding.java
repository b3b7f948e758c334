/*
 * Wraps the custom_alert_dialog_change_booking layout, whose root must be a ConstraintLayout, and
 * exposes four required text views. The inflate overloads pass the inflated root to bind. bind
 * finds each view by id, throws on the first absent one, and otherwise builds the binding through
 * the private constructor, so no field is ever null.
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

public final class CustomAlertDialogChangeBookingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cateringCancelledDescriptionTextView;

  @NonNull
  public final TextView cateringCancelledTitleTextView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only stores the views; all checking happens in bind before this is called.
   */
  private CustomAlertDialogChangeBookingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cateringCancelledDescriptionTextView,
      @NonNull TextView cateringCancelledTitleTextView, @NonNull TextView messageTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cateringCancelledDescriptionTextView = cateringCancelledDescriptionTextView;
    this.cateringCancelledTitleTextView = cateringCancelledTitleTextView;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, which is the inflated layout root when reached through
    // inflate.
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogChangeBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogChangeBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_alert_dialog_change_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertDialogChangeBookingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    missingId: {
      // The search order matches the constructor's parameter order. If both catering text views
      // are missing, the error names cateringCancelledDescriptionTextView because it is looked up
      // first.
      id = R.id.cateringCancelledDescriptionTextView;
      TextView cateringCancelledDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (cateringCancelledDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.cateringCancelledTitleTextView;
      TextView cateringCancelledTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (cateringCancelledTitleTextView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so any other root type throws
      // ClassCastException instead of the missing-view error.
      return new CustomAlertDialogChangeBookingBinding((ConstraintLayout) rootView,
          cateringCancelledDescriptionTextView, cateringCancelledTitleTextView, messageTextView,
          titleTextView);
    }
    // Produces a name in package:type/entry form, for example "dk.telnerex:id/titleTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
