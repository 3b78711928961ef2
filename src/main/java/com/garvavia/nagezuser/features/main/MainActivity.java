package com.garvavia.nagezuser.features.main;

import com.garvavia.nagezuser.core.Events.EventOffer;
import com.garvavia.nagezuser.core.PopUpClass;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.NaviViewModel;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hosts the tabs: the navigation graph main_graph fills navHostFragment and the bottom menu
 * switches between its destinations. Extras: "targetTab" (index into TABS) selects a tab,
 * "subTargetTab" is handed to the activity-scoped NaviViewModel (a tab's inner page).
 */
public class MainActivity extends BaseActivity {

    // Menu item ids by tab index. Each id is also the graph destination of that tab.
    private static final int[] TABS = {R.id.homeFragment, R.id.ordersFragment, R.id.accountFragment, R.id.moreFragment};

    @BindView(R.id.bottomNav)
    BottomNavigationView bottomNav;

    @Override
    protected int layoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavController navController = Navigation.findNavController(this, R.id.navHostFragment);
        NavigationUI.setupWithNavController(bottomNav, navController);

        int targetTab = getIntent().getIntExtra("targetTab", -1);
        // Only a tab the menu has can be selected.
        if (targetTab >= 0 && targetTab < TABS.length && bottomNav.getMenu().findItem(TABS[targetTab]) != null)
            bottomNav.setSelectedItemId(TABS[targetTab]);

        if (getIntent().hasExtra("subTargetTab"))
            ViewModelProviders.of(this).get(NaviViewModel.class).changeValue(getIntent().getIntExtra("subTargetTab", 0));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** A new offer that came by push: the banner at the bottom opens it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewOffer(EventOffer offer) {
        new PopUpClass(offer).showPopupWindow(bottomNav);
    }
}
