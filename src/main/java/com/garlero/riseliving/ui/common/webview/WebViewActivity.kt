/*
 * Loads the URL from the intent into a WebView with JavaScript and DOM storage turned on, and
 * shows a progress bar while a page loads. The toolbar title comes from the title extra or, when
 * that is null or empty, from each loaded page's own title. onCreate sets the webView field, and
 * onBackPressed reads it later. The toolbar back icon also calls onBackPressed, so both routes
 * step through the page history in the same way.
 */
package com.garlero.riseliving.ui.common.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.visible

/**
 * Shows one web page; links inside it stay in this screen, and back goes back in the page history
 * first.
 */
class WebViewActivity : BaseActivity() {

    /**
     * Keys of the intent extras that WebViewHelper fills and onCreate reads.
     */
    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
    }

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        webView = findViewById(R.id.webView)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val title = intent.getStringExtra(EXTRA_TITLE)
        tvTitle.text = title
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The client drives the progress bar: it appears at the start of every page, including
        // pages reached by followed links, and hides when that page finishes.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visible()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar.gone()
                // This runs only when no title was passed. Each finished page then overwrites the
                // toolbar text with its own title, so the title changes as the user follows links.
                if (title.isNullOrEmpty()) tvTitle.text = view?.title
            }
        }
        // Without a URL extra nothing loads, and the screen shows only the title.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume. The screen view is logged under the resident name or the
        // staff name, depending on the signed-in role.
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentWebviewActivity)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffWebviewActivity)
        }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
