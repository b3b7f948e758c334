/*
 * Wraps a catering product variant row and exposes its one TextView. inflate builds the row and
 * passes the root to bind, which looks the text view up by id and throws if it is absent.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

/**
 * Typed references to the views of row_catering_product_variant. bind constructs it only when every view is present.
 */
public final class RowCateringProductVariantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * Called only from bind with a root cast to ConstraintLayout and a textView already checked for
   * null.
   */
  private RowCateringProductVariantBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCateringProductVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCateringProductVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_catering_product_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root passed here is always the inflated row, never parent, because the inflater was told
    // not to attach.
    return bind(root);
  }

  @NonNull
  public static RowCateringProductVariantBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textView;
      // The lookup returns the first match beneath rootView, so a second view with R.id.textView
      // in this row would not be the one bound.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new RowCateringProductVariantBinding((ConstraintLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
