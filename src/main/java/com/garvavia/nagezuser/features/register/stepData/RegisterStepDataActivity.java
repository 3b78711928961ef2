/*
 * Collects the rest of a sign-up (name, email, password twice, province and city) for a user whose
 * phone and code arrive as intent extras, then submits them as a registration. The province and
 * city pickers fetch their lists from the server on the first tap, keep them in fields, and show
 * them in a single-choice dialog; picking a province resets the city. Send runs the checks in
 * order, then calls Repository.register with the activity itself as the callback, so the success
 * and error methods at the end handle the reply. Each network callback dismisses the shared
 * progress HUD on the UI thread before it updates views or shows a toast.
 */
package com.garvavia.nagezuser.features.register.stepData;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.dialogs.SingleSelectDialog;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.ValidationLayer;
import com.garvavia.nagezuser.core.models.IdNameModel;
import com.garvavia.nagezuser.core.models.UserModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.splash.SplashActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Implements the callback for the registration reply only; the province and city requests each use
 * their own anonymous callback.
 */
public class RegisterStepDataActivity extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<UserModel>> {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etRePassword)
    EditText etRePassword;
    @BindView(R.id.etProvince)
    TextView etProvince;
    @BindView(R.id.etCity)
    TextView etCity;


    /**
     * Read from the launching intent in onCreate and passed unchanged to register; getStringExtra
     * gives null when an extra is absent.
     */
    private String phone, code;
    /**
     * One progress HUD shared by the province, city and register requests; it is created in
     * onCreate, so the click handlers rely on that having run.
     */
    KProgressHUD kProgressHUD;
    /**
     * Province cache: the first successful fetch fills it, and later taps reuse it without another
     * request.
     */
    private List<IdNameModel> provinceList = new ArrayList<>();
    /**
     * Holds every city the server returned, not just those of the current province; showCityList
     * filters it each time it opens.
     */
    private List<IdNameModel> cityList = new ArrayList<>();
    /**
     * -1 means no province chosen; selectCity and validate both test for this value.
     */
    private int selectedProvinceId = -1;
    /**
     * -1 means no city chosen; it goes back to -1 whenever a province is picked.
     */
    private int selectedCityId = -1;

    @OnClick(R.id.etProvince)
    void selectProvince(){
        // The null test covers a reply whose data was null; an empty list also triggers a fresh
        // fetch on the next tap.
        if(provinceList == null || provinceList.isEmpty()){
            // Shown before the request is queued; every callback branch below dismisses it.
            kProgressHUD.show();
            Repository.getCountries()
                    .enqueue(new ServerHandler.MyCallback<ServerResponse<List<IdNameModel>>>() {
                        @Override
                        public void success(Response<ServerResponse<List<IdNameModel>>> response) {
                            // Hops to the UI thread before touching the HUD or opening a dialog.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    kProgressHUD.dismiss();
                                    // Replaces the cache and opens the dialog at once, so a single
                                    // tap both loads and shows the list.
                                    provinceList = response.body().getData();
                                    showProvinceList();
                                }
                            });
                        }

                        // Each failure branch dismisses the HUD and shows a toast; no list is
                        // stored, so the next tap tries the fetch again.
                        @Override
                        public void unauthenticated(Response<?> response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    kProgressHUD.dismiss();
                                    Toast.makeText(RegisterStepDataActivity.this, R.string.error
                                            , Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void clientError(Response<?> response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    kProgressHUD.dismiss();
                                    Toast.makeText(RegisterStepDataActivity.this, R.string.error
                                            , Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void serverError(Response<?> response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    kProgressHUD.dismiss();
                                    Toast.makeText(RegisterStepDataActivity.this, R.string.error
                                            , Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        // Network failures (IOException) get the offline message; every other
                        // failure gets the generic error.
                        @Override
                        public void networkError(IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    kProgressHUD.dismiss();
                                    Toast.makeText(RegisterStepDataActivity.this, R.string.offline
                                            , Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void unexpectedError(Throwable e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    kProgressHUD.dismiss();
                                    Toast.makeText(RegisterStepDataActivity.this, R.string.error
                                            , Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
        }else{
            showProvinceList();
        }
    }

    private void showProvinceList() {
        // Names are added in list order, so a dialog position is also an index into provinceList.
        ArrayList<String> names = new ArrayList<>();
        for (IdNameModel model : provinceList) {
            names.add(model.getName());
        }
        SingleSelectDialog.dialog(this, names, getString(R.string.province)
                , position -> {
                    // The position indexes provinceList as it stands when the dialog closes.
                    selectedProvinceId = provinceList.get(position).getId();
                    etProvince.setText(provinceList.get(position).getName());

                    // Clearing the city stops a city from the previous province being sent;
                    // validate then fails until a new city is picked.
                    selectedCityId = -1;
                    etCity.setText(null);
                }).show();
    }

    @OnClick(R.id.etCity)
    void selectCity(){
        // Cities are shown per province, so without a province there is nothing to list; the toast
        // asks the user to choose one first.
        if(selectedProvinceId == -1){
            Toast.makeText(this, "اختر المنظقة أولا", Toast.LENGTH_SHORT).show();
            return;
        }
        // The whole city list is fetched once, whatever the province; changing province later only
        // refilters the cache.
        if(cityList == null || cityList.isEmpty()){
            kProgressHUD.show();
            Repository.getCity()
                    .enqueue(new ServerHandler.MyCallback<ServerResponse<List<IdNameModel>>>() {
                        @Override
                        public void success(Response<ServerResponse<List<IdNameModel>>> response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    kProgressHUD.dismiss();
                                    // Stores the full list; showCityList does the filtering for
                                    // the current province.
                                    cityList = response.body().getData();
                                    showCityList();
                                }
                            });
                        }

                        @Override
                        public void unauthenticated(Response<?> response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    kProgressHUD.dismiss();
                                    Toast.makeText(RegisterStepDataActivity.this, R.string.error
                                            , Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void clientError(Response<?> response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    kProgressHUD.dismiss();
                                    Toast.makeText(RegisterStepDataActivity.this, R.string.error
                                            , Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void serverError(Response<?> response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    kProgressHUD.dismiss();
                                    Toast.makeText(RegisterStepDataActivity.this, R.string.error
                                            , Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void networkError(IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    kProgressHUD.dismiss();
                                    Toast.makeText(RegisterStepDataActivity.this, R.string.offline
                                            , Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void unexpectedError(Throwable e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    kProgressHUD.dismiss();
                                    Toast.makeText(RegisterStepDataActivity.this, R.string.error
                                            , Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
        }else{
            showCityList();
        }
    }
    private void showCityList() {
        ArrayList<String> cities = new ArrayList<>();
        // Rebuilt each time the dialog opens so it follows the current province; the lambda
        // indexes this same filtered list, so positions match the names shown.
        final List<IdNameModel> cityBasedOnProvince =
                getCityBasedOnProvince(selectedProvinceId);
        for (IdNameModel model : cityBasedOnProvince) {
            cities.add(model.getName());
        }
        SingleSelectDialog.dialog(this, cities, getString(R.string.city), position -> {
            selectedCityId = cityBasedOnProvince.get(position).getId();
            etCity.setText(cityBasedOnProvince.get(position).getName());
        }).show();
    }

    /**
     * Linear scan keeping cities whose getCountryId equals the given id; for country ids 3, 5, 3
     * and id 3 it keeps the first and third. No match gives an empty list and an empty dialog.
     */
    private List<IdNameModel> getCityBasedOnProvince(int selectedProvinceId) {
        List<IdNameModel> cities = new ArrayList<>();
        for(IdNameModel model : cityList){
            if(model.getCountryId() == selectedProvinceId){
                cities.add(model);
            }
        }
        return cities;
    }

    @Override
    protected int layoutResource() {
        return R.layout.activity_register_step_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the toolbar using the helper in Common.
        Common.setToolBar(this, 0);

        // Both extras are carried through to the register request unchanged.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");

        // Must be set here, before any click handler calls show() or dismiss() on it.
        kProgressHUD = Common.getDialog(this);
    }

    @OnClick(R.id.btnSend)
    void send(){
        // Invalid input stops here; validate itself gives the user feedback.
        if(!validate()){
            return;
        }
        register();
    }

    private void register() {
        // The HUD stays up until one of the callback methods below dismisses it.
        kProgressHUD.show();
        // Sends the typed fields, the phone and code from the intent, the Firebase token from
        // preferences and both chosen ids; the activity is the callback.
        Repository.register(etName.getText().toString(),
                etEmail.getText().toString(), phone,
                etPassword.getText().toString(), code, getPrefManger().getFireBaseToken(),
                selectedProvinceId, selectedCityId)
                .enqueue(RegisterStepDataActivity.this);
    }


    /**
     * Runs the checks in a fixed order and stops at the first failure, so each tap reports at most
     * one problem: name not empty, email format, password length, confirmation matching the
     * password, then province and city chosen.
     */
    private boolean validate() {
        if (!ValidationLayer.validateEmpty(etName)) {
            return false;
        }
        if (!ValidationLayer.validateEmail(etEmail)) {
            return false;
        }
        if (!ValidationLayer.validateLength(etPassword)) {
            return false;
        }
        if (!ValidationLayer.validateMatch(etRePassword, etPassword)) {
            return false;
        }
        // The -1 sentinel means no choice was made in the picker dialog.
        if (selectedProvinceId == -1) {
            Toast.makeText(this, "أختر المنطقة", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (selectedCityId == -1) {
            Toast.makeText(this, "أختر المدينة", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void success(Response<ServerResponse<UserModel>> response) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            // Saves the returned user and leaves visitor mode before the app restarts.
            getPrefManger().saveUserData(response.body().getData());
            getPrefManger().setIsVisitorMode(false);

            Intent intent = new Intent(RegisterStepDataActivity.this, SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to
            // the sign-up screens, and splash starts again with the saved user.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }

    @Override
    public void unauthenticated(Response<?> response) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            Toast.makeText(RegisterStepDataActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void clientError(Response<?> response) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            // Only client errors hand the error body to Common.handleServerError; the other
            // failures show a generic toast.
            Common.handleServerError(RegisterStepDataActivity.this, response.errorBody());
        });
    }

    @Override
    public void serverError(Response<?> response) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            Toast.makeText(RegisterStepDataActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void networkError(IOException e) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            // A network failure (IOException) gets the offline message instead of the generic
            // error.
            Toast.makeText(RegisterStepDataActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void unexpectedError(Throwable e) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            Toast.makeText(RegisterStepDataActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
        });
    }


}
