/*
 * Shows a remote document in a WebView by wrapping its url in the address of an online viewer. The
 * progress bar hides when a page finishes loading, and onResume reports a screen view for either a
 * resident or a staff user.
 */
package com.garlero.riseliving.ui.resident.helper

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.base.BaseActivity
import java.net.URLEncoder

/**
 * Shows a document that is not a PDF (extras "url" and "name") through an online document viewer.
 */
class DocViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvTitle)?.text = intent.getStringExtra("name")
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar?.gone()
            }
        }
        val url = intent.getStringExtra("url") ?: ""
        // The url is percent-encoded so that its own "?" and "&" stay inside the url parameter. A
        // missing extra is passed as an empty value.
        webView.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + URLEncoder.encode(url, "UTF-8"))
    }

    override fun onResume() {
        super.onResume()
        // The same screen is reported under a different analytics name depending on whether the
        // user is a resident.
        if (dataManager.isResident()) sendFirebaseAnalyticsScreenView(analyticsNames.residentDocViewActivity)
        else sendFirebaseAnalyticsScreenView(analyticsNames.staffDocViewActivity)
    }
}
