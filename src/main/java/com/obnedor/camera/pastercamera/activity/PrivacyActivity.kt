/*
 * Shows one of three bundled HTML documents in a WebView, picked by an integer "type" extra that
 * showRule puts into the launching intent. init sets up the back button and calls setParam to
 * install a JavaScript-enabled client before it loads the asset, so the page-finished hook applies
 * to that load. When a page finishes, the client calls functions in the page to fill in the
 * company name, the app name and a contact string.
 */
package com.obnedor.camera.pastercamera.activity

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class PrivacyActivity : BaseActivity() {
    companion object {
        const val ShowPolicy = 0;
        const val ShowUserAgreement = 1;
        const val VIPRULE = 2;

        @JvmStatic
        fun showRule(context: Context?, type: Int): Unit {
            // A null context makes showRule do nothing. Otherwise the type travels under the
            // "type" key that init reads.
            if (null == context) {
                return
            }
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_privacy
    }

    override fun init(): Unit {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // A missing extra reads as 0, which selects the privacy policy.
        val type = intent.getIntExtra("type", 0)
        setParam()
        // The title and asset are chosen together, so each branch sets both.
        when (type) {
            ShowPolicy -> {
                topBar.setTitle("隐私政策")
                this.findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/privacy_policy.html")
            }
            ShowUserAgreement -> {
                topBar.setTitle("用户协议")
                this.findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/user_agreement.html")
            }
            VIPRULE -> {
                topBar.setTitle("购买须知")
                this.findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/vip.html")
            }
            else -> {
                topBar.setTitle("用户协议")
                this.findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/user_agreement.html")
            }
        }

    }

    private fun setParam() {
        val webview = findViewById<WebView>(R.id.webView);
        val webSettings = webview.settings
        // The evaluateJavascript calls below need this to run functions in the page.
        webSettings.javaScriptEnabled = true //支持js

        webview.webViewClient = (object : WebViewClient() {
            // This runs for whichever of the three assets was loaded, so all three calls go to
            // that page.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                val companyname = getString(R.string.companyname)
                this@PrivacyActivity.findViewById<WebView>(R.id.webView)
                    .evaluateJavascript("setCompany('$companyname')") { _ -> }
                val appName = getString(R.string.app_name)
                this@PrivacyActivity.findViewById<WebView>(R.id.webView)
                    .evaluateJavascript("textModify('$appName')") {}
                val qq = "support@mail.example"
                this@PrivacyActivity.findViewById<WebView>(R.id.webView)
                    .evaluateJavascript("setQQ('$qq')") {}
            }
        })
    }
}
