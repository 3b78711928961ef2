/*
 * Binds the four views of one single-select option row into a holder of the single attribute
 * adapter, using the inflated row as the root, and nulls them again on unbind. Each id must exist
 * in the row layout with the expected type, or construction throws.
 */
package com.garvavia.nagezuser.featuresV2.restaurantMealDetails;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class SingleAttributeAdapter$SingleSelectVh_ViewBinding implements Unbinder {
    private SingleAttributeAdapter.SingleSelectVh target;

    public SingleAttributeAdapter$SingleSelectVh_ViewBinding(SingleAttributeAdapter.SingleSelectVh target,
                                                             View source) {
        this.target = target;

        target.tvSingleName = Utils.findRequiredViewAsType(source, R.id.tvSingleName, "field 'tvSingleName'", TextView.class);
        target.tvExtraPrice = Utils.findRequiredViewAsType(source, R.id.tvExtraPrice, "field 'tvExtraPrice'", TextView.class);
        target.rbSingleSelect = Utils.findRequiredViewAsType(source, R.id.rbSingleSelect, "field 'rbSingleSelect'", RadioButton.class);
        // viewLine is kept as a plain View, since the adapter only toggles its visibility.
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    }

    @Override
    public void unbind() {
        SingleAttributeAdapter.SingleSelectVh target = this.target;
        // Unbinding twice throws, because the target reference is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSingleName = null;
        target.tvExtraPrice = null;
        target.rbSingleSelect = null;
        target.viewLine = null;
    }
}
