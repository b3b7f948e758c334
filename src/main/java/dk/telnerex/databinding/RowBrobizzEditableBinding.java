/*
 * Binds the row_brobizz_editable layout, a row with icon, label, value and remove views, to a
 * holder whose fields are set once in the constructor. bind checks icon, label, remove and value
 * in that order and throws for the first one absent, naming it by its resource name. inflate feeds
 * a newly inflated row into the same path.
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

public final class RowBrobizzEditableBinding implements ViewBinding {
    public final ImageView iconImageView;
    public final TextView labelTextView;
    /**
     * Not looked up by ID: it is the root ConstraintLayout itself, the same object that getRoot
     * returns.
     */
    public final ConstraintLayout primaryPassengerRowConstraintLayout;
    public final ImageView removeImageView;
    private final ConstraintLayout rootView;
    public final TextView valueTextView;

    private RowBrobizzEditableBinding(ConstraintLayout rootView, ImageView iconImageView, TextView labelTextView, ConstraintLayout primaryPassengerRowConstraintLayout, ImageView removeImageView, TextView valueTextView) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.labelTextView = labelTextView;
        this.primaryPassengerRowConstraintLayout = primaryPassengerRowConstraintLayout;
        this.removeImageView = removeImageView;
        this.valueTextView = valueTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RowBrobizzEditableBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is never forwarded to the inflater. The row is added to parent by hand after
     * inflation, which needs a non-null parent in that case.
     */
    public static RowBrobizzEditableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.row_brobizz_editable, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RowBrobizzEditableBinding bind(View rootView) {
        int i = R.id.iconImageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconImageView);
        if (imageView != null) {
            i = R.id.labelTextView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.labelTextView);
            if (textView != null) {
                // The cast sits between the label and remove lookups. A root that is not a
                // ConstraintLayout therefore fails with ClassCastException once icon and label are
                // found, before removeImageView is checked.
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                i = R.id.removeImageView;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.removeImageView);
                if (imageView2 != null) {
                    i = R.id.valueTextView;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.valueTextView);
                    if (textView2 != null) {
                        return new RowBrobizzEditableBinding(constraintLayout, imageView, textView, constraintLayout, imageView2, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
