/*
 * Looks up eleven views in the given root by id and stores each in the matching field of the
 * restaurant meal details activity, then clears those fields again on unbind. The one-argument
 * constructor uses the activity window's decor view as the root, so it can only work once the
 * activity's content has been set. Each lookup is required: a missing id or a view of the wrong
 * type throws at once, naming the field in the message, rather than leaving the field null.
 */
package com.garvavia.nagezuser.featuresV2.restaurantMealDetails;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class RestaurantMealDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so that unbind can reach the fields; set to null there to mark the binding
     * as cleared.
     */
    private RestaurantMealDetailsActivity target;

    public RestaurantMealDetailsActivity_ViewBinding(RestaurantMealDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RestaurantMealDetailsActivity_ViewBinding(RestaurantMealDetailsActivity target,
                                                     View source) {
        this.target = target;

        target.ivMealImage = Utils.findRequiredViewAsType(source, R.id.ivMealImage, "field 'ivMealImage'", ImageView.class);
        target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);
        target.tvMealName = Utils.findRequiredViewAsType(source, R.id.tvMealName, "field 'tvMealName'", TextView.class);
        target.tvMealDesc = Utils.findRequiredViewAsType(source, R.id.tvMealDesc, "field 'tvMealDesc'", TextView.class);
        target.tvMealPrice = Utils.findRequiredViewAsType(source, R.id.tvMealPrice, "field 'tvMealPrice'", TextView.class);
        target.tvMealCount = Utils.findRequiredViewAsType(source, R.id.tvMealCount, "field 'tvMealCount'", TextView.class);
        target.ivPlus = Utils.findRequiredViewAsType(source, R.id.ivPlus, "field 'ivPlus'", ImageView.class);
        target.ivMinus = Utils.findRequiredViewAsType(source, R.id.ivMinus, "field 'ivMinus'", ImageView.class);
        target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rvOptions, "field 'rvOptions'", RecyclerView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
        // viewOk is looked up as a plain View with no cast, so any view type under that id is
        // accepted.
        target.viewOk = Utils.findRequiredView(source, R.id.viewOk, "field 'viewOk'");
    }

    @Override
    public void unbind() {
        RestaurantMealDetailsActivity target = this.target;
        // A second unbind call fails here instead of silently nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMealImage = null;
        target.etNote = null;
        target.tvMealName = null;
        target.tvMealDesc = null;
        target.tvMealPrice = null;
        target.tvMealCount = null;
        target.ivPlus = null;
        target.ivMinus = null;
        target.rvOptions = null;
        target.tvTotalPrice = null;
        target.viewOk = null;
    }
}
