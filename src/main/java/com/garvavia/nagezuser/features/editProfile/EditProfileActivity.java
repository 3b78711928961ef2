/*
 * Lets the signed-in user edit their profile. Name and email are typed, province and city are
 * picked from server lists, and the phone and Stc number are changed through separate flows.
 * Stored user data fills the form on create. The province and city lists are fetched on the first
 * tap and cached in fields, and cities are filtered by the chosen province's id. Sending posts the
 * form and, on success, saves the returned user and restarts MainActivity as a fresh task. Every
 * network callback hides the progress HUD and posts its view work through runOnUiThread.
 */
package com.garvavia.nagezuser.features.editProfile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.dialogs.AppDialogs;
import com.garvavia.nagezuser.core.dialogs.SingleSelectDialog;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.ValidationLayer;
import com.garvavia.nagezuser.core.models.IdNameModel;
import com.garvavia.nagezuser.core.models.UserModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.register.stepPhone.RegisterStepPhoneActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * The activity is itself the callback for the profile update sent from send(). The other requests
 * use their own anonymous callbacks.
 */
public class EditProfileActivity extends BaseActivity implements
        ServerHandler.MyCallback<ServerResponse<UserModel>> {
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @BindView(R.id.tvStc)
    TextView tvStc;

    /**
     * Tapped to open the province picker rather than typed into.
     */
    @BindView(R.id.etProvince)
    TextView etProvince;
    @BindView(R.id.etCity)
    TextView etCity;

    /**
     * Shown before each request and dismissed in every callback branch. It is created in onCreate
     * after init, so it is null until then.
     */
    KProgressHUD kProgressHUD;
    /**
     * Both lists start empty and act as caches: an empty list triggers a fetch and a filled one is
     * reused. cityList holds the cities of every province and is filtered only for display.
     */
    private List<IdNameModel> provinceList = new ArrayList<>();
    private List<IdNameModel> cityList = new ArrayList<>();

    /**
     * -1 means nothing is chosen. send() leaves out each id that is still -1.
     */
    private int selectedProvinceId = -1, selectedCityId = -1;

    /**
     * The first tap, or any tap while the cache is still empty, loads the list with getCountries
     * and opens the picker from the success callback. Later taps open the picker straight away.
     */
    @OnClick(R.id.etProvince)
    void selectProvince() {
        if (provinceList == null || provinceList.isEmpty()) {
            kProgressHUD.show();
            Repository.getCountries().enqueue(new ServerHandler.MyCallback<ServerResponse<List<IdNameModel>>>() {
                @Override
                public void success(Response<ServerResponse<List<IdNameModel>>> response) {
                    // Views and the HUD may only be touched on the main thread, so each branch
                    // posts its work here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kProgressHUD.dismiss();
                            // Replaces the cache with the server list, and the picker is then
                            // built from it.
                            provinceList = response.body().getData();
                            showProvinceList();
                        }
                    });
                }

                // Every failure branch only hides the HUD and shows a toast: the offline message
                // for a network error, a generic error otherwise. Unlike the profile update, an
                // unauthenticated reply does not go to Common.unAuthorize here.
                @Override
                public void unauthenticated(Response<?> response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kProgressHUD.dismiss();
                            Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void clientError(Response<?> response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kProgressHUD.dismiss();
                            Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void serverError(Response<?> response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kProgressHUD.dismiss();
                            Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void networkError(IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kProgressHUD.dismiss();
                            Toast.makeText(EditProfileActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void unexpectedError(Throwable t) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kProgressHUD.dismiss();
                            Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else showProvinceList();
    }

    /**
     * Titles are built in list order, so a tapped position indexes provinceList directly.
     */
    private void showProvinceList() {
        ArrayList<String> titles = new ArrayList<>();
        for (IdNameModel item : provinceList) {
            titles.add(item.getName());
        }
        SingleSelectDialog.dialog(
                this,
                titles,
                getString(R.string.province),
                new SingleSelectDialog.OnItemClicked() {
                    @Override
                    public void onItemClicked(int position) {
                        selectedProvinceId = provinceList.get(position).getId();
                        etProvince.setText(provinceList.get(position).getName());
                        // A previously picked city may belong to the old province, so the city
                        // choice and its text are cleared whenever a province is picked.
                        selectedCityId = -1;
                        etCity.setText(null);
                    }
                }
        ).show();
    }

    /**
     * A city can only be picked after a province. Without one, a fixed toast is shown and nothing
     * is loaded.
     */
    @OnClick(R.id.etCity)
    void selectCity() {
        if (selectedProvinceId == -1) {
            Toast.makeText(this, "اختر المنطقة أولا", Toast.LENGTH_SHORT).show();
        } else {
            // The city cache is loaded once with getCity, independent of the province, and
            // filtered in showCityList. Changing the province reuses the same cache.
            if (cityList == null || cityList.isEmpty()) {
                kProgressHUD.show();
                Repository.getCity().enqueue(new ServerHandler.MyCallback<ServerResponse<List<IdNameModel>>>() {
                    @Override
                    public void success(Response<ServerResponse<List<IdNameModel>>> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                kProgressHUD.dismiss();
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
                                Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void clientError(Response<?> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                kProgressHUD.dismiss();
                                Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void serverError(Response<?> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                kProgressHUD.dismiss();
                                Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void networkError(IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                kProgressHUD.dismiss();
                                Toast.makeText(EditProfileActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void unexpectedError(Throwable t) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                kProgressHUD.dismiss();
                                Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            } else
                showCityList();
        }
    }

    private void showCityList() {
        ArrayList<String> titles = new ArrayList<>();
        // The picker shows only the selected province's cities. Example: cached cities with
        // country ids 3, 5, 5 and selectedProvinceId 5 give two titles.
        List<IdNameModel> list = getCityBasedOnProvince(selectedProvinceId);
        for (IdNameModel item : list) {
            titles.add(item.getName());
        }

        SingleSelectDialog.dialog(
                this,
                titles,
                getString(R.string.city),
                new SingleSelectDialog.OnItemClicked() {
                    @Override
                    public void onItemClicked(int position) {
                        // Indexes the filtered list captured above, not cityList, because
                        // positions refer to the filtered titles. In the example, position 0 is
                        // the first city of country 5, not the first city overall.
                        selectedCityId = list.get(position).getId();
                        etCity.setText(list.get(position).getName());
                    }
                }
        ).show();
    }

    /**
     * Returns a new list of the cached cities whose getCountryId equals id, in cache order. No
     * match gives an empty list and so an empty picker.
     */
    private List<IdNameModel> getCityBasedOnProvince(int id) {
        ArrayList<IdNameModel> provinceCities = new ArrayList<>();
        for (IdNameModel item : cityList) {
            if (item.getCountryId() == id)
                provinceCities.add(item);
        }
        return provinceCities;
    }

    @Override
    protected int layoutResource() {
        return R.layout.activity_edit_profile;
    }

    /**
     * init does not use the HUD, so creating the HUD afterwards is enough as long as no request
     * starts during onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, R.string.edit_data);
        init();
        kProgressHUD = Common.getDialog(this);
    }

    /**
     * Opens the phone step of registration to change the number, tagging the launch with the extra
     * "from" set to 2.
     */
    @OnClick(R.id.viewEditPhone)
    void editPhone() {
        Intent intent = new Intent(this, RegisterStepPhoneActivity.class);
        intent.putExtra("from", 2);
        startActivity(intent);
    }

    /**
     * Copies the stored user into the form and seeds selectedProvinceId and selectedCityId from
     * the saved country and city, so an untouched form resends the same ids. With no stored user
     * the fields stay empty and both ids stay -1.
     */
    private void init() {
        UserModel userModel = getPrefManger().getUserData();
        if (userModel != null) {
            etEmail.setText(userModel.getEmail());
            etName.setText(userModel.getName());
            tvPhone.setText(userModel.getPhone());
            tvStc.setText(userModel.getStcNumber());

            // Country and city are each optional, and a missing one leaves its id at -1.
            if (userModel.getCountry() != null) {
                etProvince.setText(userModel.getCountry().getName());
                selectedProvinceId = userModel.getCountry().getId();
            }
            if (userModel.getCity() != null) {
                etCity.setText(userModel.getCity().getName());
                selectedCityId = userModel.getCity().getId();
            }
        }
    }

    /**
     * Sends only after validation passes. The result arrives in this activity's own success and
     * error methods below.
     */
    @OnClick(R.id.btnSend)
    void send() {
        if (validate()) {
            kProgressHUD.show();
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", etName.getText().toString());
            map.put("email", etEmail.getText().toString());
            // city_id is sent only together with country_id. Example: province 5 with no city
            // sends name, email and country_id 5. A city id on its own is never sent, even when
            // init seeded one without a country.
            if (selectedProvinceId != -1) {
                map.put("country_id", selectedProvinceId);
                if (selectedCityId != -1)
                    map.put("city_id", selectedCityId);
            }
            Repository.updateProfile(map).enqueue(this);
        }
    }

    /**
     * Stops at the first failing check: the name must not be empty, then the email must pass
     * ValidationLayer's email check.
     */
    private boolean validate() {
        if (!ValidationLayer.validateEmpty(etName))
            return false;
        if (!ValidationLayer.validateEmail(etEmail))
            return false;

        return true;
    }

    /**
     * A two-step change. The dialog collects a new number, updateStcNumber sends it, and only on
     * success does the confirmation-code dialog open.
     */
    @OnClick(R.id.viewEditStc)
    void updateUserStcPay() {
        AppDialogs.updateStcNumber(this, new AppDialogs.onEnterPhone() {
            @Override
            public void onEnterPhone(String mobile) {
                kProgressHUD.show();
                Repository.updateStcNumber(mobile).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
                    @Override
                    public void success(Response<ServerResponse<Object>> response) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            showConfirmStcPhoneDialog(mobile);
                        });
                    }

                    // Here an unauthenticated reply goes to Common.unAuthorize, and a client
                    // error's body is passed to Common.handleServerError.
                    @Override
                    public void unauthenticated(Response<?> response) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Common.unAuthorize(EditProfileActivity.this);
                        });
                    }

                    @Override
                    public void clientError(Response<?> response) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Common.handleServerError(EditProfileActivity.this, response.errorBody());
                        });
                    }

                    @Override
                    public void serverError(Response<?> response) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void networkError(IOException e) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Toast.makeText(EditProfileActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void unexpectedError(Throwable t) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            }
        });
    }

    /**
     * Sends the entered code together with the number from the first step. The stored user's Stc
     * number changes only after the server accepts the code.
     */
    final void showConfirmStcPhoneDialog(String mobile) {
        AppDialogs.confirmStcPhoneNumber(this, new AppDialogs.onEnterPhone() {
            @Override
            public void onEnterPhone(String code) {
                kProgressHUD.show();
                Repository.ConfirmStcNumber(mobile, code).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
                    @Override
                    public void success(Response<ServerResponse<Object>> response) {
                        runOnUiThread(() -> {
                            // Shows the server's own message first, then a generic success toast.
                            Toast.makeText(EditProfileActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // Precondition: stored user data must exist, because the result is
                            // used without a null check. The stored copy is updated so the new
                            // number is kept after leaving the screen.
                            final UserModel userModel = getPrefManger().getUserData();
                            userModel.setStcNumber(mobile);
                            getPrefManger().updateUserInfo(userModel);
                            kProgressHUD.dismiss();
                            Toast.makeText(EditProfileActivity.this, R.string.success, Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        });
                    }

                    @Override
                    public void unauthenticated(Response<?> response) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Common.unAuthorize(EditProfileActivity.this);
                        });
                    }

                    @Override
                    public void clientError(Response<?> response) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Common.handleServerError(EditProfileActivity.this, response.errorBody());
                            // A rejected code reopens the confirmation dialog for the same number,
                            // so the user can retry without sending the number again.
                            showConfirmStcPhoneDialog(mobile);
                        });
                    }

                    @Override
                    public void serverError(Response<?> response) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void networkError(IOException e) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Toast.makeText(EditProfileActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void unexpectedError(Throwable t) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            }
        });
    }

    /**
     * Result of send(): the returned user replaces the stored one before MainActivity is started.
     */
    @Override
    public void success(Response<ServerResponse<UserModel>> response) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            getPrefManger().saveUserData(response.body().getData());
            Intent i = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, including this
            // one, so back cannot return to the form.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        });
    }

    /**
     * These failure branches mirror the Stc request: an unauthenticated reply goes to
     * Common.unAuthorize, a client error's body goes to Common.handleServerError, and other
     * failures show the offline or generic error toast.
     */
    @Override
    public void unauthenticated(Response<?> response) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            Common.unAuthorize(EditProfileActivity.this);
        });
    }

    @Override
    public void clientError(Response<?> response) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            Common.handleServerError(EditProfileActivity.this, response.errorBody());
        });
    }

    @Override
    public void serverError(Response<?> response) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void networkError(IOException e) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            Toast.makeText(EditProfileActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
        });
    }
}
