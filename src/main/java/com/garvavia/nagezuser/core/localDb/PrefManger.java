/*
 * Stores app settings, login state, the API token and the user, as Gson JSON, in one private
 * SharedPreferences file. Most setters write through the one editor made in the constructor and
 * commit synchronously, while makeDialogSeen uses a fresh editor with apply() instead.
 * saveUserData writes the flag, token, id and JSON together, unAuthorize resets only the flag and
 * token, and logout wipes the file but keeps the Firebase token. getAuthorization turns the stored
 * token into a Bearer header.
 */
package com.garvavia.nagezuser.core.localDb;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvavia.nagezuser.core.models.UserModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class PrefManger {
    // Shared preferences file name
    private static final String PREF_NAME = "Merta7ClientNormal";
    private static final String VISITORMODE = "By11Tsj31";
    private static final String TIME_TO_CANCEL = "By11Tsj31Zq";
    private static final String SettingNotification = "b4";
    private static final String isNotifications = "b5133e12";
    private static final String NOTIFICOUNT = "b4asdasd";
    private static final String CHAT_DIALOG = "ByTsj31";
    private static final String SettingLanguage = "b2";
    private static final String HASRATED = "qwer2010";
    // shared pref mode
    int privateMode = Context.MODE_PRIVATE;
    /**
     * Created once and shared by every setter, so each setter's commit() flushes whatever was put
     * through it and blocks until written.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    Context context;
    private static final String HasSelectLanguage = "z1";
    private static final String CountryId = "x3";
    // UserId
    private static final String UserId = "x1";
    // UserData
    private static final String UserData = "x2";
    // has seen Introduction page
    private static final String HasSeenIntro = "z3";
    // has Logged
    private static final String HasLogged = "z2";
    // TokenModel
    private static final String TokenModel = "a12";
    // UserApiToken
    private static final String UserApiToken = "a11";

    private static final String FireBaseToken = "a351";


    public PrefManger(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, privateMode);
        editor = pref.edit();
    }

    public int getTimeToCancel() {
        // Defaults to 30 * 60 = 1800 when nothing has been stored.
        return pref.getInt(TIME_TO_CANCEL, 30 * 60);
    }

    public void setTimeToCancel(int time) {
        editor.putInt(TIME_TO_CANCEL, time);
        editor.commit();
    }

    public String getSettingLanguage() {
        return pref.getString(SettingLanguage, "ar");
    }

    public void setSettingLanguage(String lang) {
        editor.putString(SettingLanguage, lang);
        editor.commit();
    }

    public boolean getIsVisitorMode() {
        return pref.getBoolean(VISITORMODE, false);
    }

    public void setIsVisitorMode(boolean isVisitor) {
        editor.putBoolean(VISITORMODE, isVisitor);
        editor.commit();
    }

    public boolean getHasRated() {
        // Defaults to true, not false, so it reports rated until setHasRated(false) is stored.
        return pref.getBoolean(HASRATED, true);
    }

    public void setHasRated(Boolean isRated) {
        editor.putBoolean(HASRATED, isRated);
        editor.commit();
    }



    public int getUserId() {
        // Returns -1 when no id is stored.
        return pref.getInt(UserId, -1);
    }

    public void setUserId(int id) {
        editor.putInt(UserId, id);
        editor.commit();
    }


    /**
     * Updates only the id and leaves the stored user JSON and token unchanged.
     */
    public void changeUserData(UserModel userModel){
        setUserId(userModel.getUserId());
    }
    public int getCountryId() {
        // Defaults to 1 when unset.
        return pref.getInt(CountryId, 1);
    }

    public void setCountryId(int countryId) {
        editor.putInt(CountryId, countryId);
        editor.commit();
    }

    public boolean getHasSelectLanguage() {
        return pref.getBoolean(HasSelectLanguage, false);
    }

    public void setHasSelectLanguage(boolean hasSelectLanguage) {
        editor.putBoolean(HasSelectLanguage, hasSelectLanguage);
        editor.commit();
    }

    public boolean getHasSeenIntro() {
        return pref.getBoolean(HasSeenIntro, false);
    }

    public void setHasSeenIntro(boolean hasSeenIntro) {
        editor.putBoolean(HasSeenIntro, hasSeenIntro);
        editor.commit();
    }

    public boolean getHasLogged() {
        return pref.getBoolean(HasLogged, false);
    }

    public void setHasLogged(boolean hasLogged) {
        editor.putBoolean(HasLogged, hasLogged);
        editor.commit();
    }


    public String getUserApiToken() {
        // Returns an empty string when no token is stored, which makes getAuthorization return
        // just "Bearer ".
        return pref.getString(UserApiToken, "");
    }

    public void setUserApiToken(String userApiToken) {
        editor.putString(UserApiToken, userApiToken);
        editor.commit();
    }


    /**
     * Copies the stored set before adding to it, because the set returned by getStringSet must not
     * be modified, and saving a new set object also makes the change persist. Adding an id that is
     * already present changes nothing.
     */
    public void makeDialogSeen(int dialogId) {
        Set<String> shownDialogs = pref.getStringSet(CHAT_DIALOG, new HashSet<>());
        Set<String> newSet = new TreeSet<>(shownDialogs);
        newSet.add(String.valueOf(dialogId));
        pref.edit().putStringSet(CHAT_DIALOG, newSet).apply();
    }

    public boolean isDialogShownBefore(int dialogId) {
        // Checks membership on the decimal string form of the id, which matches how makeDialogSeen
        // stores it.
        Set<String> shownDialogs = pref.getStringSet(CHAT_DIALOG, new HashSet<>());
        return shownDialogs.contains(String.valueOf(dialogId));
    }

    public void setSettingNotification(boolean isOn) {
        editor.putBoolean(SettingNotification, isOn);
        editor.commit();
    }

    public boolean getSettingNotification() {
        return pref.getBoolean(SettingNotification, true);
    }

    public void logout() {
        // The token is read before clear() and written back after it, and clear() also wipes
        // language, intro, country and every other key.
        String firebaseToken = getFireBaseToken();
        editor.clear();
        editor.commit();
        setFireBaseToken(firebaseToken);
    }

    public String getAuthorization() {
        return "Bearer " + getUserApiToken();
    }

    /**
     * The user id and user JSON stay stored, and only the logged flag and token are reset.
     */
    public void unAuthorize() {
        setHasLogged(false);
        setUserApiToken("");
    }


    public String getFireBaseToken() {
        // Returns a fixed non-empty default when no token has been stored.
        return pref.getString(FireBaseToken, "sdf");
    }

    public void setFireBaseToken(String fireBaseToken) {
        editor.putString(FireBaseToken, fireBaseToken);
        editor.commit();
    }


    /**
     * Runs four commits in sequence: the flag, token and id through their setters, then the JSON,
     * and each commit is a separate disk write.
     */
    public void saveUserData(UserModel model) {
        setHasLogged(true);
        setUserApiToken(model.getAccess_token());
        setUserId(model.getUserId());
        Gson gson = new Gson();
        String json = gson.toJson(model);
        editor.putString(UserData, json);
        editor.commit();
    }

    /**
     * Replaces only the JSON and leaves the token, id and logged flag unchanged.
     */
    public void updateUserInfo(UserModel model) {
        Gson gson = new Gson();
        String json = gson.toJson(model);
        editor.putString(UserData, json);
        editor.commit();
    }

    public UserModel getUserData() {
        Gson gson = new Gson();
        String json = pref.getString(UserData, "");

        // With nothing saved the JSON is empty and Gson returns null, so callers must handle a
        // null user.
        return gson.fromJson(json, new TypeToken<UserModel>() {
        }.getType());
    }

    public int getNotifiCount() {
        return pref.getInt(NOTIFICOUNT, 0);
    }
    public void setNotifiCount(int count) {
        editor.putInt(NOTIFICOUNT, count);
        editor.commit();
    }


    public boolean getIsNotifications() {
        return pref.getBoolean(isNotifications, true);
    }

    public void setIsNotifications(boolean isNotifications) {
        // Qualified with the class name because the parameter shadows the key constant of the same
        // name.
        editor.putBoolean(PrefManger.isNotifications, isNotifications);
        editor.commit();
    }


}
