/*
 * Binds the summary row layout. inflate builds the view tree, optionally adds it to a parent and
 * hands it to bind, which resolves five required children in a fixed order and wraps them together
 * with the root. The first missing child aborts binding with a NullPointerException whose message
 * carries that child's resource name.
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

public final class CustomSummaryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout multiLineLayout;

  @NonNull
  public final TextView multiLineTextView;

  @NonNull
  public final TextView subheaderTextView;

  /**
   * Private, so every instance comes from bind with all of its children resolved.
   */
  private CustomSummaryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerTextView, @NonNull ImageView imageView,
      @NonNull LinearLayout multiLineLayout, @NonNull TextView multiLineTextView,
      @NonNull TextView subheaderTextView) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.imageView = imageView;
    this.multiLineLayout = multiLineLayout;
    this.multiLineTextView = multiLineTextView;
    this.subheaderTextView = subheaderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the root then has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_summary_item, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSummaryItemBinding bind(@NonNull View rootView) {
    // Holds the id being searched. After a break it is the first one not found: if multiLineLayout
    // is missing, the header and image lookups have already passed and the error names
    // multiLineLayout.
    int id;
    missingId: {
      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.multiLineLayout;
      LinearLayout multiLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiLineLayout == null) {
        break missingId;
      }

      id = R.id.multiLineTextView;
      TextView multiLineTextView = ViewBindings.findChildViewById(rootView, id);
      if (multiLineTextView == null) {
        break missingId;
      }

      id = R.id.subheaderTextView;
      TextView subheaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (subheaderTextView == null) {
        break missingId;
      }

      // The cast happens only after all five children are found, so a root of another type throws
      // ClassCastException here.
      return new CustomSummaryItemBinding((ConstraintLayout) rootView, headerTextView, imageView,
          multiLineLayout, multiLineTextView, subheaderTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
