package stubserver;

import com.google.gson.JsonNull;

/**
 * Phone check and SMS codes, registration, login, forgotten password, logout and the profile.
 * A code is issued per phone; a newer one replaces it, and registration or a password reset uses
 * it up.
 */
final class AuthRoutes {

    private AuthRoutes() {
    }

    static void install(Router router) {
        router.api("POST", "user-check-phone", AuthRoutes::checkPhone);
        router.api("POST", "resend-sms", AuthRoutes::resendSms);
        router.api("POST", "user-verify-phone", AuthRoutes::verifyPhone);
        router.api("POST", "user-register", AuthRoutes::register);
        router.api("POST", "login", AuthRoutes::login);
        router.api("POST", "user-forget-password", AuthRoutes::forgetPassword);
        router.api("POST", "user-check-code", AuthRoutes::checkCode);
        router.api("POST", "user-new-password", AuthRoutes::newPassword);
        router.api("POST", "user-logout", AuthRoutes::logout);
        router.api("GET", "profile-data", AuthRoutes::profile);
    }

    private static String phone(Req req) {
        return req.required("phone", "phone number", "رقم الجوال");
    }

    private static String code(Req req) {
        return req.required("code", "verification code", "كود التفعيل");
    }

    private static void requireCode(Req req, String phone, String code) {
        if (!req.store.codeMatches(phone, code)) {
            throw req.unprocessable(req.t("The verification code is wrong.", "كود التفعيل غير صحيح"));
        }
    }

    private static Reply codeSent(Req req, String phone) {
        req.store.issueCode(phone);
        return Reply.ok(req.t("A verification code was sent to your phone.",
                "تم إرسال كود التفعيل إلى جوالك"), JsonNull.INSTANCE);
    }

    private static Reply checkPhone(Req req) {
        String phone = phone(req);
        if (req.store.userByPhone(phone) != null) {
            throw req.unprocessable(req.t("This phone number is already registered.", "رقم الجوال مسجل مسبقاً"));
        }
        return codeSent(req, phone);
    }

    private static Reply resendSms(Req req) {
        return codeSent(req, phone(req));
    }

    private static Reply verifyPhone(Req req) {
        String phone = phone(req);
        requireCode(req, phone, code(req));
        return Reply.ok(req.t("The phone number was verified.", "تم التحقق من رقم الجوال"), JsonNull.INSTANCE);
    }

    private static Reply register(Req req) {
        String name = req.required("name", "name", "الاسم");
        String phone = phone(req);
        String password = req.required("password", "password", "كلمة المرور");
        String code = code(req);
        if (req.store.userByPhone(phone) != null) {
            throw req.unprocessable(req.t("This phone number is already registered.", "رقم الجوال مسجل مسبقاً"));
        }
        requireCode(req, phone, code);
        Integer countryId = req.intParam("country_id");
        Store.Place country = countryId == null ? null : req.store.country(countryId);
        if (country == null) {
            throw req.unprocessable(req.t("Choose a region.", "أختر المنطقة"));
        }
        Integer cityId = req.intParam("city_id");
        Store.Place city = cityId == null ? null : req.store.city(cityId);
        if (city == null || city.countryId != country.id) {
            throw req.unprocessable(req.t("Choose a city of the chosen region.", "أختر مدينة من المنطقة المختارة"));
        }
        Store.User user = req.store.addUser(name, req.param("email"), phone, password, country.id, city.id);
        req.store.smsCodes.remove(phone);
        req.store.deviceIds.put(user.id, req.param("device_id"));
        String token = req.store.newToken(user);
        return Reply.ok(req.t("Your account was created.", "تم إنشاء الحساب بنجاح"),
                req.store.userJson(user, token, req.lang));
    }

    private static Reply login(Req req) {
        String phone = phone(req);
        String password = req.required("password", "password", "كلمة المرور");
        Store.User user = req.store.userByPhone(phone);
        if (user == null || !user.password.equals(password)) {
            throw req.unprocessable(req.t("The phone number or password is wrong.",
                    "رقم الجوال أو كلمة المرور غير صحيحة"));
        }
        req.store.deviceIds.put(user.id, req.param("device_id"));
        String token = req.store.newToken(user);
        return Reply.ok(req.t("You are logged in.", "تم تسجيل الدخول بنجاح"),
                req.store.userJson(user, token, req.lang));
    }

    private static Reply forgetPassword(Req req) {
        String phone = phone(req);
        if (req.store.userByPhone(phone) == null) {
            throw req.unprocessable(req.t("No account uses this phone number.", "لا يوجد حساب بهذا الرقم"));
        }
        return codeSent(req, phone);
    }

    private static Reply checkCode(Req req) {
        String phone = phone(req);
        requireCode(req, phone, code(req));
        return Reply.ok(req.t("The code is correct.", "الكود صحيح"), JsonNull.INSTANCE);
    }

    private static Reply newPassword(Req req) {
        String phone = phone(req);
        String code = code(req);
        String password = req.required("password", "password", "كلمة المرور");
        Store.User user = req.store.userByPhone(phone);
        if (user == null) {
            throw req.unprocessable(req.t("No account uses this phone number.", "لا يوجد حساب بهذا الرقم"));
        }
        requireCode(req, phone, code);
        user.password = password;
        req.store.smsCodes.remove(phone);
        return Reply.ok(req.t("Your password was changed.", "تم تغيير كلمة المرور بنجاح"), JsonNull.INSTANCE);
    }

    private static Reply logout(Req req) {
        req.user();
        req.store.tokens.remove(req.token);
        return Reply.ok(req.t("You are logged out.", "تم تسجيل الخروج"), JsonNull.INSTANCE);
    }

    private static Reply profile(Req req) {
        Store.User user = req.user();
        return Reply.ok(req.t("OK", "تم"), req.store.userJson(user, req.token, req.lang));
    }
}
