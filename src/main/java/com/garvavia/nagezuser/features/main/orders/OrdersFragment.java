/*
 * Hosts the orders screen: a tab strip tied to a three-page pager holding pending, running and
 * finished order lists, plus a notification badge. onViewCreated builds the pager through
 * initTabLayout, which also observes the activity-scoped NaviViewModel so that another screen can
 * switch the tab. The badge is shown when an EventNotificationDots event is delivered or when the
 * stored notification count is nonzero on resume. It is hidden when the user opens notifications,
 * which also resets that count to zero. Visitors get a snackbar instead of the notification
 * screen.
 */
package com.garvavia.nagezuser.features.main.orders;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.Events.EventNotificationDots;
import com.garvavia.nagezuser.core.NaviViewModel;
import com.garvavia.nagezuser.core.base.BaseFragment;
import com.garvavia.nagezuser.core.layers.IntentsForActions;
import com.garvavia.nagezuser.features.main.orders.current.CurrentOrdersFragment;
import com.garvavia.nagezuser.features.main.orders.finished.FinishedOrdersFragment;
import com.garvavia.nagezuser.features.main.orders.pending.PendingOrdersFragment;
import com.garvavia.nagezuser.features.notification.NotificationActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrdersFragment extends BaseFragment
{
    @BindView(R.id.tlType)
    TabLayout tlType;
    @BindView(R.id.vpContent)
    ViewPager vpContent;
    /**
     * Badge dot over the notification button; its visibility follows the stored unread count.
     */
    @BindView(R.id.viewBudget)
    View viewBudget;
    /**
     * Pager adapter filled on each view creation; its pages are child fragments, so this
     * fragment's child FragmentManager owns them.
     */
    TabWithPagerAdapter adapter;
    /**
     * Start position for both the tab indicator and the pager; it stays 0 here, so the pending tab
     * opens first.
     */
    private int index = 0;

    /**
     * Reached through the view binding's debounced listener. Hiding the badge and zeroing the
     * count before leaving keeps onResume from showing the badge again on return.
     */
    @OnClick(R.id.viewNotification)
    void noti(View view){

        if (getPrefManger().getIsVisitorMode())
            IntentsForActions.showSnackBar(view);
        else
        {
            viewBudget.setVisibility(View.GONE);
            getPrefManger().setNotifiCount(0);
            goToNotification();
        }


    }

    /**
     * Runs on the main thread, as view changes require, and only ever shows the badge; clearing it
     * is left to noti and onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customEventReceived(EventNotificationDots event) {

        viewBudget.setVisibility(View.VISIBLE);
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_orders;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume, so a count changed while the fragment was away is reflected:
        // for example 3 shows the badge and 0 hides it.
        int count = getPrefManger().getNotifiCount();

        Log.e("Count-->",""+count);

        if (count == 0)
            viewBudget.setVisibility(View.GONE);
        else
            viewBudget.setVisibility(View.VISIBLE);

    }

    void goToNotification() {

        Intent intent = new Intent(getActivity() , NotificationActivity.class);
        startActivity(intent);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTabLayout();
    }

    /**
     * Builds new instances of the three pages, tagging each with a type argument of 0, 1 or 2 in
     * pager order; every call returns a fresh set.
     */
    private List<Fragment> fragmentList() {
        List<Fragment> fragmentList = new ArrayList<>();

        Fragment p = new PendingOrdersFragment();
        Bundle args1 = new Bundle();
        args1.putInt("type", 0);
        p.setArguments(args1);
        fragmentList.add(p);

        Fragment c = new CurrentOrdersFragment();
        Bundle args2 = new Bundle();
        args2.putInt("type", 1);
        c.setArguments(args2);
        fragmentList.add(c);

        Fragment f = new FinishedOrdersFragment();
        Bundle args3 = new Bundle();
        args3.putInt("type", 2);
        f.setArguments(args3);
        fragmentList.add(f);

        return fragmentList;
    }

    private void initTabLayout() {
        adapter = new TabWithPagerAdapter(getChildFragmentManager());
        // Each call to fragmentList creates a new set, and only the element at the matching index
        // is kept, so the tab titles line up with pending, running and finished.
        adapter.addFragment(fragmentList().get(0), getText(R.string.pending).toString());
        adapter.addFragment(fragmentList().get(1), getText(R.string.running).toString());
        adapter.addFragment(fragmentList().get(2), getText(R.string.finished).toString());
        vpContent.setAdapter(adapter);
        // Linking after the adapter is set lets the TabLayout create one tab per page, using the
        // adapter's titles.
        tlType.setupWithViewPager(vpContent);
        tlType.setScrollPosition(index, 0f, true);
        vpContent.setCurrentItem(index);
        // With three pages, a limit of 3 keeps every page alive while swiping, so a list is not
        // rebuilt on each tab switch.
        vpContent.setOffscreenPageLimit(3);

        // The model is the activity's (MainActivity sets it), the observer lives as long as this
        // view does.
        ViewModelProviders.of(getActivity()).get(NaviViewModel.class).getData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer page) {

                Log.e("CHANGER 2","===>"+page);
                // Only 1 and 2 move the pager; null, 0 or any other value leaves the current tab
                // unchanged.
                if (page!=null)
                {
                    if (page == 1)
                    {
                        // on running click
                        vpContent.setCurrentItem(1);

                    }

                    if (page == 2)
                    {
                        // on finished click
                        vpContent.setCurrentItem(2);
                    }

                }
            }
        });

    }


}
