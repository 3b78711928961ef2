/*
 * Pages the home slider images in a ViewPager and reports the tapped image's SliderModel to the
 * onSliderBannerClicked callback. Each page view is inflated on demand, added to the container and
 * used as its own key. The page is removed again when the pager destroys it.
 */
package com.garvavia.nagezuser.featuresV2.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.models.SliderModel;

import java.util.List;

public class VpMainSliderAdapter extends PagerAdapter {

    /**
     * Held by reference, so the page count and the model reported on a tap both come from this
     * list.
     */
    private List<SliderModel> list;
    private onSliderBannerClicked callback;

    public VpMainSliderAdapter(List<SliderModel> sliderModelList,onSliderBannerClicked callback)
    {
        list = sliderModelList;
        this.callback = callback;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        View view =  LayoutInflater.from(container.getContext()).inflate(
                R.layout.row_slider,container,false
        );

        ImageView ivImage = view.findViewById(R.id.ivImage);

        PicassoClass.setImage(list.get(position).getImageUrl(), ivImage);

        // The lambda keeps this page's position, so a tap reports the model at that index of the
        // list.
        ivImage.setOnClickListener(v -> {
            callback.onSliderClicked(list.get(position));
        });

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the page view itself as the key, so a view and a key belong
        // together exactly when they are equal.
        return view.equals(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Because the key is the page view, removing it takes the page out of the container.
        container.removeView((View)object);
    }

    public  interface onSliderBannerClicked {
        void onSliderClicked(SliderModel sliderModel);
    }
}
