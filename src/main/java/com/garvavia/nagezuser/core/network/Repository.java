/*
 * Builds the network requests the user app makes, with one static method per server action, and
 * every method returns a call object from a single shared interface instance. Most methods pass
 * their arguments straight through. The rest first pack named arguments into a HashMap body under
 * the snake_case keys the server expects, adding fixed values such as device_type or app_target.
 * The map geocoding and distance calls build a full query URL by string concatenation, and the
 * chat and upload calls pass a separate host URL. No request is run or parsed in this class;
 * callers receive the call object and run it themselves.
 */
package com.garvavia.nagezuser.core.network;

import com.garvavia.nagezuser.core.models.AboutAppModel;
import com.garvavia.nagezuser.core.models.ChatDetailsModel;
import com.garvavia.nagezuser.core.models.CouponModel;
import com.garvavia.nagezuser.core.models.FaqModel;
import com.garvavia.nagezuser.core.models.HomeModel;
import com.garvavia.nagezuser.core.models.IdNameModel;
import com.garvavia.nagezuser.core.models.LiveChatModel;
import com.garvavia.nagezuser.core.models.MealsDetailsModel;
import com.garvavia.nagezuser.core.models.NotificationModel;
import com.garvavia.nagezuser.core.models.OfferDetailsModel;
import com.garvavia.nagezuser.core.models.OffersModel;
import com.garvavia.nagezuser.core.models.OperationLogModel;
import com.garvavia.nagezuser.core.models.OrderDetailsModel;
import com.garvavia.nagezuser.core.models.OrderModel;
import com.garvavia.nagezuser.core.models.PayMethodOrderModel;
import com.garvavia.nagezuser.core.models.PaymentTypeModel;
import com.garvavia.nagezuser.core.models.PaymentUrlModel;
import com.garvavia.nagezuser.core.models.PolicyModel;
import com.garvavia.nagezuser.core.models.PriceBasedDistanceModel;
import com.garvavia.nagezuser.core.models.ProblemLogsModel;
import com.garvavia.nagezuser.core.models.ProviderDialogModel;
import com.garvavia.nagezuser.core.models.RatesModel;
import com.garvavia.nagezuser.core.models.ReportModel;
import com.garvavia.nagezuser.core.models.RestaurantDetailsModel;
import com.garvavia.nagezuser.core.models.RestaurantResponseModel;
import com.garvavia.nagezuser.core.models.SectionsModel;
import com.garvavia.nagezuser.core.models.StcPaymentModel;
import com.garvavia.nagezuser.core.models.SupportModel;
import com.garvavia.nagezuser.core.models.UnPaidBillsModel;
import com.garvavia.nagezuser.core.models.UploadFileSocketModel;
import com.garvavia.nagezuser.core.models.UserModel;
import com.garvavia.nagezuser.core.models.WalletModel;
import com.garvavia.nagezuser.core.models.googleMatrix.MatrixResponseModel;
import com.garvavia.nagezuser.core.models.googlePlaces.PlaceResponseModel;
import com.garvavia.nagezuser.core.models.searchPlaces.DeliveryResponseModel;
import com.garvavia.nagezuser.core.models.server.PaginationModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class Repository {

    /**
     * Created once, when the class is first used, from the client that ApiClient returns at that
     * moment. Every static method below goes through this one instance, so they all share the same
     * client setup.
     */
    private static NetworkInterfaces serviceApiInterface = ApiClient.getClient().create(NetworkInterfaces.class);

    /**
     * The parts map is forwarded as-is: keys are part names and values are okhttp RequestBody
     * parts, so callers assemble the whole multipart payload before calling.
     */
    public static ServerHandler.MyCall<ServerResponse<Integer>> createOrder(Map<String, RequestBody> params){
        return serviceApiInterface.createOrder(params);
    }

    /**
     * Builds a nine-key body: the eight arguments plus device_type, which is always the literal
     * "android". countryId and cityId are stored as boxed Integer values, not strings.
     */
    public static ServerHandler.MyCall<ServerResponse<UserModel>>  register(String userName, String email, String phone, String password, String code ,String deviceId ,int countryId,int cityId){
        HashMap<String, Object> body = new HashMap<>();

        body.put("name",userName);
        body.put("email",email);
        body.put("phone",phone);
        body.put("password",password);
        body.put("device_id",deviceId);
        body.put("device_type","android");
        body.put("code",code);
        body.put("country_id",countryId);
        body.put("city_id",cityId);


        return serviceApiInterface.register(body);
    }

    /**
     * Uses the same fixed device_type as register, and sends device_id alongside phone and
     * password so each login carries the device it came from.
     */
    public static ServerHandler.MyCall<ServerResponse<UserModel>>  login(String phone ,String password ,String deviceId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("password", password);
        body.put("device_type", "android");
        body.put("device_id", deviceId);

        return serviceApiInterface.login(body);
    }

    /**
     * Sends a body holding only the phone key. resendSms and forgetPassword below build the same
     * single-key shape, so the method chosen decides which endpoint receives it.
     */
    public static ServerHandler.MyCall<ServerResponse<Object>> userCheckPhone(String phone) {

        HashMap<String, Object> body = new HashMap<>();
        body.put("phone", phone);

        return serviceApiInterface.checkPhone(body);
    }

    public static ServerHandler.MyCall<ServerResponse<Object>> resendSms(String phone){
        HashMap<String, Object> body = new HashMap<>();
        body.put("phone", phone);


        return serviceApiInterface.resendSms(body);
    }

    /**
     * The caller's map is forwarded unchanged, so its keys must already match the server's field
     * names; nothing here adds, renames or checks them. The same holds for updateProfile,
     * ratingOrder, reportProblem, resetPassword, contactUs, withDrawOrder and
     * createRestaurantOrder.
     */
    public static ServerHandler.MyCall<ServerResponse<Object>> updatePassword(HashMap<String,Object> params){
        return  serviceApiInterface.updatePassword(params);
    }

    public static ServerHandler.MyCall<ServerResponse <Object>> forgetPassword(String phone) {

        HashMap<String, Object> body = new HashMap<>();
        body.put("phone", phone);

        return serviceApiInterface.forgetPassword(body);
    }

    /**
     * verifyPhone and userCheckCodeForForget send an identical phone-plus-code body. Only the
     * interface method differs, so calling the wrong one sends the code to the wrong endpoint
     * without any error here.
     */
    public static ServerHandler.MyCall<ServerResponse<Object>> verifyPhone(String phone,String code){

        HashMap<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("code", code);

        return serviceApiInterface.verifyPhone(body);
    }

    public static ServerHandler.MyCall<ServerResponse<Object>> userCheckCodeForForget(String phone,String code){

        HashMap<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("code", code);

        return serviceApiInterface.userCheckCodeForForget(body);
    }

    public static ServerHandler.MyCall<ServerResponse<List<IdNameModel>>>  getCountries(){
        return serviceApiInterface.getCountries();
    }

    public static ServerHandler.MyCall<ServerResponse<List<IdNameModel>>> getCity(){
        return serviceApiInterface.getCity();
    }

    public static ServerHandler.MyCall<ServerResponse<UserModel>>  updateProfile(HashMap<String,Object> params){
        return  serviceApiInterface.updateProfile(params);
    }


    /**
     * The three order lists share one paginated result type and differ only in the interface
     * method called. No page number is passed from this layer.
     */
    public static ServerHandler.MyCall<ServerResponse<PaginationModel<OrderModel>>> getPendingOrders(){
        return  serviceApiInterface.getPendingOrders();
    }

    public static ServerHandler.MyCall<ServerResponse<PaginationModel<OrderModel>>> getCurrentOrders(){
        return  serviceApiInterface.getCurrentOrders();
    }

    public static ServerHandler.MyCall<ServerResponse<PaginationModel<OrderModel>>> getFinishedOrders(){
        return  serviceApiInterface.getFinishedOrders();
    }

    /**
     * Unlike getCity, this takes an id and hands it straight to the interface, which receives it
     * as a separate argument rather than inside a body.
     */
    public static ServerHandler.MyCall<ServerResponse<List<IdNameModel>>>  getCities(int id){
        return serviceApiInterface.getCities(id);
    }

    public static ServerHandler.MyCall<ServerResponse<List<SectionsModel>>>  getSections(){
        return serviceApiInterface.getSections();
    }

    public static ServerHandler.MyCall<ServerResponse<List<SectionsModel>>>  getSubSection(int sectionId){
        return serviceApiInterface.getSubSection(sectionId);
    }

    public static ServerHandler.MyCall<ServerResponse<OrderDetailsModel>>  getOrderDetails(int orderId){
        return serviceApiInterface.getOrderDetails(orderId);
    }

    /**
     * The argument is an order id, not an offer id, so the offers returned belong to that order.
     */
    public static ServerHandler.MyCall<ServerResponse<PaginationModel<OffersModel>>>  getOffers(int orderId){
        return serviceApiInterface.getOffers(orderId);
    }

    public static ServerHandler.MyCall<ServerResponse<PaginationModel<NotificationModel>>> getNotification(){
        return serviceApiInterface.getNotification();
    }

    /**
     * Both ids go to the interface as separate arguments; refuseOffer below takes the same pair in
     * the same order, orderId first.
     */
    public static ServerHandler.MyCall<ServerResponse<Object>> acceptOffer(int orderId,int offerId){
        return serviceApiInterface.acceptOffer(orderId,offerId);
    }

    public static ServerHandler.MyCall<ServerResponse<Object>> refuseOffer(int orderId,int offerId){
        return serviceApiInterface.refuseOffer(orderId,offerId);
    }

    public static ServerHandler.MyCall<ServerResponse<Object>> confirmOrderArrive(int orderId){
        return serviceApiInterface.confirmOrderArrive(orderId);
    }

    public static ServerHandler.MyCall<ServerResponse<Object>> deleteOrder(int orderId){
        return serviceApiInterface.deleteOrder(orderId);
    }

    public static ServerHandler.MyCall<ServerResponse<Object>> ratingOrder(HashMap<String,Object> params){
        return serviceApiInterface.ratingOrder(params);
    }


    /**
     * Reverse-geocodes a coordinate pair through the Google geocoding endpoint, building the whole
     * URL here instead of using the default base.
     */
    public static ServerHandler.MyCall<PlaceResponseModel> getPlacesIdFromLatLng(double lat, double lng){
        String apiKey = "YOUR_GOOGLE_MAPS_API_KEY";
        // This base ends in "?", so the first parameter, latlng, is appended without a leading
        // "&", and every later parameter starts with "&".
        String baseUrl = ApiClient.host("https://maps.googleapis.com/maps/api/geocode/json?");
        // For lat 24.7 and lng 46.6 the query begins "latlng=24.7,46.6&key=". The doubles are
        // formatted by Java's default double-to-string rule, so magnitudes under 0.001 come out in
        // exponent form, such as 1.0E-4. result_type joins two area levels with "|".
        String url = baseUrl + "latlng=" + lat + "," + lng + "&key=" + apiKey + "&result_type=administrative_area_level_1|administrative_area_level_2";
        return serviceApiInterface.getPlacesIdFromLatLng(url);
    }

    public static ServerHandler.MyCall<ServerResponse<Object>> reportProblem(HashMap<String,Object> params){
        return serviceApiInterface.reportProblem(params);
    }

    /**
     * The address string is passed to the interface exactly as given; no encoding or trimming
     * happens here.
     */
    public static ServerHandler.MyCall<DeliveryResponseModel> deliveryPlaces(String address){
        return serviceApiInterface.deliveryPlaces(address);
    }

    public static ServerHandler.MyCall<ServerResponse<Object>> resetPassword(HashMap<String,Object> params){
        return serviceApiInterface.resetPassword(params);
    }

    public static ServerHandler.MyCall<ServerResponse<Object>> contactUs(HashMap<String,Object> params){
        return serviceApiInterface.contactUs(params);
    }

    public static ServerHandler.MyCall<ServerResponse<AboutAppModel>> getAboutApp(){
        return serviceApiInterface.getAboutApp();
    }

    public static ServerHandler.MyCall<ServerResponse<PolicyModel>> getPolicy(){
        return serviceApiInterface.getPolicy();
    }

    public static ServerHandler.MyCall<ServerResponse<SupportModel>> getSupportNumbers() {

        return serviceApiInterface.getSupportNumbers();
    }
    public static ServerHandler.MyCall<ServerResponse<List<FaqModel>>> getFaq(){
        return serviceApiInterface.getFaq();
    }

    public static ServerHandler.MyCall<ServerResponse<Object>> deleteAllNotifications(){
        return serviceApiInterface.deleteAllNotifications();
    }

    public static ServerHandler.MyCall<ServerResponse<List<RatesModel>>> getProviderRates(int providerId){
        return serviceApiInterface.getProviderRates(providerId);
    }

    /**
     * newPhone and code go to the interface as two separate arguments rather than in a map body.
     */
    public static ServerHandler.MyCall<ServerResponse<Object>> changePhoneNumber(String newPhone,String code){

        return serviceApiInterface.changePhoneNumber(newPhone,code);
    }

    /**
     * Wraps the single offer id in a body under offer_id, unlike getOffers, which passes its id
     * directly as an argument.
     */
    public static ServerHandler.MyCall<ServerResponse<OfferDetailsModel>> getOfferDetails(int offerId){
        HashMap<String, Object> body = new HashMap<>();
        body.put("offer_id", offerId);
        return serviceApiInterface.getOfferDetails(body);
    }

    public static ServerHandler.MyCall<ServerResponse<Integer>> toggleNotification(){
        return serviceApiInterface.toggleNotification();
    }

    public static ServerHandler.MyCall<ServerResponse<Object>> logOut(){
        return serviceApiInterface.logOut();
    }

    /**
     * Sends a fixed current_version of 61 together with the platform and app type. The number is a
     * literal here, so the version reported to the server changes only when this line changes.
     */
    public static ServerHandler.MyCall<ServerResponse<Object>> checkVersion(){
        HashMap<String, Object> body = new HashMap<>();
        body.put("phone_type", "android");
        body.put("app_type", "user");
        body.put("current_version",61);
        return serviceApiInterface.checkVersion(body);
    }

    /**
     * The distance base already carries "?units=metric", so origins, destinations and key each
     * start with "&". For example, origin (24.7, 46.6) and destination (24.8, 46.7) produce
     * "&origins=24.7,46.6&destinations=24.8,46.7&key=" followed by the key.
     */
    public static ServerHandler.MyCall<MatrixResponseModel> getDistanceTwoPoints(double originLat,double originLng,double destinationLat,double destinationLng){
        String apiKey = "YOUR_GOOGLE_MAPS_API_KEY";
        String baseUrl = ApiClient.host("https://maps.googleapis.com/maps/api/distancematrix/json?units=metric");
        String url = baseUrl + "&origins=" + originLat + "," + originLng + "&destinations=" + destinationLat + "," + destinationLng + "&key=" + apiKey;

        return serviceApiInterface.getDistanceTwoPoints(url);

    }

    /**
     * This method and uploadImageToSocket target a host on port 3000 rather than the default base.
     * Each passes that full URL as the first interface argument, followed by the chat id or the
     * multipart parts.
     */
    public static ServerHandler.MyCall<ServerResponse<ChatDetailsModel>> getChatDetails(int chatId){
        String baseUrl = ApiClient.host("https://api.delivery-app.example:3000/get/chat");
        return serviceApiInterface.getChatDetails(baseUrl,chatId);
    }

    public static ServerHandler.MyCall<UploadFileSocketModel> uploadImageToSocket(Map<String, RequestBody> params){
        String baseUrl = ApiClient.host("https://api.delivery-app.example:3000/upload");
        return serviceApiInterface.uploadImageToSocket(baseUrl,params);
    }

    public static ServerHandler.MyCall<ServerResponse<UserModel>> getProfileData(){
        return serviceApiInterface.getProfileData();
    }

    public static ServerHandler.MyCall<ServerResponse<Object>> withDrawOrder(HashMap<String,Object> params){
        return serviceApiInterface.withDrawOrder(params);
    }

    public static ServerHandler.MyCall<ServerResponse<Integer>> getWithdrawTime(){
        return serviceApiInterface.getWithdrawTime();
    }

    /**
     * Always passes the fixed argument 1, so callers cannot request any other value through this
     * method.
     */
    public static ServerHandler.MyCall<ServerResponse<List<ReportModel>>> getProclmationsList(){

        return serviceApiInterface.getProclmationsList(1);
    }

    public static ServerHandler.MyCall<ServerResponse<ProviderDialogModel>> getProviderDialog(int orderId){
        return serviceApiInterface.getProviderDialog(orderId);
    }

    /**
     * This method and the two after it all add app_target "android"; only this order variant also
     * adds order_id.
     */
    public static ServerHandler.MyCall<ServerResponse<PayMethodOrderModel>> getPaymentMethodForOrder(int orderId){
        HashMap<String, Object> body = new HashMap<>();
        body.put("order_id", orderId);
        body.put("app_target", "android");
        return serviceApiInterface.getPaymentMethodForOrder(body);
    }

    public static ServerHandler.MyCall<ServerResponse<List<PaymentTypeModel>>> getPaymentMethodForHome(){
        HashMap<String, Object> body = new HashMap<>();
        body.put("app_target", "android");
        return serviceApiInterface.getPaymentMethodForHome(body);
    }

    public static ServerHandler.MyCall<ServerResponse<List<PaymentTypeModel>>> getPaymentMethodForWallet(){
        HashMap<String, Object> body = new HashMap<>();
        body.put("app_target", "android");
        return serviceApiInterface.getPaymentMethodForWallet(body);
    }

    /**
     * Sends the coupon code together with the order it is checked against, so the same code can
     * give different results for different orders.
     */
    public static ServerHandler.MyCall<ServerResponse<CouponModel>> checkCoupon(int orderId,String code){
        HashMap<String, Object> body = new HashMap<>();
        body.put("order_id", orderId);
        body.put("code", code);
        return serviceApiInterface.checkCoupon(body);
    }

    /**
     * coupon must be non-null, because isEmpty is called on it. An empty string leaves the code
     * key out entirely. operation_type comes from type, while getway_type is always "paytabe".
     */
    public static ServerHandler.MyCall<ServerResponse<PaymentUrlModel>> payNow(String type,int orderId,String coupon,String typeOfPay){
        HashMap<String, Object> body = new HashMap<>();
        body.put("operation_type", type);
        body.put("getway_type", "paytabe");
        body.put("order_id", orderId);
        if (!coupon.isEmpty()) {
            body.put("code", coupon);
        }
        return serviceApiInterface.payNow(body);
    }

    /**
     * Reuses the payNow interface method for a wallet top-up. operation_type "charge" and an
     * amount take the place of order_id, and the gateway value stays the same.
     */
    public static ServerHandler.MyCall<ServerResponse<PaymentUrlModel>> chargeWalletWithWeb(String amount){
        HashMap<String, Object> body = new HashMap<>();
        body.put("operation_type", "charge");
        body.put("getway_type", "paytabe");
        body.put("amount", amount);
        return serviceApiInterface.payNow(body);
    }

    /**
     * This follows the same coupon rule as payNow: an empty code omits the key, and a null code
     * throws NullPointerException on isEmpty.
     */
    public static ServerHandler.MyCall<ServerResponse<Object>> payByWallet(int orderId,String couponCode){
        HashMap<String, Object> body = new HashMap<>();
        body.put("order_id", orderId);
        if (!couponCode.isEmpty()) {
            body.put("code", couponCode);
        }
        return serviceApiInterface.payByWallet(body);
    }

    /**
     * response_code and transaction_id are fixed literals, not values taken from parameters.
     * amount is sent as the string given, and the coupon rule is the same as in payNow.
     */
    public static ServerHandler.MyCall<ServerResponse<Object>> payByGooglePay(int orderId,String couponCode,String amount){
        HashMap<String, Object> body = new HashMap<>();
        body.put("order_id", orderId);
        body.put("payment_method","googlepay");
        body.put("response_code", "100");
        body.put("transaction_id", "111");
        body.put("amount", amount);
        if (!couponCode.isEmpty()) {
            body.put("code", couponCode);
        }
        return serviceApiInterface.payByGooglePay(body);
    }

    /**
     * This builds the same Google Pay body as payByGooglePay without order_id or a coupon, and
     * sends it to a separate wallet-recharge interface method.
     */
    public static ServerHandler.MyCall<ServerResponse<Object>> rechargetWalletByGooglePay(String amount){
        HashMap<String, Object> body = new HashMap<>();
        body.put("payment_method","googlepay");
        body.put("response_code", "100");
        body.put("transaction_id", "111");
        body.put("amount", amount);
        return serviceApiInterface.rechargetWalletByGooglePay(body);
    }

    /**
     * Here the gateway comes from the caller's type, while operation_type is always "order". This
     * is the reverse of payNow, where operation_type varies and the gateway is fixed.
     */
    public static ServerHandler.MyCall<ServerResponse<Object>> payByCashOrWallet(String type,int orderId,String couponCode){
        HashMap<String, Object> body = new HashMap<>();
        body.put("operation_type", "order");
        body.put("getway_type", type);
        body.put("order_id", orderId);
        if (!couponCode.isEmpty()) {
            body.put("code", couponCode);
        }
        return serviceApiInterface.payByCashOrWallet(body);
    }

    public static ServerHandler.MyCall<ServerResponse<Object>> updateStcNumber(String stcNumber){
        HashMap<String, Object> body = new HashMap<>();
        body.put("stc_number", stcNumber);
        return serviceApiInterface.updateStcNumber(body);
    }

    /**
     * Sends the same stc_number key as updateStcNumber, plus the code, so the number passed here
     * should match the one given there.
     */
    public static ServerHandler.MyCall<ServerResponse<Object>> ConfirmStcNumber(String stcNumber, String code){
        HashMap<String, Object> body = new HashMap<>();
        body.put("stc_number", stcNumber);
        body.put("code", code);
        return serviceApiInterface.ConfirmStcNumber(body);
    }

    /**
     * Uses a payment_type key instead of getway_type, which separates this body from the one built
     * by chargeWalletWithWeb.
     */
    public static ServerHandler.MyCall<ServerResponse<PaymentUrlModel>> chargeWallet(String amount,String type){
        HashMap<String, Object> body = new HashMap<>();
        body.put("amount", amount);
        body.put("payment_type",type);
        return serviceApiInterface.chargeWallet(body);
    }

    /**
     * chargeWalletWithStc and payByStc mirror the web charge and pay bodies with getway_type
     * "stc". They return StcPaymentModel rather than a payment URL model.
     */
    public static ServerHandler.MyCall<ServerResponse<StcPaymentModel>> chargeWalletWithStc(String amount){
        HashMap<String, Object> body = new HashMap<>();
        body.put("operation_type", "charge");
        body.put("getway_type", "stc");
        body.put("amount", amount);
        return serviceApiInterface.chargeWalletWithStc(body);
    }

    public static ServerHandler.MyCall<ServerResponse<StcPaymentModel>> payByStc(int orderId, String couponCode){
        HashMap<String, Object> body = new HashMap<>();
        body.put("operation_type", "order");
        body.put("getway_type", "stc");
        body.put("order_id", orderId);
        if (!couponCode.isEmpty()) {
            body.put("code", couponCode);
        }
        return serviceApiInterface.payByStc(body);
    }


    /**
     * These keys are mixed-case, unlike the snake_case keys elsewhere, and are sent exactly as
     * written. An orderId of 0 leaves order_id out of the body, while a value such as 57 adds
     * order_id 57.
     */
    public static ServerHandler.MyCall<ServerResponse<Object>> confirmStcOtp(int orderId,String otpReference,String stcPaymentReference,String otpValue){
        HashMap<String, Object> body = new HashMap<>();
        body.put("OtpReference", otpReference);
        body.put("STCPayPmtReference", stcPaymentReference);
        body.put("OtpValue", otpValue);
        if (orderId != 0) {
            body.put("order_id",orderId);
        }
        return serviceApiInterface.confirmStcOtp(body);
    }

    public static ServerHandler.MyCall<ServerResponse<List<OperationLogModel>>> getOperationLog(){
        return serviceApiInterface.getOperationLog();
    }

    public static ServerHandler.MyCall<ServerResponse<WalletModel>> getWallet(){
        return serviceApiInterface.getWallet();
    }

    public static ServerHandler.MyCall<ServerResponse<HomeModel>> getHome(){
        return serviceApiInterface.getHome();
    }

    public static ServerHandler.MyCall<ServerResponse<ProblemLogsModel>> getProblemsList(){
        return serviceApiInterface.getProblemsList();
    }

    /**
     * Wraps the order id in a body under order_id, the same shape used by checkCoupon without the
     * code.
     */
    public static ServerHandler.MyCall<ServerResponse<UnPaidBillsModel>> checkBill(int orderId){
        HashMap<String, Object> body = new HashMap<>();
        body.put("order_id", orderId);
        return serviceApiInterface.checkBill(body);
    }

    public static ServerHandler.MyCall<ServerResponse<LiveChatModel>> getLiveChat(){
        return serviceApiInterface.getLiveChat();
    }

    //------------------------------------Restaurant------------------------------------------

    public static ServerHandler.MyCall<ServerResponse<RestaurantResponseModel>> getRestaurantList(double latitude , double longitude ,int placeType){
        // Latitude, longitude and placeType go to the interface as three separate arguments, in
        // that order.
        return serviceApiInterface.getRestaurantList(latitude,longitude,placeType);
    }

    public static ServerHandler.MyCall<ServerResponse<RestaurantDetailsModel>> getRestaurantDetails(int restaurantId){
        return serviceApiInterface.getRestaurantDetails(restaurantId);
    }

    public static ServerHandler.MyCall<ServerResponse<MealsDetailsModel>> getMealDetails(int restaurantId,int mealId){
        return serviceApiInterface.getMealDetails(restaurantId,mealId);
    }

    public static ServerHandler.MyCall<ServerResponse<Integer>> createRestaurantOrder(HashMap<String,Object> param){
        return serviceApiInterface.createRestaurantOrder(param);
    }

    /**
     * The distance travels as a String, so the caller decides its formatting before calling.
     */
    public static ServerHandler.MyCall<ServerResponse<PriceBasedDistanceModel>> getPriceBasedOnDistance(String distance){
        return serviceApiInterface.getPriceBasedOnDistance(distance);
    }
}
