/*
 * Drives the app's account screens under Robolectric against the in-process backend. It starts
 * activities, types and taps through Ui, follows each activity the app launches with
 * Device.follow, and then checks the screens, the stored preferences and the backend's answers.
 * Each test starts from a reset backend. Some tests log in through Device.logIn instead of the
 * login screen, so they can begin straight at MainActivity.
 */
package com.garvavia.nagezuser.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.core.models.UserModel;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.features.landing.LandingActivity;
import com.garvavia.nagezuser.features.language.LanguageActivity;
import com.garvavia.nagezuser.features.login.LoginActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.register.setpVerify.RegisterStepVerifyActivity;
import com.garvavia.nagezuser.features.register.stepData.RegisterStepDataActivity;
import com.garvavia.nagezuser.features.register.stepPhone.RegisterStepPhoneActivity;
import com.garvavia.nagezuser.features.register.stepTerms.RegisterStepTermActivity;
import com.garvavia.nagezuser.features.splash.SplashActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garvavia.nagezuser.Ui.moreRow;
import static com.garvavia.nagezuser.Ui.moreTab;
import static com.garvavia.nagezuser.Ui.pick;
import static com.garvavia.nagezuser.Ui.tap;
import static com.garvavia.nagezuser.Ui.type;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 6: the language, registering, logging in, the visitor, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountEntryTest {

    @Before
    public void setUp() {
        // Resets the backend before every test, so codes, passwords and logouts from one test do
        // not change the next.
        TestApp.backend().reset();
    }

    @Test
    public void languageChosenOnFirstRunAndChangedFromMore() {
        Device.start(SplashActivity.class);
        Activity language = Device.follow();
        assertTrue(language instanceof LanguageActivity);
        // On the first run the language screen hides viewInclude; the edit mode reached from More
        // shows the "Change language" text instead.
        assertEquals(View.INVISIBLE, language.findViewById(R.id.viewInclude).getVisibility());
        tap(language, R.id.tvEnglish);
        Activity landing = Device.follow();
        assertTrue(landing instanceof LandingActivity);
        assertEquals("en", App.getPrefManger().getSettingLanguage());
        assertEquals("en", landing.getResources().getConfiguration().getLocales().get(0).getLanguage());

        Device.logIn("0500000001", "123456");
        Activity main = Device.start(MainActivity.class);
        // Row 6 of the More tab opens the language screen in edit mode.
        moreRow(main, 6);
        Activity edit = Device.follow();
        assertTrue(edit instanceof LanguageActivity);
        assertTrue(Device.shows(edit, "Change language"));
        tap(edit, R.id.tvEnglish);
        // Choosing the language already set only finishes the screen; no restart is asked for.
        assertTrue(edit.isFinishing());
        assertNull(Device.nextIntent());

        moreRow(main, 6);
        edit = Device.follow();
        tap(edit, R.id.tvArabic);
        Activity restart = Device.follow();
        assertTrue(restart instanceof SplashActivity);
        // A new language restarts from SplashActivity with CLEAR_TASK, which drops the old
        // screens, so the following screen is built with the new locale.
        assertTrue((restart.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("ar", App.getPrefManger().getSettingLanguage());
        Activity arabic = Device.follow();
        assertTrue(arabic instanceof MainActivity);
        // The Arabic Home label and a right-to-left layout show that both the strings and the
        // direction follow the choice.
        assertTrue(Device.shows(arabic, "الرئيسية"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());

        moreRow(arabic, 6);
        tap(Device.follow(), R.id.tvEnglish);
        assertTrue(Device.follow() instanceof SplashActivity);
        Activity english = Device.follow();
        // Going back to English must remove the Arabic label and restore the left-to-right layout.
        assertTrue(Device.shows(english, "Home") && !Device.shows(english, "الرئيسية"));
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.getWindow().getDecorView().getLayoutDirection());

        // The language already chosen keeps its pushes.
        moreRow(english, 6);
        tap(Device.follow(), R.id.tvEnglish);
        // Choosing English again still leaves the English push topic subscribed.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("nagez_user_en"));
    }

    @Test
    public void registerByPhoneCodeAndDataThenLoggedIn() {
        App.getPrefManger().setHasSelectLanguage(true);
        Activity landing = Device.start(LandingActivity.class);
        tap(landing, R.id.btnRegister);
        Activity phoneStep = Device.follow();
        assertTrue(phoneStep instanceof RegisterStepPhoneActivity);
        type(phoneStep, R.id.etPhone, "0555555555");
        tap(phoneStep, R.id.btnNext);
        Activity verify = Device.follow();
        assertTrue(verify instanceof RegisterStepVerifyActivity);
        assertTrue(Device.shows(verify, "0555555555"));
        // The code comes from what the backend recorded as sent by SMS to this number, so the test
        // needs no real message.
        type(verify, R.id.etCode, TestApp.backend().lastSmsCode("0555555555"));
        tap(verify, R.id.btnConfirm);
        Activity data = Device.follow();
        assertTrue(data instanceof RegisterStepDataActivity);
        type(data, R.id.etName, "Sara");
        type(data, R.id.etEmail, "sara@example.com");
        type(data, R.id.etPassword, "secret1");
        type(data, R.id.etRePassword, "secret1");
        tap(data, R.id.etProvince);
        // pick takes list positions, not ids: province position 1 and city position 2 are expected
        // to store country id 2 and city id 5.
        pick(1);
        tap(data, R.id.etCity);
        pick(2);
        assertTrue(Device.shows(data, "الطائف"));
        tap(data, R.id.btnSend);
        // A finished registration restarts through the splash screen, which leads to MainActivity
        // as a logged-in user.
        assertTrue(Device.follow() instanceof SplashActivity);
        assertTrue(Device.follow() instanceof MainActivity);

        UserModel user = App.getPrefManger().getUserData();
        assertEquals("Sara", user.getName());
        assertEquals(2, user.getCountry().getId());
        assertEquals(5, user.getCity().getId());
        assertTrue(App.getPrefManger().getHasLogged());
    }

    @Test
    public void termsPageFromLanding() {
        App.getPrefManger().setSettingLanguage("en");
        Activity landing = Device.start(LandingActivity.class);
        tap(landing, R.id.tvTerms);
        Activity terms = Device.follow();
        assertTrue(terms instanceof RegisterStepTermActivity);
        // The terms screen is checked by its English title and its opening sentence.
        assertTrue(Device.shows(terms, "Terms of use"));
        assertTrue(Device.shows(terms, "By using this app you agree"));
    }

    @Test
    public void logInWithPhoneAndPassword() {
        Activity landing = Device.start(LandingActivity.class);
        tap(landing, R.id.btnLogin);
        Activity login = Device.follow();
        type(login, R.id.etPhone, "0500000001");
        type(login, R.id.etPassword, "123456");
        tap(login, R.id.btnLogin);
        assertTrue(Device.follow() instanceof MainActivity);
        assertEquals("0500000001", App.getPrefManger().getUserData().getPhone());
        // A real login must clear visitor mode.
        assertFalse(App.getPrefManger().getIsVisitorMode());
    }

    @Test
    public void forgotPasswordThenTheNewOneLogsIn() throws Exception {
        Activity login = Device.start(LoginActivity.class);
        type(login, R.id.etPhone, "0500000001");
        tap(login, R.id.tvForgetPassword);
        tap(login, R.id.btnSendCode);
        // The whole reset runs inside LoginActivity, with panels shown in turn: the code panel,
        // the new password panel, then the login panel again.
        Device.idleUntil(() -> login.findViewById(R.id.viewForgetCode).isShown());
        type(login, R.id.etCode, TestApp.backend().lastSmsCode("0500000001"));
        tap(login, R.id.btnCheckCode);
        Device.idleUntil(() -> login.findViewById(R.id.viewNewPassword).isShown());
        type(login, R.id.etNewPassword, "newpass1");
        type(login, R.id.etReNewPassword, "newpass1");
        tap(login, R.id.btnResetPassword);
        Device.idleUntil(() -> login.findViewById(R.id.viewLogin).isShown());

        type(login, R.id.etPassword, "newpass1");
        tap(login, R.id.btnLogin);
        assertTrue(Device.follow() instanceof MainActivity);
        // After the reset the old password is refused with 422, while the new one has just opened
        // MainActivity.
        assertEquals(422, Repository.login("0500000001", "123456", "x").execute().code());
    }

    @Test
    public void visitorBrowsesButMustLogInForBellAndComplaints() {
        App.getPrefManger().setSettingLanguage("en");
        Activity landing = Device.start(LandingActivity.class);
        tap(landing, R.id.btnVisitor);
        Activity main = Device.follow();
        assertTrue(main instanceof MainActivity);
        assertTrue(App.getPrefManger().getIsVisitorMode());
        moreTab(main);
        // A visitor gets no notification switch on the More tab.
        assertFalse(main.findViewById(R.id.swNotifications).isShown());

        moreRow(main, 0);
        Device.idleUntil(() -> Device.shows(main, "Please log in first"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After five seconds of main-looper time the "Please log in first" message is gone, so the
        // next check sees a fresh message.
        assertFalse(Device.shows(main, "Please log in first"));
        tap(main, R.id.viewNotification);
        Device.idleUntil(() -> Device.shows(main, "Please log in first"));
        // The bell only shows the message and starts no screen.
        assertNull(Device.nextIntent());
        moreRow(main, 7);
        // For a visitor, row 7 leads to the login screen, while for a logged-in user the same row
        // logs out.
        assertTrue(Device.follow() instanceof LoginActivity);
    }

    @Test
    public void logOutFromMore() throws Exception {
        Device.logIn("0500000001", "123456");
        Activity main = Device.start(MainActivity.class);
        moreRow(main, 7);
        assertTrue(Device.follow() instanceof SplashActivity);
        // Logging out restarts through the splash screen and lands on LandingActivity.
        assertTrue(Device.follow() instanceof LandingActivity);
        assertFalse(App.getPrefManger().getHasLogged());
        // The server dropped the token: it no longer opens the profile.
        Device.idleUntil(() -> TestApp.backend().requests().contains("POST /api/v1/user-logout"));
        assertEquals(401, Repository.getProfileData().execute().code());
    }
}
