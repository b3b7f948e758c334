/*
 * Exposes the row_catering_headline layout, an image and a text view on a ConstraintLayout root,
 * through a holder filled in by bind. The root is cast first, then the image and the text are
 * looked up in that order, and the first one missing is named in the thrown exception.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowCateringHeadlineBinding implements ViewBinding {
    /**
     * Same object as rootView: bind passes the cast root for both, so either reference reaches the
     * row's top-level layout.
     */
    public final ConstraintLayout container;
    public final ImageView imageView;
    private final ConstraintLayout rootView;
    public final TextView textView;

    private RowCateringHeadlineBinding(ConstraintLayout rootView, ConstraintLayout container, ImageView imageView, TextView textView) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RowCateringHeadlineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowCateringHeadlineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.row_catering_headline, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RowCateringHeadlineBinding bind(View rootView) {
        // Cast before any lookup, so a root of another type fails with ClassCastException even if
        // all its children are present.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int i = R.id.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
        if (imageView != null) {
            // If imageView was null, i still holds R.id.imageView, so the message names the image
            // rather than textView.
            i = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
            if (textView != null) {
                return new RowCateringHeadlineBinding(constraintLayout, constraintLayout, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
