/*
 * Shows the signed-in user's account screen. bind fills the name, phone, email, city and country
 * labels from the user that getPrefManger stores, and loadProfileData then requests the profile
 * and writes the reply back to that store. The viewBudget dot follows the stored notification
 * count: onResume reads the count, the notification click resets it to zero, and an
 * EventNotificationDots event turns the dot on in between. The other click handlers each open one
 * activity, and in visitor mode the notification click only shows a snackbar.
 */
package com.garvavia.nagezuser.features.main.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.Events.EventNotificationDots;
import com.garvavia.nagezuser.core.base.BaseFragment;
import com.garvavia.nagezuser.core.layers.IntentsForActions;
import com.garvavia.nagezuser.core.models.IdNameModel;
import com.garvavia.nagezuser.core.models.UserModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.editProfile.EditProfileActivity;
import com.garvavia.nagezuser.features.notification.NotificationActivity;
import com.garvavia.nagezuser.features.updatePassword.UpdatePasswordActivity;
import com.garvavia.nagezuser.featuresV2.operationLog.OperationLogActivity;
import com.garvavia.nagezuser.featuresV2.problemsLog.ProblemsLogActivity;
import com.garvavia.nagezuser.featuresV2.wallet.WalletActivity;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class AccountFragment extends BaseFragment {


    /**
     * The matching _ViewBinding class assigns these fields from the fragment's view, so they are
     * null before binding and again after unbind.
     */
    @BindView(R.id.tvFullName)
    TextView tvFullName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.tvCity)
    TextView tvCity;


    @BindView(R.id.viewBudget)
    View viewBudget;

    /**
     * Outside visitor mode this hides the dot and sets the stored count to zero before opening
     * notifications. onResume on return then still reads zero and keeps the dot hidden.
     */
    @OnClick(R.id.viewNotification)
    void noti(View v){
        if (getPrefManger().getIsVisitorMode()) {

            IntentsForActions.showSnackBar(v);

        } else {

            viewBudget.setVisibility(View.GONE);

            getPrefManger().setNotifiCount(0);
            goToNotification();

        }


    }

    /**
     * The subscription asks for ThreadMode.MAIN, so this runs on the main thread and can change
     * visibility directly. It shows the dot without changing the stored count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customEventReceived(EventNotificationDots eventNotificationDots) {

        viewBudget.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored count decides the dot on every resume: 0 hides it, and any other value,
        // including a negative one, shows it.
        int count = getPrefManger().getNotifiCount();
        Log.e("Count-->", count + "");
        if (count == 0) {

            viewBudget.setVisibility(View.GONE);

        } else {


            viewBudget.setVisibility(View.VISIBLE);


        }
    }

    void goToNotification(){

        startActivity(new Intent(getActivity(), NotificationActivity.class));

    }
    @Override
    protected int layoutRes() {
        return R.layout.fragment_account;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bind runs before the request, so the screen shows the stored user at once. The fetched
        // profile only updates the store and is not put into the labels here.
        bind();
        loadProfileData();
    }

    private void loadProfileData(){
        Repository.getProfileData().enqueue(new ServerHandler.MyCallback<ServerResponse<UserModel>>() {
            @Override
            public void success(Response<ServerResponse<UserModel>> response) {
                // The reply can arrive after the fragment has left its activity. With no activity,
                // the stored user is not updated.
                if(getActivity()!=null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getPrefManger().updateUserInfo(response.body().getData());
                        }
                    });
            }

            // Every failure kind has an empty body, so a failed fetch leaves the stored user and
            // the labels as they were.
            @Override
            public void unauthenticated(Response<?> response) {

            }

            @Override
            public void clientError(Response<?> response) {

            }

            @Override
            public void serverError(Response<?> response) {

            }

            @Override
            public void networkError(IOException e) {

            }

            @Override
            public void unexpectedError(Throwable t) {

            }
        });
    }

    private void bind(){
        UserModel accountData = getPrefManger().getUserData();
        // With no stored user, every label keeps its layout text. A missing city or country leaves
        // only that one label unchanged, so a null city still lets the province label be set from
        // the country.
        if(accountData!=null){
            tvFullName.setText(accountData.getName());
            tvPhone.setText(accountData.getPhone());
            tvEmail.setText(accountData.getEmail());
            IdNameModel city =accountData.getCity();
            if(city!=null)
                tvCity.setText(city.getName());
            IdNameModel country =accountData.getCountry();
            if(country!=null)
                tvProvince.setText(country.getName());
        }


    }


    @OnClick(R.id.btnEditProfile)
    void editProfile(){
        startActivity(new Intent(getContext(), EditProfileActivity.class));
    }

    @OnClick(R.id.btnChangePassword)
    void changePassword(){
        startActivity(new Intent(getContext(), UpdatePasswordActivity.class));
    }

    @OnClick(R.id.btnWallet)
    void goToWallet(){
        startActivity(new Intent(getActivity(), WalletActivity.class));
    }


    @OnClick(R.id.btnOperationLog)
    void btnOperationLog(){
        startActivity(new Intent(getActivity(),OperationLogActivity.class));
    }

    @OnClick(R.id.btnProblems)
    void btnProblems(){
        startActivity(new Intent(getActivity(),ProblemsLogActivity.class));
    }



}
