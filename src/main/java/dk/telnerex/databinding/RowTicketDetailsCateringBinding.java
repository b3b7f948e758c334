/*
 * Binds the row_ticket_details_catering layout, the largest here with fourteen child views under a
 * ConstraintLayout root. They are barcode and barcode-guide images, texts and containers, a body
 * headline and description, header and main LinearLayout stacks, a ScrollView and a title. The
 * inflate overloads create the tree and pass it to bind, which resolves all fourteen ids in one
 * fixed order. A returned binding has every field set, because any missing child stops the lookup
 * and throws instead.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowTicketDetailsCateringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barcodeGuideImageView;

  @NonNull
  public final ConstraintLayout barcodeGuideLayout;

  @NonNull
  public final TextView barcodeGuideTextView;

  @NonNull
  public final ImageView barcodeImageView;

  @NonNull
  public final ConstraintLayout barcodeLayout;

  @NonNull
  public final TextView barcodeTextView;

  /**
   * body and layout are ConstraintLayouts found by their own ids, and both are separate fields
   * from rootView, which is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final TextView bodyDescription;

  @NonNull
  public final TextView bodyHeadline;

  @NonNull
  public final LinearLayout headerStackLayout;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout stackLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Takes the root and the fourteen children in the same alphabetical order as the fields. Several
   * parameters share a type, such as the TextViews, so swapping two of them would still compile;
   * the call in bind must keep this order.
   */
  private RowTicketDetailsCateringBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barcodeGuideImageView, @NonNull ConstraintLayout barcodeGuideLayout,
      @NonNull TextView barcodeGuideTextView, @NonNull ImageView barcodeImageView,
      @NonNull ConstraintLayout barcodeLayout, @NonNull TextView barcodeTextView,
      @NonNull ConstraintLayout body, @NonNull TextView bodyDescription,
      @NonNull TextView bodyHeadline, @NonNull LinearLayout headerStackLayout,
      @NonNull ConstraintLayout layout, @NonNull ScrollView scrollView,
      @NonNull LinearLayout stackLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.barcodeGuideImageView = barcodeGuideImageView;
    this.barcodeGuideLayout = barcodeGuideLayout;
    this.barcodeGuideTextView = barcodeGuideTextView;
    this.barcodeImageView = barcodeImageView;
    this.barcodeLayout = barcodeLayout;
    this.barcodeTextView = barcodeTextView;
    this.body = body;
    this.bodyDescription = bodyDescription;
    this.bodyHeadline = bodyHeadline;
    this.headerStackLayout = headerStackLayout;
    this.layout = layout;
    this.scrollView = scrollView;
    this.stackLayout = stackLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTicketDetailsCateringBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut that inflates without a parent and without attaching; the caller places getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTicketDetailsCateringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only. The explicit addView below attaches when requested, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.row_ticket_details_catering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTicketDetailsCateringBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups follow the field order, barcode views first and titleTextView last. If, for
    // example, bodyHeadline is missing, the eight views already found are dropped and id is
    // R.id.bodyHeadline at the break. The five later ids are never searched.
    missingId: {
      id = R.id.barcodeGuideImageView;
      ImageView barcodeGuideImageView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeGuideImageView == null) {
        break missingId;
      }

      id = R.id.barcodeGuideLayout;
      ConstraintLayout barcodeGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (barcodeGuideLayout == null) {
        break missingId;
      }

      id = R.id.barcodeGuideTextView;
      TextView barcodeGuideTextView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeGuideTextView == null) {
        break missingId;
      }

      id = R.id.barcodeImageView;
      ImageView barcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImageView == null) {
        break missingId;
      }

      id = R.id.barcodeLayout;
      ConstraintLayout barcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLayout == null) {
        break missingId;
      }

      id = R.id.barcodeTextView;
      TextView barcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTextView == null) {
        break missingId;
      }

      id = R.id.body;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bodyDescription;
      TextView bodyDescription = ViewBindings.findChildViewById(rootView, id);
      if (bodyDescription == null) {
        break missingId;
      }

      id = R.id.bodyHeadline;
      TextView bodyHeadline = ViewBindings.findChildViewById(rootView, id);
      if (bodyHeadline == null) {
        break missingId;
      }

      id = R.id.headerStackLayout;
      LinearLayout headerStackLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerStackLayout == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // scrollView is typed ScrollView, so a view with this id of another type would fail with
      // ClassCastException at this assignment rather than produce a null.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stackLayout;
      LinearLayout stackLayout = ViewBindings.findChildViewById(rootView, id);
      if (stackLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // This is reached only after all fourteen lookups succeed; the root cast requires a
      // ConstraintLayout at the top of the layout.
      return new RowTicketDetailsCateringBinding((ConstraintLayout) rootView, barcodeGuideImageView,
          barcodeGuideLayout, barcodeGuideTextView, barcodeImageView, barcodeLayout, barcodeTextView,
          body, bodyDescription, bodyHeadline, headerStackLayout, layout, scrollView, stackLayout,
          titleTextView);
    }
    // id still holds the id of the lookup that failed, and getResourceName gives its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
