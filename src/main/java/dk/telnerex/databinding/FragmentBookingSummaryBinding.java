/*
 * Exposes the views of the fragment_booking_summary layout as final fields: price and refund text,
 * two summary header views, the detail buttons, the contact info view and several containers. The
 * inflate methods inflate the layout and may attach it, then delegate to bind. bind checks every
 * required child in a fixed order and either returns a fully populated binding or throws for the
 * first id it cannot find. No field is ever left null, so callers can use any field without a null
 * check once an instance exists.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;
import dk.telnerex.ui.checkout.bookingSummaryHeader.BookingSummaryHeaderView;
import dk.telnerex.ui.shared.views.SubmitContactInfoView;

public final class FragmentBookingSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final BookingSummaryHeaderView headerDepartureSummaryView;

  @NonNull
  public final BookingSummaryHeaderView headerReturnSummaryView;

  /**
   * This is found by id among the root's descendants, so it is a different ConstraintLayout from
   * rootView and scrollViewContainer.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayout priceSummaryView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView refundCurrencyTextView;

  @NonNull
  public final TextView refundLabelTextView;

  @NonNull
  public final ConstraintLayout refundLayout;

  @NonNull
  public final TextView refundTextView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Set to the root itself in bind rather than to a looked-up child, so it and getRoot return the
   * same instance.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  @NonNull
  public final MaterialButton showOutwardExitDetailsButton;

  @NonNull
  public final MaterialButton showReturnDetailsButton;

  @NonNull
  public final SubmitContactInfoView submitContactInfoView;

  @NonNull
  public final TextView totalPriceLabelTextView;

  @NonNull
  public final ConstraintLayout totalPriceSummaryView;

  private FragmentBookingSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currencyTextView,
      @NonNull BookingSummaryHeaderView headerDepartureSummaryView,
      @NonNull BookingSummaryHeaderView headerReturnSummaryView,
      @NonNull ConstraintLayout layout, @NonNull LinearLayout priceSummaryView,
      @NonNull TextView priceTextView, @NonNull TextView refundCurrencyTextView,
      @NonNull TextView refundLabelTextView, @NonNull ConstraintLayout refundLayout,
      @NonNull TextView refundTextView, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout scrollViewContainer,
      @NonNull MaterialButton showOutwardExitDetailsButton,
      @NonNull MaterialButton showReturnDetailsButton,
      @NonNull SubmitContactInfoView submitContactInfoView,
      @NonNull TextView totalPriceLabelTextView,
      @NonNull ConstraintLayout totalPriceSummaryView) {
    this.rootView = rootView;
    this.currencyTextView = currencyTextView;
    this.headerDepartureSummaryView = headerDepartureSummaryView;
    this.headerReturnSummaryView = headerReturnSummaryView;
    this.layout = layout;
    this.priceSummaryView = priceSummaryView;
    this.priceTextView = priceTextView;
    this.refundCurrencyTextView = refundCurrencyTextView;
    this.refundLabelTextView = refundLabelTextView;
    this.refundLayout = refundLayout;
    this.refundTextView = refundTextView;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.showOutwardExitDetailsButton = showOutwardExitDetailsButton;
    this.showReturnDetailsButton = showReturnDetailsButton;
    this.submitContactInfoView = submitContactInfoView;
    this.totalPriceLabelTextView = totalPriceLabelTextView;
    this.totalPriceSummaryView = totalPriceSummaryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here always leaves the root unattached. Attachment is done by addView below only
    // when attachToParent is true, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_booking_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // The labelled block lets every failed lookup jump to the shared error code after it, skipping
    // the constructor call.
    missingId: {
      id = R.id.currencyTextView;
      TextView currencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.headerDepartureSummaryView;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view of another class under this id throws ClassCastException rather than being reported
      // as missing.
      BookingSummaryHeaderView headerDepartureSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (headerDepartureSummaryView == null) {
        break missingId;
      }

      id = R.id.headerReturnSummaryView;
      BookingSummaryHeaderView headerReturnSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (headerReturnSummaryView == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.priceSummaryView;
      LinearLayout priceSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (priceSummaryView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.refundCurrencyTextView;
      TextView refundCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundCurrencyTextView == null) {
        break missingId;
      }

      id = R.id.refundLabelTextView;
      TextView refundLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundLabelTextView == null) {
        break missingId;
      }

      id = R.id.refundLayout;
      ConstraintLayout refundLayout = ViewBindings.findChildViewById(rootView, id);
      if (refundLayout == null) {
        break missingId;
      }

      id = R.id.refundTextView;
      TextView refundTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Cast rather than looked up. If the root is not a ConstraintLayout, this throws
      // ClassCastException only after the eleven earlier lookups have succeeded, and before the
      // two buttons and the later views are checked.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      id = R.id.showOutwardExitDetailsButton;
      MaterialButton showOutwardExitDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (showOutwardExitDetailsButton == null) {
        break missingId;
      }

      id = R.id.showReturnDetailsButton;
      MaterialButton showReturnDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (showReturnDetailsButton == null) {
        break missingId;
      }

      id = R.id.submitContactInfoView;
      SubmitContactInfoView submitContactInfoView = ViewBindings.findChildViewById(rootView, id);
      if (submitContactInfoView == null) {
        break missingId;
      }

      id = R.id.totalPriceLabelTextView;
      TextView totalPriceLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLabelTextView == null) {
        break missingId;
      }

      id = R.id.totalPriceSummaryView;
      ConstraintLayout totalPriceSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceSummaryView == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and scrollViewContainer
      // hold the same view.
      return new FragmentBookingSummaryBinding((ConstraintLayout) rootView, currencyTextView,
          headerDepartureSummaryView, headerReturnSummaryView, layout, priceSummaryView, priceTextView,
          refundCurrencyTextView, refundLabelTextView, refundLayout, refundTextView, scrollView,
          scrollViewContainer, showOutwardExitDetailsButton, showReturnDetailsButton,
          submitContactInfoView, totalPriceLabelTextView, totalPriceSummaryView);
    }
    // id still holds the value set just before the failing lookup. If both refundTextView and
    // submitContactInfoView are absent, only refundTextView is named, because the block is left at
    // the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
