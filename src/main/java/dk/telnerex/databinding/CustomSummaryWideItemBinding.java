/*
 * Binds the wide summary item layout, holding four required children and its ConstraintLayout
 * root. inflate and bind follow the same route as the narrower summary item: inflate, optionally
 * add to a parent, then look up each id and fail on the first miss.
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

public final class CustomSummaryWideItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ageGroupTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout multiLineLayout;

  @NonNull
  public final TextView nameTextView;

  /**
   * Called only from bind, once all four lookups have returned non-null views.
   */
  private CustomSummaryWideItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ageGroupTextView, @NonNull ImageView imageView,
      @NonNull LinearLayout multiLineLayout, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.ageGroupTextView = ageGroupTextView;
    this.imageView = imageView;
    this.multiLineLayout = multiLineLayout;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSummaryWideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSummaryWideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a given parent still supplies layout
    // params, and attaching happens next only if it was asked for.
    View root = inflater.inflate(R.layout.custom_summary_wide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSummaryWideItemBinding bind(@NonNull View rootView) {
    // The order of the lookups decides which id is reported: with both imageView and nameTextView
    // missing, the checks stop at imageView and report that one.
    int id;
    missingId: {
      id = R.id.ageGroupTextView;
      TextView ageGroupTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageGroupTextView == null) {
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

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups, so a wrong root type surfaces
      // as ClassCastException rather than as the missing-view message.
      return new CustomSummaryWideItemBinding((ConstraintLayout) rootView, ageGroupTextView,
          imageView, multiLineLayout, nameTextView);
    }
    // Runs only after a break; it converts the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
