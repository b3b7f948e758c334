/*
 * Gives typed access to the views of the fragment_buy_agreement layout: text fields for clip
 * count, prices, currency, description, route and headline, a quantity input, a price list, a
 * scroll view and a summary button. The inflate methods inflate and optionally attach the layout,
 * then hand the root to bind. bind looks up the thirteen required children in a fixed order and
 * either constructs the binding or throws for the first id that is missing. Unlike similar
 * bindings, no public field aliases the root here, so the root is reachable only through getRoot.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class FragmentBuyAgreementBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is typed as ConstraintLayout, so bind must be
   * given a root of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clipCountTextView;

  @NonNull
  public final TextView clipPriceInfoTextView;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final EditText quantityEditText;

  /**
   * Only the view reference is stored here. The binding sets no adapter or layout manager on the
   * list.
   */
  @NonNull
  public final RecyclerView quantityPriceList;

  @NonNull
  public final TextView routeTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subHeadlineTextView;

  @NonNull
  public final MaterialButton summaryButton;

  @NonNull
  public final TextView totalPriceInfoTextView;

  @NonNull
  public final TextView totalPriceTextView;

  @NonNull
  public final TextView unitPriceTextView;

  private FragmentBuyAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clipCountTextView, @NonNull TextView clipPriceInfoTextView,
      @NonNull TextView currencyTextView, @NonNull TextView descriptionTextView,
      @NonNull EditText quantityEditText, @NonNull RecyclerView quantityPriceList,
      @NonNull TextView routeTextView, @NonNull ScrollView scrollView,
      @NonNull TextView subHeadlineTextView, @NonNull MaterialButton summaryButton,
      @NonNull TextView totalPriceInfoTextView, @NonNull TextView totalPriceTextView,
      @NonNull TextView unitPriceTextView) {
    this.rootView = rootView;
    this.clipCountTextView = clipCountTextView;
    this.clipPriceInfoTextView = clipPriceInfoTextView;
    this.currencyTextView = currencyTextView;
    this.descriptionTextView = descriptionTextView;
    this.quantityEditText = quantityEditText;
    this.quantityPriceList = quantityPriceList;
    this.routeTextView = routeTextView;
    this.scrollView = scrollView;
    this.subHeadlineTextView = subHeadlineTextView;
    this.summaryButton = summaryButton;
    this.totalPriceInfoTextView = totalPriceInfoTextView;
    this.totalPriceTextView = totalPriceTextView;
    this.unitPriceTextView = unitPriceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while passing false gives the root layout params from parent
    // without adding it. The explicit addView below is the only attaching step, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_buy_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyAgreementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A failed lookup breaks out of this block, so the constructor is never reached with a null
    // child.
    missingId: {
      id = R.id.clipCountTextView;
      TextView clipCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (clipCountTextView == null) {
        break missingId;
      }

      id = R.id.clipPriceInfoTextView;
      TextView clipPriceInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (clipPriceInfoTextView == null) {
        break missingId;
      }

      id = R.id.currencyTextView;
      TextView currencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.quantityEditText;
      // An EditText found under this id fills the quantity field. A view of another class throws
      // ClassCastException on assignment instead of being reported as missing.
      EditText quantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (quantityEditText == null) {
        break missingId;
      }

      id = R.id.quantityPriceList;
      RecyclerView quantityPriceList = ViewBindings.findChildViewById(rootView, id);
      if (quantityPriceList == null) {
        break missingId;
      }

      id = R.id.routeTextView;
      TextView routeTextView = ViewBindings.findChildViewById(rootView, id);
      if (routeTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subHeadlineTextView;
      TextView subHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (subHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.summaryButton;
      MaterialButton summaryButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryButton == null) {
        break missingId;
      }

      id = R.id.totalPriceInfoTextView;
      TextView totalPriceInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceInfoTextView == null) {
        break missingId;
      }

      id = R.id.totalPriceTextView;
      TextView totalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTextView == null) {
        break missingId;
      }

      id = R.id.unitPriceTextView;
      TextView unitPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitPriceTextView == null) {
        break missingId;
      }

      // The root is cast only here, after all thirteen lookups have succeeded. A missing child is
      // therefore always reported as a missing id before a wrong root class can raise
      // ClassCastException.
      return new FragmentBuyAgreementBinding((ConstraintLayout) rootView, clipCountTextView,
          clipPriceInfoTextView, currencyTextView, descriptionTextView, quantityEditText,
          quantityPriceList, routeTextView, scrollView, subHeadlineTextView, summaryButton,
          totalPriceInfoTextView, totalPriceTextView, unitPriceTextView);
    }
    // getResourceName turns the int id into its resource name. For example, if unitPriceTextView
    // is the only absent view, every earlier lookup passes and the message ends with
    // id/unitPriceTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
