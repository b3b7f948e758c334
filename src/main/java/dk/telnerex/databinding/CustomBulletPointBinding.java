/*
 * Holds typed references to the two TextViews of the custom_bullet_point layout under its
 * ConstraintLayout root. Instances come from inflate, which builds the tree and passes it to bind,
 * or from bind called on an existing tree.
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

public final class CustomBulletPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView termDotTextView;

  @NonNull
  public final TextView termTextView;

  private CustomBulletPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView termDotTextView, @NonNull TextView termTextView) {
    this.rootView = rootView;
    this.termDotTextView = termDotTextView;
    this.termTextView = termTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBulletPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBulletPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply LayoutParams while the inflated
    // root stays the returned view that bind searches.
    View root = inflater.inflate(R.layout.custom_bullet_point, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBulletPointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both text views are absent, the exception names termDotTextView, because it is checked
      // first.
      id = R.id.termDotTextView;
      TextView termDotTextView = ViewBindings.findChildViewById(rootView, id);
      if (termDotTextView == null) {
        break missingId;
      }

      id = R.id.termTextView;
      TextView termTextView = ViewBindings.findChildViewById(rootView, id);
      if (termTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind was given a root of another
      // type, even though both lookups succeeded.
      return new CustomBulletPointBinding((ConstraintLayout) rootView, termDotTextView, termTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
