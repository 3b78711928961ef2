package stubserver;

import com.google.gson.JsonNull;

import java.util.regex.Pattern;

/**
 * The logged-in user's profile: name, email, region and city; the phone number (with the code
 * user-check-phone sent to the new number); the password; the STC Pay number (with a code sent to
 * that number).
 */
final class ProfileRoutes {

    private static final Pattern PHONE = Pattern.compile("^(05|5)[0-9]{8}$");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private ProfileRoutes() {
    }

    static void install(Router router) {
        router.api("POST", "user-update-profile", ProfileRoutes::updateProfile);
        router.api("POST", "user-update-phone", ProfileRoutes::updatePhone);
        router.api("POST", "user-update-password", ProfileRoutes::updatePassword);
        router.api("POST", "user-check-stc", ProfileRoutes::checkStc);
        router.api("POST", "user-verify-stc", ProfileRoutes::verifyStc);
    }

    private static ApiException wrongCode(Req req) {
        return req.unprocessable(req.t("The verification code is wrong.", "كود التفعيل غير صحيح"));
    }

    /** country_id and city_id are optional; a region without a city keeps the city only if it lies in that region. */
    private static Reply updateProfile(Req req) {
        Store.User user = req.user();
        String name = req.required("name", "name", "الاسم");
        String email = req.param("email");
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) {
            throw req.unprocessable(req.t("The email address is not valid.", "البريد الإلكتروني غير صحيح"));
        }
        int countryId = user.countryId;
        int cityId = user.cityId;
        if (!req.param("country_id").isEmpty()) {
            Integer id = req.intParam("country_id");
            if (id == null || req.store.country(id) == null) {
                throw req.unprocessable(req.t("Choose a region.", "أختر المنطقة"));
            }
            countryId = id;
            Store.Place city = req.store.city(cityId);
            if (city == null || city.countryId != countryId) {
                cityId = 0;
            }
        }
        if (!req.param("city_id").isEmpty()) {
            Integer id = req.intParam("city_id");
            Store.Place city = id == null ? null : req.store.city(id);
            if (city == null || city.countryId != countryId) {
                throw req.unprocessable(req.t("Choose a city of the chosen region.", "أختر مدينة من المنطقة المختارة"));
            }
            cityId = id;
        }
        user.name = name;
        user.email = email;
        user.countryId = countryId;
        user.cityId = cityId;
        return Reply.ok(req.t("Your profile was updated.", "تم تحديث بياناتك"),
                req.store.userJson(user, req.token, req.lang));
    }

    private static Reply updatePhone(Req req) {
        Store.User user = req.user();
        String phone = req.required("new_phone", "phone number", "رقم الجوال");
        String code = req.required("code", "verification code", "كود التفعيل");
        Store.User owner = req.store.userByPhone(phone);
        if (owner != null && owner != user) {
            throw req.unprocessable(req.t("This phone number is already registered.", "رقم الجوال مسجل مسبقاً"));
        }
        if (!req.store.codeMatches(phone, code)) {
            throw wrongCode(req);
        }
        user.phone = phone;
        req.store.smsCodes.remove(phone);
        return Reply.ok(req.t("Your phone number was changed.", "تم تغيير رقم الجوال"), JsonNull.INSTANCE);
    }

    private static Reply updatePassword(Req req) {
        Store.User user = req.user();
        String old = req.required("old_password", "current password", "كلمة المرور الحالية");
        String password = req.required("password", "password", "كلمة المرور");
        if (!user.password.equals(old)) {
            throw req.unprocessable(req.t("The current password is wrong.", "كلمة المرور الحالية غير صحيحة"));
        }
        if (password.length() < 6) {
            throw req.unprocessable(req.t("The password must have at least 6 characters.",
                    "يجب ألا تقل كلمة المرور عن 6 أحرف"));
        }
        user.password = password;
        return Reply.ok(req.t("Your password was changed.", "تم تغيير كلمة المرور بنجاح"), JsonNull.INSTANCE);
    }

    /** Sends a code to the STC Pay number; user-verify-stc saves the number with that code. */
    private static Reply checkStc(Req req) {
        Store.User user = req.user();
        String number = req.required("stc_number", "STC Pay number", "رقم STC Pay");
        if (!PHONE.matcher(number).matches()) {
            throw req.unprocessable(req.t("Enter a mobile number such as 05XXXXXXXX.", "أدخل رقم جوال مثل 05XXXXXXXX"));
        }
        req.store.issueCode(number);
        req.store.stcChecks.put(user.id, number);
        return Reply.ok(req.t("A verification code was sent to your STC Pay number.",
                "تم إرسال كود التفعيل إلى رقم STC Pay"), JsonNull.INSTANCE);
    }

    private static Reply verifyStc(Req req) {
        Store.User user = req.user();
        String number = req.required("stc_number", "STC Pay number", "رقم STC Pay");
        String code = req.required("code", "verification code", "كود التفعيل");
        if (!number.equals(req.store.stcChecks.get(user.id)) || !req.store.codeMatches(number, code)) {
            throw wrongCode(req);
        }
        user.stcNumber = number;
        req.store.stcChecks.remove(user.id);
        req.store.smsCodes.remove(number);
        return Reply.ok(req.t("Your STC Pay number was saved.", "تم حفظ رقم STC Pay"), JsonNull.INSTANCE);
    }
}
