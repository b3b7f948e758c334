/*
 * Binds the catering summary layout and exposes seventeen views. These include custom contact and
 * departure info views, basket, price, shop and time slot texts, a shop image, a time slot
 * RecyclerView, a products LinearLayout, a ScrollView, and several ConstraintLayout sections.
 * inflate builds the tree and passes it to bind. bind resolves sixteen children by id in a fixed
 * order and stops at the first missing one. The scroll view container is not looked up but taken
 * from the root itself, so getRoot and scrollViewContainer refer to the same object.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;
import dk.telnerex.ui.catering.summary.views.CateringSummaryContactInfoView;
import dk.telnerex.ui.catering.views.CateringDepartureInfoView;

public final class FragmentCateringSummaryBinding implements ViewBinding {
  /**
   * Returned by getRoot and also passed in as scrollViewContainer, so both refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView basketTitleTextView;

  @NonNull
  public final CateringSummaryContactInfoView contactInfoView;

  @NonNull
  public final CateringDepartureInfoView departureInfoView;

  /**
   * A nested ConstraintLayout found by the id layout, distinct from the root.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout priceSummaryView;

  @NonNull
  public final TextView priceTextView;

  /**
   * Typed as LinearLayout here, so its children are managed directly rather than through an
   * adapter.
   */
  @NonNull
  public final LinearLayout productsList;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the same instance as rootView, since bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  @NonNull
  public final TextView shopDescriptionTextView;

  @NonNull
  public final ImageView shopImageView;

  /**
   * The only RecyclerView in this binding, used for the time slots.
   */
  @NonNull
  public final RecyclerView timeSlotList;

  @NonNull
  public final TextView timeSlotTitleTextView;

  @NonNull
  public final TextView timeSlotUnavailableDescriptionTextView;

  @NonNull
  public final TextView timeSlotUnavailableTitleTextView;

  /**
   * A nested ConstraintLayout section found by id, alongside the two time-slot-unavailable texts.
   */
  @NonNull
  public final ConstraintLayout timeSlotUnavailableView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so every instance comes from bind with all eighteen arguments checked or derived from
   * the root.
   */
  private FragmentCateringSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView basketTitleTextView, @NonNull CateringSummaryContactInfoView contactInfoView,
      @NonNull CateringDepartureInfoView departureInfoView, @NonNull ConstraintLayout layout,
      @NonNull ConstraintLayout priceSummaryView, @NonNull TextView priceTextView,
      @NonNull LinearLayout productsList, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout scrollViewContainer, @NonNull TextView shopDescriptionTextView,
      @NonNull ImageView shopImageView, @NonNull RecyclerView timeSlotList,
      @NonNull TextView timeSlotTitleTextView,
      @NonNull TextView timeSlotUnavailableDescriptionTextView,
      @NonNull TextView timeSlotUnavailableTitleTextView,
      @NonNull ConstraintLayout timeSlotUnavailableView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.basketTitleTextView = basketTitleTextView;
    this.contactInfoView = contactInfoView;
    this.departureInfoView = departureInfoView;
    this.layout = layout;
    this.priceSummaryView = priceSummaryView;
    this.priceTextView = priceTextView;
    this.productsList = productsList;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.shopDescriptionTextView = shopDescriptionTextView;
    this.shopImageView = shopImageView;
    this.timeSlotList = timeSlotList;
    this.timeSlotTitleTextView = timeSlotTitleTextView;
    this.timeSlotUnavailableDescriptionTextView = timeSlotUnavailableDescriptionTextView;
    this.timeSlotUnavailableTitleTextView = timeSlotUnavailableTitleTextView;
    this.timeSlotUnavailableView = timeSlotUnavailableView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCateringSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params generated from its layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCateringSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false; attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.fragment_catering_summary, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCateringSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id keeps the last attempted id, so after a break it names the failed child. For example, if
    // basketTitleTextView and contactInfoView are found but departureInfoView is not, id is
    // R.id.departureInfoView.
    missingId: {
      id = R.id.basketTitleTextView;
      TextView basketTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (basketTitleTextView == null) {
        break missingId;
      }

      // The custom view types must match the layout, since the lookup result is assigned straight
      // to them.
      id = R.id.contactInfoView;
      CateringSummaryContactInfoView contactInfoView = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoView == null) {
        break missingId;
      }

      id = R.id.departureInfoView;
      CateringDepartureInfoView departureInfoView = ViewBindings.findChildViewById(rootView, id);
      if (departureInfoView == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.priceSummaryView;
      ConstraintLayout priceSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (priceSummaryView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // productsList must be a LinearLayout in this layout, because the found view is assigned
      // straight to that type.
      id = R.id.productsList;
      LinearLayout productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // No lookup or null check is needed here because the container is the root itself. A root
      // that is not a ConstraintLayout throws ClassCastException at this point, before the
      // remaining lookups run.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      // Lookups resume after the root cast, so a missing shopDescriptionTextView is reported only
      // when the root cast succeeded.
      id = R.id.shopDescriptionTextView;
      TextView shopDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.shopImageView;
      ImageView shopImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopImageView == null) {
        break missingId;
      }

      id = R.id.timeSlotList;
      RecyclerView timeSlotList = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotList == null) {
        break missingId;
      }

      id = R.id.timeSlotTitleTextView;
      TextView timeSlotTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotTitleTextView == null) {
        break missingId;
      }

      // Each time-slot-unavailable view is checked on its own, so the message names whichever of
      // the three is absent first.
      id = R.id.timeSlotUnavailableDescriptionTextView;
      TextView timeSlotUnavailableDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotUnavailableDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.timeSlotUnavailableTitleTextView;
      TextView timeSlotUnavailableTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotUnavailableTitleTextView == null) {
        break missingId;
      }

      id = R.id.timeSlotUnavailableView;
      ConstraintLayout timeSlotUnavailableView = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotUnavailableView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object already passed as
      // scrollViewContainer.
      return new FragmentCateringSummaryBinding((ConstraintLayout) rootView, basketTitleTextView,
          contactInfoView, departureInfoView, layout, priceSummaryView, priceTextView, productsList,
          scrollView, scrollViewContainer, shopDescriptionTextView, shopImageView, timeSlotList,
          timeSlotTitleTextView, timeSlotUnavailableDescriptionTextView,
          timeSlotUnavailableTitleTextView, timeSlotUnavailableView, titleTextView);
    }
    // Converts the failing id into its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
