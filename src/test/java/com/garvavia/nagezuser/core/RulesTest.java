/*
 * Robolectric tests of the account rules. They cover local field checks on the two registration
 * screens, the server's refusals of a wrong password, a taken phone and a wrong code, and the
 * logout path when a token is refused. setUp resets the fake backend and marks the language as
 * chosen before every test. The first test switches to English and compares error texts. The other
 * two do not set the language, and they expect the server's messages in Arabic as toasts.
 */
package com.garvavia.nagezuser.core;

import android.app.Activity;
import android.content.Intent;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.features.login.LoginActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.register.stepData.RegisterStepDataActivity;
import com.garvavia.nagezuser.features.register.stepPhone.RegisterStepPhoneActivity;
import com.garvavia.nagezuser.features.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.garvavia.nagezuser.Ui.error;
import static com.garvavia.nagezuser.Ui.requestsAfterAMoment;
import static com.garvavia.nagezuser.Ui.tap;
import static com.garvavia.nagezuser.Ui.toast;
import static com.garvavia.nagezuser.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the account jobs rest on: the field checks, the server's refusals, a refused token. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void setUp() {
        TestApp.backend().reset();
        App.getPrefManger().setHasSelectLanguage(true);
    }

    @Test
    public void eachCheckShowsItsErrorOnTheFieldAndSendsNothing() {
        // English makes the error texts below match; the other tests leave the language unset.
        App.getPrefManger().setSettingLanguage("en");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterStepDataActivity.class)
                .putExtra("phone", "0555555555").putExtra("code", "1234");
        Activity data = Device.start(RegisterStepDataActivity.class, intent);
        // A name made only of spaces counts as empty.
        type(data, R.id.etName, "   ");
        tap(data, R.id.btnSend);
        // Each broken field is fixed before the next one is broken, so every tap meets exactly one
        // failing check, in the order name, email, password, repeat.
        assertEquals("This field is required", error(data, R.id.etName));
        type(data, R.id.etName, "Sara");
        type(data, R.id.etEmail, "sara@example");
        tap(data, R.id.btnSend);
        assertEquals("Enter a valid email address", error(data, R.id.etEmail));
        type(data, R.id.etEmail, "sara@example.com");
        type(data, R.id.etPassword, "12345");
        tap(data, R.id.btnSend);
        assertEquals("The password must have at least 6 characters", error(data, R.id.etPassword));
        type(data, R.id.etPassword, "123456");
        type(data, R.id.etRePassword, "123465");
        tap(data, R.id.btnSend);
        assertEquals("The passwords do not match", error(data, R.id.etRePassword));

        Activity phone = Device.start(RegisterStepPhoneActivity.class);
        // The inputs are nine digits, a number starting with 06, eleven digits, and one containing
        // a space. Each gets the same format error, and the input is the assert message, so a
        // failure names it.
        for (String bad : new String[]{"050000000", "0600000000", "05000000011", "05 0000000"}) {
            type(phone, R.id.etPhone, bad);
            tap(phone, R.id.btnNext);
            assertEquals(bad, "Enter a mobile number such as 05XXXXXXXX", error(phone, R.id.etPhone));
        }
        // Neither screen sent a request or started another screen.
        assertEquals(Collections.emptyList(), requestsAfterAMoment());
        assertNull(Device.nextIntent());
    }

    @Test
    public void wrongPasswordCodeOrTakenPhoneRefusedWithTheServersMessage() {
        Activity login = Device.start(LoginActivity.class);
        type(login, R.id.etPhone, "0500000001");
        type(login, R.id.etPassword, "654321");
        tap(login, R.id.btnLogin);
        // The wrong password is shown with the server's message and leaves the user logged out.
        toast("رقم الجوال أو كلمة المرور غير صحيحة");
        assertFalse(App.getPrefManger().getHasLogged());

        Activity phone = Device.start(RegisterStepPhoneActivity.class);
        type(phone, R.id.etPhone, "0500000001");
        tap(phone, R.id.btnNext);
        toast("رقم الجوال مسجل مسبقاً");
        type(phone, R.id.etPhone, "0555555555");
        tap(phone, R.id.btnNext);
        Activity verify = Device.follow();
        // Reads the code the backend sent to this number, then types whichever of 1111/2222
        // differs from it, so the code is certainly wrong.
        String first = TestApp.backend().lastSmsCode("0555555555");
        type(verify, R.id.etCode, first.equals("1111") ? "2222" : "1111");
        tap(verify, R.id.btnConfirm);
        toast("كود التفعيل غير صحيح");
        assertNull(Device.nextIntent());

        // A resent code replaces the first one.
        tap(verify, R.id.tvResend);
        toast("تم إرسال كود التفعيل إلى جوالك");
        // The code is read again after the resend, and only that latest code is typed; it leads on
        // to the data step.
        type(verify, R.id.etCode, TestApp.backend().lastSmsCode("0555555555"));
        tap(verify, R.id.btnConfirm);
        assertTrue(Device.follow() instanceof RegisterStepDataActivity);
    }

    @Test
    public void aRefusedTokenLogsOutAndRestartsAtTheLauncher() throws Exception {
        // Logs in, then logs out straight through Repository. The backend now refuses the token
        // while the app still holds it.
        Device.logIn("0500000001", "123456");
        assertEquals(200, Repository.logOut().execute().code());
        Activity main = Device.start(MainActivity.class);
        // Tapping notifications makes a request with the refused token.
        tap(main, R.id.viewNotification);
        Device.follow();
        // The first started screen is passed over; the restart is the one that follows it.
        Activity restart = Device.follow();
        assertTrue(restart instanceof SplashActivity);
        // FLAG_ACTIVITY_CLEAR_TASK must be set on the restart, and both the login flag and the
        // stored token are cleared.
        assertTrue((restart.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(App.getPrefManger().getHasLogged());
        assertEquals("", App.getPrefManger().getUserApiToken());
    }
}
