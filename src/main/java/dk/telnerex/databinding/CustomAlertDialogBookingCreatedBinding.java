/*
 * Wraps the custom_alert_dialog_booking_created layout and exposes its text views, image, two
 * buttons and two nested ConstraintLayouts as typed final fields. Both inflate overloads inflate
 * the layout and hand its root to bind. bind finds each view by id in a fixed order, throws on the
 * first one missing, and otherwise passes all of them to the private constructor. Since bind is
 * the only caller of that constructor, every field of a returned binding is non-null.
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

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class CustomAlertDialogBookingCreatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cateringDescriptionTextView;

  /**
   * Found by id below the root, so it is a different object from rootView and getRoot(). The view
   * with this id must be a ConstraintLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout cateringLayout;

  @NonNull
  public final TextView cateringTitleTextView;

  /**
   * Typed as MaterialButton, as is orderCateringButton; a view with either id that is not a
   * MaterialButton fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final MaterialButton continueToTicketsButton;

  @NonNull
  public final ImageView imageView;

  /**
   * Also a ConstraintLayout looked up by id beneath the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout layoutNeededToOverrideAlertDialogBackgroundColor;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final MaterialButton orderCateringButton;

  @NonNull
  public final TextView titleTextView;

  private CustomAlertDialogBookingCreatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cateringDescriptionTextView,
      @NonNull ConstraintLayout cateringLayout, @NonNull TextView cateringTitleTextView,
      @NonNull MaterialButton continueToTicketsButton, @NonNull ImageView imageView,
      @NonNull ConstraintLayout layoutNeededToOverrideAlertDialogBackgroundColor,
      @NonNull TextView messageTextView, @NonNull MaterialButton orderCateringButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cateringDescriptionTextView = cateringDescriptionTextView;
    this.cateringLayout = cateringLayout;
    this.cateringTitleTextView = cateringTitleTextView;
    this.continueToTicketsButton = continueToTicketsButton;
    this.imageView = imageView;
    this.layoutNeededToOverrideAlertDialogBackgroundColor = layoutNeededToOverrideAlertDialogBackgroundColor;
    this.messageTextView = messageTextView;
    this.orderCateringButton = orderCateringButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogBookingCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its XML attributes and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogBookingCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it shape the layout params without
    // attaching. addView below does the attaching, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_alert_dialog_booking_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertDialogBookingCreatedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the ids, which decides which id is reported when
      // several are absent.
      id = R.id.cateringDescriptionTextView;
      TextView cateringDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (cateringDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.cateringLayout;
      ConstraintLayout cateringLayout = ViewBindings.findChildViewById(rootView, id);
      if (cateringLayout == null) {
        break missingId;
      }

      id = R.id.cateringTitleTextView;
      TextView cateringTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (cateringTitleTextView == null) {
        break missingId;
      }

      id = R.id.continueToTicketsButton;
      MaterialButton continueToTicketsButton = ViewBindings.findChildViewById(rootView, id);
      if (continueToTicketsButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layoutNeededToOverrideAlertDialogBackgroundColor;
      ConstraintLayout layoutNeededToOverrideAlertDialogBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutNeededToOverrideAlertDialogBackgroundColor == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.orderCateringButton;
      MaterialButton orderCateringButton = ViewBindings.findChildViewById(rootView, id);
      if (orderCateringButton == null) {
        break missingId;
      }

      // This is the last lookup; the return below runs only when all nine views were found.
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass, so a missing child is reported ahead of
      // a wrong root type, which throws ClassCastException.
      return new CustomAlertDialogBookingCreatedBinding((ConstraintLayout) rootView,
          cateringDescriptionTextView, cateringLayout, cateringTitleTextView,
          continueToTicketsButton, imageView, layoutNeededToOverrideAlertDialogBackgroundColor,
          messageTextView, orderCateringButton, titleTextView);
    }
    // Yields a name such as "dk.telnerex:id/orderCateringButton" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if continueToTicketsButton and orderCateringButton are both absent, the break
    // at the fourth lookup leaves id set to R.id.continueToTicketsButton, so only that button is
    // named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
