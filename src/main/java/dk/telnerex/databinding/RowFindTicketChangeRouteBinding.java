/*
 * Binds the row_find_ticket_change_route layout, exposing a change-direction image and, for each
 * of the from and to sides, a title text, a location text and an underline view. inflate creates
 * the hierarchy and delegates to bind. bind resolves the seven children in field order and builds
 * the instance only when all of them are present. A call to bind on a row inflated elsewhere goes
 * through the same checks.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowFindTicketChangeRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView changeDirectionImageView;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view carrying this id must be an
   * AppCompatTextView or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final AppCompatTextView fromLocationTextView;

  @NonNull
  public final TextView fromLocationTitleTextView;

  /**
   * Typed as plain View, so bind accepts any view class that carries this id.
   */
  @NonNull
  public final View fromLocationUnderlineView;

  @NonNull
  public final AppCompatTextView toLocationTextView;

  @NonNull
  public final TextView toLocationTitleTextView;

  @NonNull
  public final View toLocationUnderlineView;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null.
   */
  private RowFindTicketChangeRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView changeDirectionImageView,
      @NonNull AppCompatTextView fromLocationTextView,
      @NonNull TextView fromLocationTitleTextView, @NonNull View fromLocationUnderlineView,
      @NonNull AppCompatTextView toLocationTextView, @NonNull TextView toLocationTitleTextView,
      @NonNull View toLocationUnderlineView) {
    this.rootView = rootView;
    this.changeDirectionImageView = changeDirectionImageView;
    this.fromLocationTextView = fromLocationTextView;
    this.fromLocationTitleTextView = fromLocationTitleTextView;
    this.fromLocationUnderlineView = fromLocationUnderlineView;
    this.toLocationTextView = toLocationTextView;
    this.toLocationTitleTextView = toLocationTitleTextView;
    this.toLocationUnderlineView = toLocationUnderlineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFindTicketChangeRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, which leaves the caller to add
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFindTicketChangeRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only shapes layout params; attaching is left to
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_find_ticket_change_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFindTicketChangeRouteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.changeDirectionImageView;
      ImageView changeDirectionImageView = ViewBindings.findChildViewById(rootView, id);
      if (changeDirectionImageView == null) {
        break missingId;
      }

      id = R.id.fromLocationTextView;
      AppCompatTextView fromLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromLocationTextView == null) {
        break missingId;
      }

      id = R.id.fromLocationTitleTextView;
      TextView fromLocationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromLocationTitleTextView == null) {
        break missingId;
      }

      id = R.id.fromLocationUnderlineView;
      // Because the target type is View, this lookup can fail only by the id being absent, never
      // by a class mismatch.
      View fromLocationUnderlineView = ViewBindings.findChildViewById(rootView, id);
      if (fromLocationUnderlineView == null) {
        break missingId;
      }

      id = R.id.toLocationTextView;
      AppCompatTextView toLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (toLocationTextView == null) {
        break missingId;
      }

      id = R.id.toLocationTitleTextView;
      TextView toLocationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toLocationTitleTextView == null) {
        break missingId;
      }

      id = R.id.toLocationUnderlineView;
      View toLocationUnderlineView = ViewBindings.findChildViewById(rootView, id);
      if (toLocationUnderlineView == null) {
        break missingId;
      }

      // The root cast is checked last, so a root that is not a ConstraintLayout throws
      // ClassCastException even when all children were found.
      return new RowFindTicketChangeRouteBinding((ConstraintLayout) rootView,
          changeDirectionImageView, fromLocationTextView, fromLocationTitleTextView,
          fromLocationUnderlineView, toLocationTextView, toLocationTitleTextView,
          toLocationUnderlineView);
    }
    // Only the first missing id in field order is reported: if changeDirectionImageView is present
    // and both from-side texts are missing, the message names fromLocationTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
