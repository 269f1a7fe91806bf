package com.garlero.riseliving.ui.staff.activityPollDetails

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.newsfeed.PollDetailsResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.visible
import retrofit2.Call

/**
 * One poll of the property, opened from the polls list, a notification or a push; a push about the
 * poll shown reloads it.
 */
class ActivityPoll : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poll)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.home_polls)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        getPollDetails(intent.getStringExtra("service_id"))
        checkIsFromPush()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(
            if (isResident()) analyticsNames.residentPollsDetails else analyticsNames.staffPollsDetails
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun getPollDetails(pollId: String?) {
        if (pollId.isNullOrEmpty() || !checkConnection()) return
        findViewById<ProgressBar>(R.id.progressBar).visible()
        val request = App.appComponent.getPollDetailsRequest()
        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().getPollDetails(request), object : OnCallbackListener<PollDetailsResponse> {
            override fun onResponse(response: PollDetailsResponse?) {
                findViewById<ProgressBar>(R.id.progressBar).gone()
                findViewById<TextView>(R.id.tvNoResults).gone()
            }

            override fun onFailure(call: Call<PollDetailsResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                findViewById<ProgressBar>(R.id.progressBar).gone()
                findViewById<TextView>(R.id.tvNoResults).visible()
                displayErrorFromErrorModel(errorModel)
            }
        })
    }
}
