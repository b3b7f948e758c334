/*
 * Binds the dialog_catering_receipt layout, exposing its required child views as typed, final
 * fields of one object. Each inflate overload inflates that layout without letting the inflater
 * attach it, optionally adds it to a parent, and then calls bind on the root. bind resolves the
 * ids one after another and builds the binding only when none is missing. If one is missing, it
 * throws a NullPointerException carrying the resource name of the first id that failed. The root
 * must be a ConstraintLayout, and it doubles as scrollViewContainer, so that field is never looked
 * up by id.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import dk.telnerex.ui.catering.views.CateringDepartureInfoView;

/**
 * Its private constructor leaves bind as the only way to build it, and every view reference is
 * final, so a binding cannot be repointed at another tree.
 */
public final class DialogCateringReceiptBinding implements ViewBinding {
  /**
   * Shares its object with scrollViewContainer, because bind fills both from the same root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView basketTitleTextView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView contactTitleTextView;

  /**
   * bind assigns the lookup result to this custom type, so a view with this id but another class
   * throws ClassCastException during binding.
   */
  @NonNull
  public final CateringDepartureInfoView departureInfoView;

  @NonNull
  public final ConstraintLayout emailContainer;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView orderIdTextView;

  @NonNull
  public final ConstraintLayout orderInfo;

  @NonNull
  public final TextView orderInfoHeadline;

  @NonNull
  public final ImageView orderInfoIcon;

  @NonNull
  public final TextView orderInfoOrderTime;

  @NonNull
  public final ConstraintLayout phoneContainer;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final ConstraintLayout priceSummaryView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final MaterialButton proceedButton;

  @NonNull
  public final LinearLayout productsList;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the root itself rather than a separate child, so changes made through it also apply to
   * what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  @NonNull
  public final TextView shopDescriptionTextView;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView timeSlotTextView;

  /**
   * Only stores the arguments. The guarantee that none is null comes from the lookups in bind that
   * run before this is called.
   */
  private DialogCateringReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView basketTitleTextView, @NonNull ImageButton closeButton,
      @NonNull TextView contactTitleTextView, @NonNull CateringDepartureInfoView departureInfoView,
      @NonNull ConstraintLayout emailContainer, @NonNull TextView emailTextView,
      @NonNull ConstraintLayout layout, @NonNull TextView nameTextView,
      @NonNull TextView orderIdTextView, @NonNull ConstraintLayout orderInfo,
      @NonNull TextView orderInfoHeadline, @NonNull ImageView orderInfoIcon,
      @NonNull TextView orderInfoOrderTime, @NonNull ConstraintLayout phoneContainer,
      @NonNull TextView phoneTextView, @NonNull ConstraintLayout priceSummaryView,
      @NonNull TextView priceTextView, @NonNull MaterialButton proceedButton,
      @NonNull LinearLayout productsList, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout scrollViewContainer, @NonNull TextView shopDescriptionTextView,
      @NonNull ImageView shopImageView, @NonNull TextView timeSlotTextView) {
    this.rootView = rootView;
    this.basketTitleTextView = basketTitleTextView;
    this.closeButton = closeButton;
    this.contactTitleTextView = contactTitleTextView;
    this.departureInfoView = departureInfoView;
    this.emailContainer = emailContainer;
    this.emailTextView = emailTextView;
    this.layout = layout;
    this.nameTextView = nameTextView;
    this.orderIdTextView = orderIdTextView;
    this.orderInfo = orderInfo;
    this.orderInfoHeadline = orderInfoHeadline;
    this.orderInfoIcon = orderInfoIcon;
    this.orderInfoOrderTime = orderInfoOrderTime;
    this.phoneContainer = phoneContainer;
    this.phoneTextView = phoneTextView;
    this.priceSummaryView = priceSummaryView;
    this.priceTextView = priceTextView;
    this.proceedButton = proceedButton;
    this.productsList = productsList;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.shopDescriptionTextView = shopDescriptionTextView;
    this.shopImageView = shopImageView;
    this.timeSlotTextView = timeSlotTextView;
  }

  /**
   * Returns the root already typed as ConstraintLayout, matching the cast bind applied.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes are not resolved against a
   * container and nothing is attached.
   */
  @NonNull
  public static DialogCateringReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the root get layout parameters suited to that container. Attaching is
   * done manually here, so a null parent with attachToParent true throws at parent.addView.
   */
  @NonNull
  public static DialogCateringReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value the layout root rather than the parent, which is the view bind
    // must search.
    View root = inflater.inflate(R.layout.dialog_catering_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but succeeds only when that view is a ConstraintLayout containing all
   * twenty-four views this method looks up by id.
   */
  @NonNull
  public static DialogCateringReceiptBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends the block and is reported.
    int id;
    // id always holds the id of the lookup in progress, so when a break leaves the block it
    // identifies the missing view.
    missingId: {
      id = R.id.basketTitleTextView;
      TextView basketTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (basketTitleTextView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contactTitleTextView;
      TextView contactTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTitleTextView == null) {
        break missingId;
      }

      id = R.id.departureInfoView;
      CateringDepartureInfoView departureInfoView = ViewBindings.findChildViewById(rootView, id);
      if (departureInfoView == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      ConstraintLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.orderIdTextView;
      TextView orderIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderIdTextView == null) {
        break missingId;
      }

      id = R.id.orderInfo;
      ConstraintLayout orderInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderInfo == null) {
        break missingId;
      }

      // Example: if orderInfoHeadline were absent, the ten lookups before it would pass, id would
      // stay R.id.orderInfoHeadline, and the exception would report that name.
      id = R.id.orderInfoHeadline;
      TextView orderInfoHeadline = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoHeadline == null) {
        break missingId;
      }

      id = R.id.orderInfoIcon;
      ImageView orderInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoIcon == null) {
        break missingId;
      }

      id = R.id.orderInfoOrderTime;
      TextView orderInfoOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoOrderTime == null) {
        break missingId;
      }

      id = R.id.phoneContainer;
      ConstraintLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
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

      id = R.id.proceedButton;
      MaterialButton proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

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

      // This line sits among the lookups but is not one. It only casts the root, so it can throw
      // ClassCastException but never causes a missing-id break.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      // Lookups resume after the cast, so a layout missing any of the last three views still fails
      // with one of their ids rather than an earlier one.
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

      id = R.id.timeSlotTextView;
      TextView timeSlotTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotTextView == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded. The root is cast again here for the rootView
      // field, so it and scrollViewContainer are the same object.
      return new DialogCateringReceiptBinding((ConstraintLayout) rootView, basketTitleTextView,
          closeButton, contactTitleTextView, departureInfoView, emailContainer, emailTextView,
          layout, nameTextView, orderIdTextView, orderInfo, orderInfoHeadline, orderInfoIcon,
          orderInfoOrderTime, phoneContainer, phoneTextView, priceSummaryView, priceTextView,
          proceedButton, productsList, scrollView, scrollViewContainer, shopDescriptionTextView,
          shopImageView, timeSlotTextView);
    }
    // Only reachable through a break. getResourceName turns the stored numeric id into a readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
