/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation from the
 * annotations, so every method here is only a request description and holds no state. Data goes
 * out in one of four ways: as a HashMap body through the converter, as form fields, as path or
 * query values, or as multipart parts. Most replies are typed as ServerResponse around a model, a
 * list or a PaginationModel. The methods that take a full @Url return bare models instead, so
 * their replies are parsed as they arrive, without that wrapper.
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
import com.garvavia.nagezuser.core.network.ServerHandler.MyCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Relative paths without a leading slash resolve against the Retrofit base URL, so moving to
 * another API version means changing that base URL, not these strings.
 */
public interface NetworkInterfaces {

    /**
     * HashMap bodies are written by whatever converter the Retrofit instance uses. The key names
     * therefore have to match the server's field names exactly, and a misspelt key is sent without
     * any error.
     */
    @POST("user-check-phone")
    MyCall<ServerResponse<Object>> checkPhone(@Body HashMap<String,Object>body);

    @POST("user-verify-phone")
    MyCall<ServerResponse<Object>> verifyPhone(@Body HashMap<String,Object>body);

    @POST("user-register")
    MyCall<ServerResponse<UserModel>> register(@Body HashMap<String, Object> body);

    @POST("login")
    MyCall<ServerResponse<UserModel>> login(@Body HashMap<String,Object>body);

    @POST("user-forget-password")
    MyCall<ServerResponse<Object>> forgetPassword(@Body HashMap<String,Object>body);

    @POST("user-check-code")
    MyCall<ServerResponse<Object>> userCheckCodeForForget(@Body HashMap<String,Object>body);

    @POST("user-new-password")
    MyCall<ServerResponse<Object>> resetPassword(@Body HashMap<String,Object>body);

    @POST("resend-sms")
    MyCall<ServerResponse<Object>> resendSms(@Body HashMap<String,Object>body);


    /**
     * The id fills the {id} segment, so an id of 5 requests cities/5. The getCity method below
     * requests the same resource without any segment.
     */
    @GET("cities/{id}")
    MyCall<ServerResponse<List<IdNameModel>>> getCities(@Path("id") int id);

    @GET("cities")
    MyCall<ServerResponse<List<IdNameModel>>> getCity();

    @GET("country")
    MyCall<ServerResponse<List<IdNameModel>>> getCountries();


    /**
     * This takes no parameters and sends no fields. Whatever identifies the caller has to come
     * from the shared client, not from this method.
     */
    @POST("user-logout")
    MyCall<ServerResponse<Object>> logOut();

    @GET("sections")
    MyCall<ServerResponse<List<SectionsModel>>> getSections();

    @GET("sub-sections/{id}")
    MyCall<ServerResponse<List<SectionsModel>>> getSubSection(@Path("id") int id);


    @GET("user-home")
    MyCall<ServerResponse<HomeModel>> getHome();

    @POST("paytabs-create-pay-page-user-wallet")
    MyCall<ServerResponse<PaymentUrlModel>> chargeWallet(@Body HashMap<String,Object>body);

    @POST("user-charge-wallet-google-apple-pay")
    MyCall<ServerResponse<Object>> rechargetWalletByGooglePay(@Body HashMap<String,Object>body);

    /**
     * This is the first of several methods that post to user-do-pay. Each one parses the same
     * endpoint into a different model, so the caller must pick the method whose response type
     * matches the payment kind in the body it sends.
     */
    @POST("user-do-pay")
    MyCall<ServerResponse<StcPaymentModel>> chargeWalletWithStc(@Body HashMap<String,Object>body);

    @POST("stc-user-confirm")
    MyCall<ServerResponse<Object>> confirmStcOtp(@Body HashMap<String,Object>body);

    /**
     * These three payment-type lookups use different paths. Only the order variant returns a
     * single PayMethodOrderModel; the others return plain lists.
     */
    @POST("user-payment-types")
    MyCall<ServerResponse<PayMethodOrderModel>> getPaymentMethodForOrder(@Body HashMap<String,Object>body);
    @POST("make-order-payment-types")
    MyCall<ServerResponse<List<PaymentTypeModel>>> getPaymentMethodForHome(@Body HashMap<String,Object>body);
    @POST("user-payment-types-wallet")
    MyCall<ServerResponse<List<PaymentTypeModel>>> getPaymentMethodForWallet(@Body HashMap<String,Object>body);

    @POST("user-verify-stc")
    MyCall<ServerResponse<Object>>ConfirmStcNumber(@Body HashMap<String,Object>body);

    @POST("check-coupon")
    MyCall<ServerResponse<CouponModel>> checkCoupon(@Body HashMap<String,Object>body);

    @POST("bills-not-paid")
    MyCall<ServerResponse<UnPaidBillsModel>> checkBill(@Body HashMap<String,Object>body);

    @GET("user-operations-log")
    MyCall<ServerResponse<List<OperationLogModel>>> getOperationLog();

    @POST("contact-us")
    MyCall<ServerResponse<Object>> contactUs(@Body HashMap<String,Object>body);


    @GET("about-app")
    MyCall<ServerResponse<AboutAppModel>> getAboutApp();

    @GET("policy")
    MyCall<ServerResponse<PolicyModel>> getPolicy();

    @GET("support")
    MyCall<ServerResponse<SupportModel>> getSupportNumbers();

    @GET("user-problems")
    MyCall<ServerResponse<ProblemLogsModel>> getProblemsList();


    @GET("user-wallet-logs")
    MyCall<ServerResponse<WalletModel>> getWallet();

    /**
     * The reply is parsed as an Integer, so a body that is not numeric fails to convert instead of
     * being returned raw.
     */
    @POST("user-noti-toggle")
    MyCall<ServerResponse<Integer>> toggleNotification();

    @GET("withdrawal-time")
    MyCall<ServerResponse<Integer>> getWithdrawTime();

    @POST("user-withdrawal")
    MyCall<ServerResponse<Object>> withDrawOrder(@Body HashMap<String,Object>body);

    /**
     * The reply is typed as PaginationModel, but no page argument exists. Each call therefore gets
     * whatever page the server returns by default.
     */
    @GET("user-notifications")
    MyCall<ServerResponse<PaginationModel<NotificationModel>>> getNotification();

    @FormUrlEncoded
    @POST("proclmations")
    MyCall<ServerResponse<List<ReportModel>>> getProclmationsList(@Field("type") int type);

    @POST("user-add-proclmation")
    MyCall<ServerResponse<Object>> reportProblem(@Body HashMap<String,Object>body);


    @GET("live-chats")
    MyCall<ServerResponse<LiveChatModel>> getLiveChat();

    /**
     * The caller passes a full or relative URL, and Retrofit appends order_id to it, so a url of
     * "chat" with orderId 7 requests chat?order_id=7.
     */
    @GET
    MyCall<ServerResponse<ChatDetailsModel>> getChatDetails(@Url String url, @Query("order_id")int orderId);

    @POST("user-update-profile")
    MyCall<ServerResponse<UserModel>> updateProfile(@Body HashMap<String,Object>body);

    @GET("profile-data")
    MyCall<ServerResponse<UserModel>> getProfileData();

    /**
     * Coordinates and place type go into the query string as lat, lng and place_type. This is a
     * GET, so nothing is sent in a body.
     */
    @GET("places")
    MyCall<ServerResponse<RestaurantResponseModel>> getRestaurantList(@Query("lat") double lat, @Query("lng") double lng, @Query("place_type") int place_type);

    /**
     * The reply payload is read as an Integer, unlike createOrder below, which posts multipart
     * data to add-order and also returns an Integer.
     */
    @POST("orders")
    MyCall<ServerResponse<Integer>> createRestaurantOrder(@Body HashMap<String,Object>body);

    @POST("user-check-stc")
    MyCall<ServerResponse<Object>> updateStcNumber(@Body HashMap<String,Object>body);

    /**
     * The pending, current and finished order lists share OrderModel paging and differ only by
     * path. Like the notifications call, none of them takes a page number.
     */
    @GET("user-new-orders")
    MyCall<ServerResponse<PaginationModel<OrderModel>>> getPendingOrders();

    @GET("user-current-orders")
    MyCall<ServerResponse<PaginationModel<OrderModel>>> getCurrentOrders();

    @GET("user-finished-orders")
    MyCall<ServerResponse<PaginationModel<OrderModel>>> getFinishedOrders();

    /**
     * The offers for one order are posted as a form field, not sent as a query parameter, and come
     * back paged with no way to ask for a later page.
     */
    @FormUrlEncoded
    @POST("user-order-offers")
    MyCall<ServerResponse<PaginationModel<OffersModel>>> getOffers(@Field("order_id")int order_id);

    /**
     * Distance is sent as text exactly as the caller formats it, so decimal places and separators
     * are the caller's choice.
     */
    @GET("calc-user-offer")
    MyCall<ServerResponse<PriceBasedDistanceModel>> getPriceBasedOnDistance(@Query("distance") String distance);

    @FormUrlEncoded
    @POST("user-cancel-order")
    MyCall<ServerResponse<Object>> deleteOrder(@Field("order_id")int order_id);

    /**
     * Both ids are needed, as form fields order_id and offer_id. acceptOffer below takes the same
     * pair.
     */
    @FormUrlEncoded
    @POST("user-reject-offer")
    MyCall<ServerResponse<Object>> refuseOffer(@Field("order_id")int order_id,@Field("offer_id")int offer_id);


    @FormUrlEncoded
    @POST("user-order-details")
    MyCall<ServerResponse<OrderDetailsModel>>getOrderDetails(@Field("order_id")int order_id);

    @FormUrlEncoded
    @POST("user-accept-offer")
    MyCall<ServerResponse<Object>>acceptOffer(@Field("order_id")int order_id,@Field("offer_id")int offer_id);

    /**
     * The new number and the code travel together in one form request, so the code has to be
     * obtained before this call.
     */
    @FormUrlEncoded
    @POST("user-update-phone")
    MyCall<ServerResponse<Object>>changePhoneNumber(@Field("new_phone")String new_phone,@Field("code")String code);

    @POST("user-update-password")
    MyCall<ServerResponse<Object>> updatePassword(@Body HashMap<String,Object>body);

    @POST("user-rate-provider")
    MyCall<ServerResponse<Object>> ratingOrder(@Body HashMap<String,Object>body);

    @FormUrlEncoded
    @POST("user-confirmation-arrival")
    MyCall<ServerResponse<Object>>confirmOrderArrive(@Field("order_id") int order_id);

    @POST("add-order")
    @Multipart
    MyCall<ServerResponse<Integer>> createOrder(@PartMap Map<String, RequestBody> body);

    @POST("pay-from-wallet")
    MyCall<ServerResponse<Object>> payByWallet(@Body HashMap<String,Object>body);

    /**
     * Same path as chargeWalletWithStc, but the payload is left as an untyped Object, so no
     * payment details are parsed from the reply.
     */
    @POST("user-do-pay")
    MyCall<ServerResponse<Object>> payByCashOrWallet(@Body HashMap<String,Object>body);

    /**
     * Parses the user-do-pay reply as StcPaymentModel. The body must request a payment that
     * returns that shape, or conversion fails.
     */
    @POST("user-do-pay")
    MyCall<ServerResponse<StcPaymentModel>> payByStc(@Body HashMap<String,Object>body);

    /**
     * Parses the user-do-pay reply as PaymentUrlModel. This is the variant whose reply carries a
     * payment URL model, unlike the other user-do-pay methods.
     */
    @POST("user-do-pay" )
    MyCall<ServerResponse<PaymentUrlModel>>payNow(@Body HashMap<String,Object>body);

    @POST("google-apple-pay" )
    MyCall<ServerResponse<Object>>payByGooglePay(@Body HashMap<String,Object>body);

    @POST("user-delete-notifications")
    MyCall<ServerResponse<Object>>deleteAllNotifications();

    @FormUrlEncoded
    @POST("provider-rates")
    MyCall<ServerResponse<List<RatesModel>>>getProviderRates(@Field("provider_id")int provider_id);

    @POST("offer-details")
    MyCall<ServerResponse<OfferDetailsModel>>getOfferDetails(@Body HashMap<String,Object>body);

    @GET("place-details")
    MyCall<ServerResponse<RestaurantDetailsModel>>getRestaurantDetails(@Query("branch_id") int branch_id);

    @GET("product-details")
    MyCall<ServerResponse<MealsDetailsModel>>getMealDetails(@Query("branch_id") int branch_id, @Query("product_id") int product_id);

    /**
     * These three calls take the complete URL, query string included, from the caller. They return
     * bare models without ServerResponse, so they bypass the app's usual reply wrapper.
     */
    @GET
    MyCall<MatrixResponseModel> getDistanceTwoPoints(@Url String url);

    @GET
    MyCall<PlaceResponseModel> getPlacesIdFromLatLng(@Url String url);

    @GET
    MyCall<DeliveryResponseModel> deliveryPlaces(@Url String url);

    @POST("check-version")
    MyCall<ServerResponse<Object>>checkVersion(@Body HashMap<String,Object>body);

    @GET("questions")
    MyCall<ServerResponse<List<FaqModel>>>getFaq();

    @FormUrlEncoded
    @POST("provider-dialog-data")
    MyCall<ServerResponse<ProviderDialogModel>>getProviderDialog(@Field("order_id")int order_id);

    @POST
    @Multipart
    MyCall<UploadFileSocketModel>uploadImageToSocket(@Url String url,@PartMap Map<String,RequestBody>map);

}
