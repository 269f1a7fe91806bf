/*
 * Adds one radio button per known server at runtime and checks the one that equals the stored base
 * URL. A stored URL that matches no entry goes into the text field instead. On save the chosen URL
 * is checked and given a trailing slash. It is stored, then App.updateServerAPI is called so the
 * API uses the new address, and the screen closes. The order matters: updateServerAPI runs only
 * after setBaseUrl has stored the value.
 */
package com.garlero.riseliving.ui.common.welcome.selectBaseUrl

import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity

/**
 * Hidden server picker opened from the welcome logo: one of the known servers or a typed URL
 * becomes the stored base URL that every later request uses.
 */
class SelectBaseUrlActivity : BaseActivity() {

    /**
     * This order is the order of the radio buttons. The stored URL must match an entry exactly,
     * trailing slash included, for that entry to be preselected.
     */
    private val baseUrls = arrayListOf(
        "https://app.buildingportal.example/",
        "https://preprod.buildingportal.example/"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_base_url)
        initUi()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.selectBaseUrlActivity)
    }

    override fun initUi() {
        val currentUrl = dataManager.baseUrl.orEmpty()
        findViewById<TextView>(R.id.tvCurrentUrl).text = currentUrl
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }

        val rgBaseUrl = findViewById<RadioGroup>(R.id.rgBaseUrl)
        baseUrls.forEach { url ->
            val radioButton = RadioButton(this)
            // Buttons built in code have no id. A unique generated id lets the group check this
            // button and report it through checkedRadioButtonId.
            radioButton.id = View.generateViewId()
            radioButton.text = url
            rgBaseUrl.addView(radioButton)
            if (url == currentUrl) rgBaseUrl.check(radioButton.id)
        }
        val etBaseUrl = findViewById<EditText>(R.id.etBaseUrl)
        // With no stored URL, currentUrl is empty and matches no entry, so the field is set to
        // empty text and stays blank.
        if (!baseUrls.contains(currentUrl)) etBaseUrl.setText(currentUrl)

        findViewById<Button>(R.id.btnSave).setOnClickListener {
            // A typed URL wins over the selected server.
            var url = etBaseUrl.text.toString().trim()
            if (url.isEmpty()) {
                // If nothing is typed and no button is checked, checkedRadioButtonId is -1 and
                // findViewById returns null. The URL becomes empty, and the check below rejects
                // it.
                url = findViewById<RadioButton?>(rgBaseUrl.checkedRadioButtonId)?.text?.toString().orEmpty()
            }
            if (!URLUtil.isNetworkUrl(url)) {
                showSnackBarMessage(getString(R.string.select_base_url_invalid))
                return@setOnClickListener
            }
            if (!url.endsWith("/")) url += "/"
            dataManager.setBaseUrl(url)
            App.updateServerAPI(applicationContext)
            Toast.makeText(this, getString(R.string.select_base_url_saved, url), Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
