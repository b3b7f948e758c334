/*
 * Binds the row_agreements_buy_agreement layout, exposing its business and standard purchase
 * buttons as final fields. inflate builds the tree and passes the root to bind, which finds the
 * business button first, then the standard one, and only then constructs the instance. If either
 * button is absent, bind throws a NullPointerException naming it.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

/**
 * View binding for the row_agreements_buy_agreement layout.
 */
public final class RowAgreementsBuyAgreementBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buyBusinessAgreementButton;

    @NonNull
    public final MaterialButton buyStandardAgreementButton;

    /**
     * Private; both buttons passed here were already found by bind.
     */
    private RowAgreementsBuyAgreementBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull MaterialButton buyBusinessAgreementButton,
                                             @NonNull MaterialButton buyStandardAgreementButton) {
        this.rootView = rootView;
        this.buyBusinessAgreementButton = buyBusinessAgreementButton;
        this.buyStandardAgreementButton = buyStandardAgreementButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgreementsBuyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgreementsBuyAgreementBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false for attachment so that it returns the row root. A given parent
        // still determines the layout params, and addView does the attaching.
        View root = inflater.inflate(R.layout.row_agreements_buy_agreement, parent, false);
        if (attachToParent) {
            // attachToParent true requires parent to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgreementsBuyAgreementBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // A break leaves this block before the return, so the throw below runs with id set to the
        // button just found missing.
        missingId:
        {
            id = R.id.buyBusinessAgreementButton;
            MaterialButton buyBusinessAgreementButton = ViewBindings.findChildViewById(rootView, id);
            if (buyBusinessAgreementButton == null) {
                break missingId;
            }

            id = R.id.buyStandardAgreementButton;
            MaterialButton buyStandardAgreementButton = ViewBindings.findChildViewById(rootView, id);
            if (buyStandardAgreementButton == null) {
                break missingId;
            }

            // Requires the layout's root to be a ConstraintLayout.
            return new RowAgreementsBuyAgreementBinding((ConstraintLayout) rootView,
                    buyBusinessAgreementButton, buyStandardAgreementButton);
        }
        // The business button is checked first, so if both buttons are absent, the message names
        // buyBusinessAgreementButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
