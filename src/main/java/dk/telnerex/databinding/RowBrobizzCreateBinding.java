/*
 * Wraps the row_brobizz_create layout, a row holding a button, an editable text field and a label,
 * and exposes each one as a final field. inflate builds the views and hands them to bind, which
 * checks the children in a fixed order before it constructs the holder.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class RowBrobizzCreateBinding implements ViewBinding {
    public final MaterialButton button;
    public final EditText editText;
    private final ConstraintLayout rootView;
    public final TextView textView;

    private RowBrobizzCreateBinding(ConstraintLayout rootView, MaterialButton button, EditText editText, TextView textView) {
        this.rootView = rootView;
        this.button = button;
        this.editText = editText;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RowBrobizzCreateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowBrobizzCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.row_brobizz_create, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RowBrobizzCreateBinding bind(View rootView) {
        // i tracks the ID being looked up, so when a lookup returns null the exception below names
        // that view. For example, if the button is found but editText is missing, i is left at
        // R.id.editText.
        int i = R.id.button;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.button);
        if (materialButton != null) {
            i = R.id.editText;
            EditText editText = (EditText) ViewBindings.findChildViewById(rootView, R.id.editText);
            if (editText != null) {
                i = R.id.textView;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
                if (textView != null) {
                    // The root is cast only after all three children are found, so a missing child
                    // reports a NullPointerException before any ClassCastException for a root that
                    // is not a ConstraintLayout.
                    return new RowBrobizzCreateBinding((ConstraintLayout) rootView, materialButton, editText, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
