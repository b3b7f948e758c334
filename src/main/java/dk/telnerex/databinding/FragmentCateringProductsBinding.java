/*
 * Binds the catering products layout and holds eleven child views. These cover a badge, cart and
 * time icons, price, currency, status and time texts, a summary button, the products RecyclerView,
 * and two nested ConstraintLayouts. inflate creates the view tree and hands it to bind. bind
 * resolves each child by id in a fixed order and stops at the first one missing. Only when all
 * eleven are found does it call the private constructor, so a constructed binding never holds a
 * null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class FragmentCateringProductsBinding implements ViewBinding {
  /**
   * The layout's root, distinct from the nested statusLayout and summaryLayout containers and
   * returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final ImageView cartIconImageView;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final MaterialButton goToSummaryButton;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final RecyclerView productsList;

  /**
   * A nested ConstraintLayout found by its own id, separate from the root.
   */
  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final TextView statusTextView;

  /**
   * Another nested ConstraintLayout found by id, not the root itself.
   */
  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final ImageView timeIconImageView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private FragmentCateringProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeTextView, @NonNull ImageView cartIconImageView,
      @NonNull TextView currencyTextView, @NonNull MaterialButton goToSummaryButton,
      @NonNull TextView priceTextView, @NonNull RecyclerView productsList,
      @NonNull ConstraintLayout statusLayout, @NonNull TextView statusTextView,
      @NonNull ConstraintLayout summaryLayout, @NonNull ImageView timeIconImageView,
      @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.badgeTextView = badgeTextView;
    this.cartIconImageView = cartIconImageView;
    this.currencyTextView = currencyTextView;
    this.goToSummaryButton = goToSummaryButton;
    this.priceTextView = priceTextView;
    this.productsList = productsList;
    this.statusLayout = statusLayout;
    this.statusTextView = statusTextView;
    this.summaryLayout = summaryLayout;
    this.timeIconImageView = timeIconImageView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCateringProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCateringProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it generate the root's layout params without
    // adding the view. Attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_catering_products, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCateringProductsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id holds the id of the most recent lookup, so after a break it identifies the failed view.
    // For example, if the first six views are found and statusLayout is not, id is
    // R.id.statusLayout.
    missingId: {
      id = R.id.badgeTextView;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      id = R.id.cartIconImageView;
      ImageView cartIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (cartIconImageView == null) {
        break missingId;
      }

      id = R.id.currencyTextView;
      TextView currencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.goToSummaryButton;
      MaterialButton goToSummaryButton = ViewBindings.findChildViewById(rootView, id);
      if (goToSummaryButton == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.productsList;
      RecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      // statusLayout and summaryLayout are looked up as descendants like any other child, so they
      // must carry those ids inside the layout.
      id = R.id.statusLayout;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.timeIconImageView;
      ImageView timeIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (timeIconImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the inflated root
      // has another type.
      return new FragmentCateringProductsBinding((ConstraintLayout) rootView, badgeTextView,
          cartIconImageView, currencyTextView, goToSummaryButton, priceTextView, productsList,
          statusLayout, statusTextView, summaryLayout, timeIconImageView, timeTextView);
    }
    // Converts the failing numeric id into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
