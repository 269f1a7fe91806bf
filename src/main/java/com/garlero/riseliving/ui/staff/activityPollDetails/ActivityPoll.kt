/*
 * Shows one poll and lets the user vote once. onCreate loads it through getPollDetails using the
 * service_id extra. showPoll rebuilds the radio options and keeps the poll's id in pollId, which
 * submitPoll sends together with the checked option's id. After a successful vote the poll is
 * loaded again, so the options now show vote counts and are disabled. getPollDetails is public and
 * accepts any poll id.
 */
package com.garlero.riseliving.ui.staff.activityPollDetails

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.newsfeed.PollDetailsResponse
import com.garlero.riseliving.models.staff.newsfeed.SubmitPollResponse
import com.garlero.riseliving.models.staff.polls.PollItem
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.visible
import retrofit2.Call

/**
 * One poll of the property, opened from the polls list, a notification or a push; a push about the
 * poll shown reloads it.
 */
class ActivityPoll : BaseActivity() {

    /**
     * Set only when a poll loads, so submitPoll has an id only after getPollDetails has succeeded.
     */
    private var pollId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poll)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.home_polls)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Button>(R.id.btnVote).setOnClickListener { submitPoll() }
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
        // With a missing id or no connection nothing happens, and the spinner is never shown.
        if (pollId.isNullOrEmpty() || !checkConnection()) return
        findViewById<ProgressBar>(R.id.progressBar).visible()
        val request = App.appComponent.getPollDetailsRequest()
        request.pollId = pollId
        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().getPollDetails(request), object : OnCallbackListener<PollDetailsResponse> {
            override fun onResponse(response: PollDetailsResponse?) {
                findViewById<ProgressBar>(R.id.progressBar).gone()
                val poll = response?.result
                // A response without a poll shows the empty text and leaves any content already
                // shown as it was.
                findViewById<TextView>(R.id.tvNoResults).setVisible(poll == null)
                poll?.let { showPoll(it) }
            }

            override fun onFailure(call: Call<PollDetailsResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                findViewById<ProgressBar>(R.id.progressBar).gone()
                findViewById<TextView>(R.id.tvNoResults).visible()
                displayErrorFromErrorModel(errorModel)
            }
        })
    }

    // The options to pick from; once the user has voted, each option's votes with the user's choice checked
    private fun showPoll(poll: PollItem) {
        pollId = poll.id
        findViewById<View>(R.id.svContent).visible()
        findViewById<TextView>(R.id.tvQuestion).text = poll.title
        // The poll counts as voted when the user's chosen option id is present.
        val voted = poll.votedOptionId != null
        val rgOptions = findViewById<RadioGroup>(R.id.rgOptions)
        // The old buttons are removed first, because showPoll runs again after every reload.
        rgOptions.clearCheck()
        rgOptions.removeAllViews()
        poll.options?.forEach { option ->
            val button = RadioButton(this)
            // The option id goes in the tag, which submitPoll reads back from the checked button.
            button.tag = option.id
            // After a vote, each label becomes a plural string built from the title and the vote
            // count, with the count also choosing the plural form.
            button.text = if (voted) resources.getQuantityString(R.plurals.poll_votes_count, option.votesCount, option.title, option.votesCount) else option.title
            button.isEnabled = !voted
            rgOptions.addView(button)
            // The button is checked after addView, so the RadioGroup's checked id follows it;
            // jumpDrawablesToCurrentState skips the check animation.
            button.isChecked = option.id == poll.votedOptionId
            button.jumpDrawablesToCurrentState()
        }
        findViewById<Button>(R.id.btnVote).setVisible(!voted)
    }

    private fun submitPoll() {
        val rgOptions = findViewById<RadioGroup>(R.id.rgOptions)
        // With nothing checked, checkedRadioButtonId is -1 and findViewById returns null, so the
        // user is asked to pick an option.
        val optionId = rgOptions.findViewById<View>(rgOptions.checkedRadioButtonId)?.tag as? String
        if (optionId == null) {
            showDialogAlert(getString(R.string.poll_select_option), getString(R.string.common_alert))
            return
        }
        if (!checkConnection()) return
        showProgress()
        val request = App.appComponent.getSubmitPollRequest()
        request.pollId = pollId
        request.optionId = optionId
        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().submitPoll(request), object : OnCallbackListener<SubmitPollResponse> {
            override fun onResponse(response: SubmitPollResponse?) {
                hideProgress()
                // The reload replaces the options with the vote counts and the user's choice.
                getPollDetails(pollId)
            }

            override fun onFailure(call: Call<SubmitPollResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                hideProgress()
                displayErrorFromErrorModel(errorModel)
            }
        })
    }
}
