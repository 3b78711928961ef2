/*
 * Shows the home screen's category list. init puts the root view in its loading state and requests
 * the sections, with this fragment as the callback. A successful reply fills rvHomeCategories with
 * a HomeCategoriesAdapter, and its clicks come back to onMainCategoryClicked, which opens
 * SubCategoryActivity for that category. The failure callbacks switch the root view to error or
 * offline, and an unauthenticated reply is passed to Common.unAuthorize.
 */
package com.garvavia.nagezuser.features.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseFragment;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.SectionsModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.subCategory.SubCategoryActivity;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class HomeFragment extends BaseFragment implements
        HomeCategoriesAdapter.OnMainCategoryClicked,
        ServerHandler.MyCallback<ServerResponse<List<SectionsModel>>> {



    @BindView(R.id.rvHomeCategories)
    RecyclerView rvHomeCategories;


    @Override
    protected int layoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init(){

        // The root state is loading before the request; a successful load switches it to view.
        Common.controlViewsFrament(getRootView(), Status.Views.loading);
        // The fragment itself receives the reply, through the MyCallback methods it implements
        // below.
        Repository.getSections().enqueue(this);
    }


    @Override
    public void onMainCategoryClicked(int id,String categoryName) {
        // "id" and "name" are the keys under which the chosen category's id and name travel to
        // SubCategoryActivity.
        Intent intent = new Intent(getContext(), SubCategoryActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",categoryName);
        startActivity(intent);
    }

    @Override
    public void success(Response<ServerResponse<List<SectionsModel>>> response) {
        // Every callback switches to the UI thread before touching views.
        // Detached before the reply came: there is no activity to run on.
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is null once the view is unbound. A reply that lands after the view is
                // gone is then dropped without touching the list or the state.
                if(rvHomeCategories!=null){
                    // Each success sets a new layout manager and adapter, replacing any earlier
                    // list. The state switches to view only after the adapter is in place.
                    rvHomeCategories.setLayoutManager(new LinearLayoutManager(getContext()));
                    HomeCategoriesAdapter adapter = new HomeCategoriesAdapter(response.body().getData(),
                              HomeFragment.this);
                    rvHomeCategories.setAdapter(adapter);
                    Common.controlViewsFrament(getRootView(),Status.Views.view);
                }
            }
        });

    }

    @Override
    public void unauthenticated(Response<?> response) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An unauthenticated reply is handed to Common.unAuthorize with the current
                // context, and the root state is not changed here.
                Common.unAuthorize(getContext());
            }
        });

    }

    @Override
    public void clientError(Response<?> response) {
        // Client, server and unexpected errors all use the error state; network errors use
        // offline.
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> Common.controlViewsFrament(getRootView(),Status.Views.error));

    }

    @Override
    public void serverError(Response<?> response) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> Common.controlViewsFrament(getRootView(),Status.Views.error));

    }

    @Override
    public void networkError(IOException e) {
        if (getActivity() == null)
            return;
        // An IOException from the request maps to the offline state instead of error.
        getActivity().runOnUiThread(()-> Common.controlViewsFrament(getRootView(),Status.Views.offline));
    }

    @Override
    public void unexpectedError(Throwable t) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(()-> Common.controlViewsFrament(getRootView(),Status.Views.error));
    }
}
