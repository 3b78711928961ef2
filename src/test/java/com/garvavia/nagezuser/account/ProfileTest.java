/*
 * Drives the Account tab's profile screens as the logged-in demo user and checks each change on
 * the device and on the backend. Before each test the backend is reset and Screens.accountTab
 * builds the main screen on that tab. The three helpers read the user saved in preferences, fetch
 * the profile the server holds, and try a login to get only its HTTP status. Each test acts
 * through the Screens helpers and then compares the stored copy with the server's copy, so a
 * change that reached only one side fails.
 */
package com.garvavia.nagezuser.account;

import android.app.Activity;
import android.widget.EditText;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.core.models.UserModel;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.features.editProfile.EditProfileActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.register.setpVerify.RegisterStepVerifyActivity;
import com.garvavia.nagezuser.features.register.stepPhone.RegisterStepPhoneActivity;
import com.garvavia.nagezuser.features.updatePassword.UpdatePasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;

import static com.garvavia.nagezuser.account.Screens.PASSWORD;
import static com.garvavia.nagezuser.account.Screens.PHONE;
import static com.garvavia.nagezuser.account.Screens.answer;
import static com.garvavia.nagezuser.account.Screens.click;
import static com.garvavia.nagezuser.account.Screens.dialogWith;
import static com.garvavia.nagezuser.account.Screens.open;
import static com.garvavia.nagezuser.account.Screens.other;
import static com.garvavia.nagezuser.account.Screens.pick;
import static com.garvavia.nagezuser.account.Screens.text;
import static com.garvavia.nagezuser.account.Screens.toast;
import static com.garvavia.nagezuser.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 7 to 11: the profile on the Account tab, editing it, the phone, the STC Pay number, the password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private MainActivity main;

    @Before
    public void setUp() {
        // The reset has to come before accountTab because that call logs in against the backend,
        // and tests here change the demo user's phone and password.
        TestApp.backend().reset();
        main = Screens.accountTab();
    }

    /**
     * This is the user as the app last saved it in preferences. The screens bind from it, so it
     * can lag behind the server.
     */
    private static UserModel stored() {
        return App.getPrefManger().getUserData();
    }

    /**
     * Calls the server synchronously with the app's own repository and credentials, without going
     * through any screen.
     */
    private static UserModel onServer() throws IOException {
        return Repository.getProfileData().execute().body().getData();
    }

    /**
     * Only the status code is kept. The tests expect 200 for accepted credentials and 422 for
     * rejected ones.
     */
    private static int logIn(String phone, String password) throws IOException {
        return Repository.login(phone, password, "test").execute().code();
    }

    @Test
    public void accountTabShowsTheProfileRefreshedFromTheServer() throws IOException {
        // Before anything changes, the tab shows the seeded name, email and region.
        assertTrue(Device.shows(main, "مستخدم تجريبي"));
        assertTrue(Device.shows(main, "demo@example.com"));
        assertTrue(Device.shows(main, "Riyadh Region"));
        // The profile changes on another device; the tab stores what profile-data returns ...
        HashMap<String, Object> edit = new HashMap<>();
        edit.put("name", "Sara Ali");
        edit.put("email", "sara@example.com");
        // The edit is sent through the repository and not the screen, so the device does not know
        // about it yet.
        Repository.updateProfile(edit).execute();
        // Leaving the tab and coming back makes the Account tab fetch the profile again. The wait
        // that follows polls the stored user because the refresh arrives asynchronously.
        Screens.tab(main, R.id.moreFragment);
        Screens.tab(main, R.id.accountFragment);
        Device.idleUntil(() -> "Sara Ali".equals(stored().getName()));
        // ... and shows it the next time it binds.
        Screens.tab(main, R.id.moreFragment);
        Screens.tab(main, R.id.accountFragment);
        assertTrue(Device.shows(main, "Sara Ali"));
        assertTrue(Device.shows(main, "sara@example.com"));
        // The phone was not part of the edit and must come through the refresh unchanged.
        assertTrue(Device.shows(main, PHONE));
    }

    @Test
    public void editProfileSavesNameEmailProvinceAndCity() throws IOException {
        Activity edit = open(main, R.id.btnEditProfile);
        // The edit screen opens prefilled from the stored user.
        assertEquals("Riyadh", text(edit, R.id.etCity));
        type(edit, R.id.etName, "Sara Ali");
        type(edit, R.id.etEmail, "sara@example.com");
        click(edit, R.id.etProvince);
        // Picking another province empties the city field, so a city from the old province cannot
        // be sent with the new one.
        pick(1);
        assertEquals("", text(edit, R.id.etCity));
        click(edit, R.id.etCity);
        // The city list now holds the chosen province's cities, with Jeddah at position 0.
        pick(0);
        assertEquals("Makkah Region", text(edit, R.id.etProvince));
        assertEquals("Jeddah", text(edit, R.id.etCity));
        click(edit, R.id.btnSend);
        // A successful save returns to the main screen, and the reply has already overwritten the
        // stored city.
        assertTrue(Device.follow() instanceof MainActivity);
        assertEquals("Jeddah", stored().getCity().getName());
        // The user saved from the reply keeps a token the server takes.
        UserModel server = onServer();
        // Name, email and picked city all reached the server.
        assertEquals("Sara Ali", server.getName());
        assertEquals("sara@example.com", server.getEmail());
        assertEquals("Jeddah", server.getCity().getName());
    }

    @Test
    public void anEditWithAnEmptyNameOrABadEmailSendsNothing() throws IOException {
        Activity edit = open(main, R.id.btnEditProfile);
        // A single space is refused like an empty name, so the check ignores surrounding blanks.
        type(edit, R.id.etName, " ");
        click(edit, R.id.btnSend);
        assertNotNull(((EditText) edit.findViewById(R.id.etName)).getError());
        type(edit, R.id.etName, "Sara Ali");
        // An address with nothing after the domain's dot is rejected, because there is no dot at
        // all.
        type(edit, R.id.etEmail, "sara@example");
        click(edit, R.id.btnSend);
        assertNotNull(((EditText) edit.findViewById(R.id.etEmail)).getError());
        // Neither refusal opened a screen, and the server still holds the seeded name.
        assertNull(Device.nextIntent());
        assertEquals("مستخدم تجريبي", onServer().getName());
    }

    @Test
    public void changePhoneWithTheCodeSentToTheNewNumber() throws IOException {
        Activity edit = open(main, R.id.btnEditProfile);
        // The phone change reuses the registration phone step, which is shown with its own
        // heading.
        Activity phone = open(edit, R.id.viewEditPhone);
        assertTrue(phone instanceof RegisterStepPhoneActivity);
        assertTrue(Device.shows(phone, "Enter your new phone number"));
        type(phone, R.id.etPhone, "0511111111");
        click(phone, R.id.btnNext);
        Activity verify = Device.follow();
        assertTrue(verify instanceof RegisterStepVerifyActivity);
        // The code comes from the SMS the backend recorded for the new number, which shows it was
        // sent there.
        type(verify, R.id.etCode, TestApp.backend().lastSmsCode("0511111111"));
        click(verify, R.id.btnConfirm);
        assertTrue(Device.follow() instanceof MainActivity);
        assertEquals("0511111111", stored().getPhone());
        assertEquals("0511111111", onServer().getPhone());
        // Logging in with the new number and the unchanged password shows that the account itself
        // moved, not just a profile field.
        assertEquals(200, logIn("0511111111", PASSWORD));
    }

    @Test
    public void aTakenPhoneOrAWrongCodeIsRefusedWithTheServersMessage() throws IOException {
        Activity phone = open(open(main, R.id.btnEditProfile), R.id.viewEditPhone);
        // The current number is refused as already registered, and the toast carries the server's
        // text.
        type(phone, R.id.etPhone, PHONE);
        click(phone, R.id.btnNext);
        toast("This phone number is already registered.");
        type(phone, R.id.etPhone, "0511111111");
        click(phone, R.id.btnNext);
        Activity verify = Device.follow();
        // other() swaps the first digit, so the code keeps its length and only its value is wrong.
        type(verify, R.id.etCode, other(TestApp.backend().lastSmsCode("0511111111")));
        click(verify, R.id.btnConfirm);
        toast("The verification code is wrong.");
        // After both refusals no screen opened, and the phone is unchanged on both sides.
        assertNull(Device.nextIntent());
        assertEquals(PHONE, stored().getPhone());
        assertEquals(PHONE, onServer().getPhone());
    }

    @Test
    public void setTheStcPayNumberWithItsCode() throws IOException {
        EditProfileActivity edit = (EditProfileActivity) open(main, R.id.btnEditProfile);
        // The STC Pay number is set through two dialogs, one for the number and one for the code
        // sent to it. Both are confirmed with the same button id.
        click(edit, R.id.viewEditStc);
        answer(R.id.etStcPhone, () -> "0555555555", R.id.btnUpdate);
        answer(R.id.etOtp, () -> TestApp.backend().lastSmsCode("0555555555"), R.id.btnUpdate);
        toast("Done successfully");
        // Success closes the edit screen and saves the number both in preferences and on the
        // server.
        assertTrue(edit.isFinishing());
        assertEquals("0555555555", stored().getStcNumber());
        assertEquals("0555555555", onServer().getStcNumber());
    }

    @Test
    public void aWrongStcCodeIsRefusedAndAskedAgain() throws IOException {
        EditProfileActivity edit = (EditProfileActivity) open(main, R.id.btnEditProfile);
        click(edit, R.id.viewEditStc);
        answer(R.id.etStcPhone, () -> "0555555555", R.id.btnUpdate);
        answer(R.id.etOtp, () -> other(TestApp.backend().lastSmsCode("0555555555")), R.id.btnUpdate);
        toast("The verification code is wrong.");
        // After a wrong code the code dialog stays up for another try, the edit screen stays open,
        // and the server holds no number.
        assertTrue(dialogWith(R.id.etOtp).isShowing());
        assertFalse(edit.isFinishing());
        assertNull(onServer().getStcNumber());
    }

    @Test
    public void changeThePassword() throws IOException {
        Activity screen = open(main, R.id.btnChangePassword);
        assertTrue(screen instanceof UpdatePasswordActivity);
        type(screen, R.id.etOldPassword, PASSWORD);
        type(screen, R.id.etNewPassword, "654321");
        type(screen, R.id.etConfirmPassword, "654321");
        click(screen, R.id.btnSave);
        // Success is announced by a toast and closes the screen.
        toast("Your password was changed.");
        assertTrue(screen.isFinishing());
        // Now the new password logs in and the old one gets 422.
        assertEquals(200, logIn(PHONE, "654321"));
        assertEquals(422, logIn(PHONE, PASSWORD));
    }

    @Test
    public void aPasswordChangeNeedsTheCurrentPasswordAndMatchingNewOnes() throws IOException {
        Activity screen = open(main, R.id.btnChangePassword);
        type(screen, R.id.etOldPassword, PASSWORD);
        type(screen, R.id.etNewPassword, "654321");
        // The confirmation differs by one digit, which is flagged as an error on the confirmation
        // field.
        type(screen, R.id.etConfirmPassword, "654322");
        click(screen, R.id.btnSave);
        assertNotNull(((EditText) screen.findViewById(R.id.etConfirmPassword)).getError());
        // With matching new passwords but a wrong current one, the change is refused with a toast,
        // the screen stays open, and the original password still logs in.
        type(screen, R.id.etOldPassword, "000000");
        type(screen, R.id.etConfirmPassword, "654321");
        click(screen, R.id.btnSave);
        toast("The current password is wrong.");
        assertFalse(screen.isFinishing());
        assertEquals(200, logIn(PHONE, PASSWORD));
    }
}
