/*
 * request builds a fresh base request on each call: API version 2.0 with one card method, its auth
 * methods, its networks and gateway tokenization. getIsReadyToPayRequest returns that base, and
 * getPaymentDataRequest adds a final SAR total with country SA. Both turn a JSONException into an
 * empty Optional. createPaymentsClient makes the Wallet client for an activity.
 */
package com.garvavia.nagezuser.featuresV2.paymentMethods.googlePay;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Google Pay client and the JSON of its requests (Google Pay API version 2.0): a card payment
 * by Visa or Mastercard, tokenized for the payment gateway, of a total in riyals.
 */
public class PaymentsUtil {

    /** Halalas in a riyal. */
    public static final BigDecimal CENTS_IN_A_UNIT = new BigDecimal(100);

    public static PaymentsClient createPaymentsClient(Activity activity) {
        Wallet.WalletOptions options = new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_TEST)
                .build();
        return Wallet.getPaymentsClient(activity, options);
    }

    private static JSONObject request() throws JSONException {
        JSONObject card = new JSONObject()
                .put("type", "CARD")
                .put("parameters", new JSONObject()
                        .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                        .put("allowedCardNetworks", new JSONArray().put("VISA").put("MASTERCARD")))
                .put("tokenizationSpecification", new JSONObject()
                        .put("type", "PAYMENT_GATEWAY")
                        .put("parameters", new JSONObject()
                                .put("gateway", "example")
                                .put("gatewayMerchantId", "exampleGatewayMerchantId")));
        // Because the object is new on each call, the transactionInfo that getPaymentDataRequest
        // adds never reaches an is-ready request.
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", new JSONArray().put(card));
    }

    public static Optional<JSONObject> getIsReadyToPayRequest() {
        try {
            return Optional.of(request());
        } catch (JSONException e) {
            return Optional.empty();
        }
    }

    /** The request to pay priceCents halalas, e.g. 3650 for a total of "36.50" SAR. */
    public static Optional<JSONObject> getPaymentDataRequest(long priceCents) {
        try {
            // Dividing by 100 always gives an exact result, so divide without a scale does not
            // throw. setScale pads to two places: 5 gives 0.05 and "0.05", and 100 gives 1 and
            // "1.00". HALF_EVEN never has to round here.
            String total = new BigDecimal(priceCents).divide(CENTS_IN_A_UNIT).setScale(2, RoundingMode.HALF_EVEN).toString();
            return Optional.of(request().put("transactionInfo", new JSONObject()
                    .put("totalPrice", total)
                    .put("totalPriceStatus", "FINAL")
                    .put("countryCode", "SA")
                    .put("currencyCode", "SAR")));
        } catch (JSONException e) {
            return Optional.empty();
        }
    }
}
