/*
 * Binds the row_earlycheckin_purchase layout. inflate creates the tree, and bind finds an icon, a
 * LinearLayout and a title by id. bind takes the root itself as
 * primaryPassengerRowConstraintLayout and builds a holder whose fields are fixed after
 * construction. getRoot and that field return the same ConstraintLayout. The first missing child
 * ends binding with an exception naming its id.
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

public final class RowEarlycheckinPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Holds the row root, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout primaryPassengerRowConstraintLayout;

  /**
   * Must be a LinearLayout in the layout, or assigning the generic lookup result throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout purchasesLayout;

  @NonNull
  public final TextView titleTextView;

  private RowEarlycheckinPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImageView,
      @NonNull ConstraintLayout primaryPassengerRowConstraintLayout,
      @NonNull LinearLayout purchasesLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.primaryPassengerRowConstraintLayout = primaryPassengerRowConstraintLayout;
    this.purchasesLayout = purchasesLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEarlycheckinPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEarlycheckinPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.row_earlycheckin_purchase, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEarlycheckinPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id naming that view.
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // The root is used directly, because findChildViewById searches only below the root; id is
      // left unchanged since nothing is looked up.
      ConstraintLayout primaryPassengerRowConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.purchasesLayout;
      LinearLayout purchasesLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchasesLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast again for rootView, so two fields share the object.
      return new RowEarlycheckinPurchaseBinding((ConstraintLayout) rootView, iconImageView,
          primaryPassengerRowConstraintLayout, purchasesLayout, titleTextView);
    }
    // The message names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
