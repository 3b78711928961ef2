/*
 * Shows a payment page in a WebView and returns the outcome to the caller as an activity result.
 * onCreate applies the saved language, shows a progress dialog, reads the URL from the PAYMENT_URL
 * extra and then calls initWebView. initWebView configures the WebView and installs a client that
 * watches each page's URL and shows or hides the progress dialog as pages load. When a URL
 * containing paytabs-result finishes loading, a popup reports the outcome, and its buttons set an
 * isSuccess extra on a RESULT_OK result and finish the activity.
 */
package com.garvavia.nagezuser.featuresV2.paymentURL

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garvavia.nagezuser.R
import com.garvavia.nagezuser.core.base.BaseActivity
import com.garvavia.nagezuser.core.dialogs.AppDialogs
import com.garvavia.nagezuser.core.layers.Common
import com.kaopiz.kprogresshud.KProgressHUD
import java.util.Locale

class PaymentURLActivity : BaseActivity() {

    private lateinit var kProgressHUD: KProgressHUD
    /**
     * This is null when the starting intent lacks the PAYMENT_URL extra; it is read once in
     * onCreate, before initWebView loads it.
     */
    private var paymentUrl: String? = null
    private lateinit var paymentWebView: WebView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getLanguageAwareContext(this)
        kProgressHUD = Common.getDialog(this)
        paymentUrl = intent.getStringExtra("PAYMENT_URL")
        kProgressHUD.show()
        initWebView()
    }

    /**
     * Builds a locale from the saved language setting, pairing ar with country EG and every other
     * language with US. It sets that locale as the JVM default and on this context's resource
     * configuration. For example, a setting of en gives Locale(en, US).
     */
    private fun getLanguageAwareContext(context: Context): Context {
        val language = prefManger.settingLanguage
        val country = if (language.equals("ar", ignoreCase = true)) "EG" else "US"
        val locale = Locale(language, country)
        Locale.setDefault(locale)
        val resources = context.resources
        val config = resources.configuration
        config.setLocale(locale)
        // On API 24 and above, the locale list is also set and written into the existing
        // resources, so resources looked up through this activity follow the chosen locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(LocaleList(locale))
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }
        return context.createConfigurationContext(config)
    }

    private fun initWebView() {
        paymentWebView = findViewById(R.id.wv_payment_url)
        paymentWebView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        paymentWebView.settings.javaScriptEnabled = true
        paymentWebView.settings.loadsImagesAutomatically = true
        paymentWebView.settings.useWideViewPort = true
        paymentWebView.settings.loadWithOverviewMode = true
        paymentWebView.settings.setSupportZoom(false)
        paymentWebView.settings.domStorageEnabled = true

        // From API 21, third-party cookies must be enabled for each WebView; older versions only
        // have the global accept switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(
                paymentWebView,
                true
            ) // LOLLIPOP
        } else {
            CookieManager.getInstance().setAcceptCookie(true)
        }
        paymentWebView.webViewClient = object : WebViewClient() {
            // Each navigation shows the progress dialog again. A URL containing success makes the
            // WebView invisible while it keeps its layout space.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                kProgressHUD.show()
                if (url.contains("success")) {
                    paymentWebView.visibility = View.INVISIBLE
                }
                super.onPageStarted(view, url, favicon)
            }

            // Dismisses the dialog once the new page's content is about to be drawn.
            override fun onPageCommitVisible(view: WebView, url: String) {
                super.onPageCommitVisible(view, url)
                kProgressHUD.dismiss()
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Log.e("Url", "" + url)
                // onPageCommitVisible is only called from API 23, so on API 22 and below the
                // dialog is dismissed here instead.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    kProgressHUD.dismiss()
                }
                // The outcome is read from the URL text: result=100 counts as success and anything
                // else as failure. The same check picks both the popup message and the isSuccess
                // extra.
                if (url.contains("paytabs-result")) {
                    AppDialogs.notificationsPopUp(
                        this@PaymentURLActivity,
                        if (url.contains("result=100")) {
                            "تم الدفع بنحاج"
                        } else "حدث خطا في الدفع",
                        null,
                        1,
                        object : AppDialogs.whenActionClicked {
                            override fun onOk() {
                                val paymentIntent = Intent()
                                paymentIntent.putExtra("isSuccess", url.contains("result=100"))
                                setResult(RESULT_OK, paymentIntent)
                                finish()
                            }

                            // Cancelling always reports failure, whatever the URL said, yet still
                            // returns RESULT_OK, so callers have to check isSuccess rather than
                            // the result code.
                            override fun onCancel() {
                                val paymentIntent = Intent()
                                paymentIntent.putExtra("isSuccess", false)
                                setResult(RESULT_OK, paymentIntent)
                                finish()
                            }
                        }
                    )
                }
            }
        }
        // This runs after the client is installed, so the first page's callbacks reach that
        // client.
        paymentWebView.loadUrl(paymentUrl)

    }

    /**
     * This is the layout resource given to BaseActivity; initWebView expects it to contain
     * wv_payment_url.
     */
    override fun layoutResource(): Int {
        return R.layout.activity_payment_url
    }

}
