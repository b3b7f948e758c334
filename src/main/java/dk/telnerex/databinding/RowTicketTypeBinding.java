/*
 * Binds the row_ticket_type layout to typed references for its nine public view fields, following
 * the same path as RowTicketDetailsTicketBinding. inflate hands the root to bind, which resolves
 * each ID in turn and constructs the binding only once all of them are present, throwing
 * otherwise. Here the layout field is the root itself, cast rather than looked up, so layout and
 * getRoot() return the same ConstraintLayout.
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

public final class RowTicketTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bulletsLayout;

  @NonNull
  public final ImageView checkMarkImageView;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final ImageView disabledBackgroundImageView;

  /**
   * Holds the root rather than a child: it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView soldOutTextView;

  /**
   * Argument order must match bind's call. Several parameters share TextView or ImageView, so a
   * swap would compile yet wire the wrong view.
   */
  private RowTicketTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bulletsLayout, @NonNull ImageView checkMarkImageView,
      @NonNull TextView currencyTextView, @NonNull ImageView disabledBackgroundImageView,
      @NonNull ConstraintLayout layout, @NonNull TextView nameTextView,
      @NonNull ConstraintLayout priceLayout, @NonNull TextView priceTextView,
      @NonNull TextView soldOutTextView) {
    this.rootView = rootView;
    this.bulletsLayout = bulletsLayout;
    this.checkMarkImageView = checkMarkImageView;
    this.currencyTextView = currencyTextView;
    this.disabledBackgroundImageView = disabledBackgroundImageView;
    this.layout = layout;
    this.nameTextView = nameTextView;
    this.priceLayout = priceLayout;
    this.priceTextView = priceTextView;
    this.soldOutTextView = soldOutTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTicketTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTicketTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root instead of the parent, while a non-null parent
    // still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.row_ticket_type, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTicketTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bulletsLayout;
      LinearLayout bulletsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bulletsLayout == null) {
        break missingId;
      }

      id = R.id.checkMarkImageView;
      ImageView checkMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkImageView == null) {
        break missingId;
      }

      id = R.id.currencyTextView;
      TextView currencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.disabledBackgroundImageView;
      ImageView disabledBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (disabledBackgroundImageView == null) {
        break missingId;
      }

      // Cast instead of looked up, since the lookup only searches below the root. A root that is
      // not a ConstraintLayout throws ClassCastException here, after four lookups have already
      // run.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.soldOutTextView;
      TextView soldOutTextView = ViewBindings.findChildViewById(rootView, id);
      if (soldOutTextView == null) {
        break missingId;
      }

      return new RowTicketTypeBinding((ConstraintLayout) rootView, bulletsLayout, checkMarkImageView,
          currencyTextView, disabledBackgroundImageView, layout, nameTextView, priceLayout,
          priceTextView, soldOutTextView);
    }
    // id is the last ID tried, which is the missing one. For example, if nameTextView is absent,
    // the message names it even when soldOutTextView is missing too.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
