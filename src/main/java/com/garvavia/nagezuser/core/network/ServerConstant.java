package com.garvavia.nagezuser.core.network;

public class ServerConstant {

    /**
     * The trailing slash matters: without it, concatenating "login" would produce ".../v1login"
     * instead of ".../v1/login".
     */
    public static final String baseUrl = "https://api.delivery-app.example/api/v1/";

    public static final String register = "user-register";
    public static final String login = "login";

    public static final String checkPhone = "user-check-phone";
    public static final String resendSms = "resend-sms";
    public static final String verifyPhone = "user-verify-phone";
    public static final String userCheckCodeForForget = "user-check-code";
    public static final String forget_password = "user-forget-password";
    public static final String update_password = "user-update-password";
    public static final String update_profile ="user-update-profile";
    public static final String getProfileDate = "profile-data";

    public static final String sections = "sections";

    /**
     * {id} is replaced per request; for example, an id of 5 turns this into sub-sections/5.
     */
    public static final String subsections = "sub-sections/{id}";

    public static final String countries = "country";
    public static final String cities = "cities/{id}";

    public static final String pendingOrders = "user-new-orders";

    public static final String currentOrders = "user-current-orders";

    public static final String finishedOrders = "user-finished-orders";

    /**
     * CITYS and cities share the "cities" text, but only cities carries the {id} placeholder, so
     * the two are not interchangeable.
     */
    public static final String CITYS = "cities";
    public static final String getOrderDetails = "user-order-details";

    public static final String createOrder = "add-order";

    public static final String getOffers = "user-order-offers";

    public static final String get_notifications ="user-notifications";

    public static final String acceptOffer ="user-accept-offer";

    public static final String refuseOffer ="user-reject-offer";

    public static final String confirm_order_arrive ="user-confirmation-arrival";

    public static final String delete_order ="user-cancel-order";

    public static final String	rating_order ="user-rate-provider";

    public static final String getAboutApp = "about-app";
    public static final String getPolicy = "policy";
    public static final String getSupport = "support";
    public static final String getFaq = "questions";

    /**
     * Path strings are sent exactly as written, so each one must match the server's route
     * character for character; changing spelling or case here changes the endpoint that is called.
     */
    public static final String report_problem = "user-add-proclmation";

    public static final String reset_password = "user-new-password";

    public static final String contactUs = "contact-us";

    public static final String delete_all_notifications = "user-delete-notifications";

    public static final String get_provider_rates = "provider-rates";

    public static final String change_phone = "user-update-phone";

    public static final String offer_details = "offer-details";

    public static final String toggle_notification = "user-noti-toggle";

    public static final String logOut = "user-logout";

    public static final String checkVersion = "check-version";

    public static final String getNewHome = "user-home";

    public static final String withDrawOrder = "user-withdrawal";
    public static final String getWithdrawTime = "withdrawal-time";

    public static final String getProclmationsList = "proclmations";

    public static final String getProviderDialog = "provider-dialog-data";

    public static final String payOrderWithGooglePay = "google-apple-pay";

    public static final String payOrderWithWallet = "pay-from-wallet";

    public static final String payOrderWithCash = "pay-cash";

    public static final String getPaymentMethodsForOrder = "user-payment-types";
    public static final String getPaymentMethodsForWallet = "user-payment-types-wallet";

    public static final String getPaymentMethodsForHome = "make-order-payment-types";
    public static final String checkCoupon = "check-coupon";
    /**
     * payOrder and USER_DO_PAY hold the same path text. Editing one does not update the other, so
     * both need changing together if the route moves.
     */
    public static final String payOrder = "user-do-pay";
    public static final String rechargetWalletByGooglePay = "user-charge-wallet-google-apple-pay";
    public static final String charget_Wallet = "paytabs-create-pay-page-user-wallet";

    public static final String getOperationLog = "user-operations-log";
    public static final String wallet = "user-wallet-logs";

    public static final String updateStcNumber = "user-update-stc-number";

    public static final String ConfirmStcNumber = "user-verify-stc";

    public static final String getProblemsList = "user-problems";
    public static final String checkBill = "bills-not-paid";

    public static final String GET_LIVE_CHAT = "live-chats";

    public static final String RESTAURANT_LIST = "places";

    public static final String USER_DO_PAY = "user-do-pay";
    public static final String PAYMENT_TYPE_STC = "stcpay";

    public static final String user_check_stc = "user-check-stc";

    public static final String PRICE_BASED_DISTANCE = "calc-user-offer";

    public static final String RESTAURANT_DETAILS = "place-details";

    public static final String MEAL_DETAILS = "product-details";

    public static final String CREATE_RESTAURANT_ORDER = "orders";

    public static final String CONFIRM_STC_OTP = "stc-user-confirm";
}
