/*
 * Loads the property's polls into the polls list, which PollsListAdapter reads directly.
 * onViewCreated sets up the list and starts the first load through onContentLoadStart. A tap opens
 * ActivityPoll with the poll id under "service_id". Views are looked up through view? in every
 * callback, so an answer that arrives after the view is gone changes no views.
 */
package com.garlero.riseliving.ui.staff.newsFeedManagementPolls

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.polls.PollItem
import com.garlero.riseliving.models.staff.polls.PollsListResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.staff.activityPollDetails.ActivityPoll
import com.garlero.riseliving.visible
import retrofit2.Call

/**
 * Polls page of the staff management updates.
 */
class StaffPollsListFragment : BaseFragment() {

    private val polls = ArrayList<PollItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_staff_polls, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvData = view.findViewById<RecyclerView>(R.id.rvData)
        rvData.layoutManager = LinearLayoutManager(context)
        // The adapter is given the polls list itself; the callbacks below refill it and then
        // notify the adapter.
        rvData.adapter = PollsListAdapter(polls) { poll ->
            val intent = Intent(context, ActivityPoll::class.java)
            intent.putExtra("service_id", poll.id)
            startActivity(intent)
        }
        onContentLoadStart()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffManagementNews)
    }

    override fun onContentLoadStart() {
        super.onContentLoadStart()
        // Without a connection the method returns before showing the spinner or sending a request.
        if (!checkConnection(context)) return
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visible()
        val request = App.appComponent.getPollsListRequest()
        // property_id is set only when the DataManager has one; otherwise the request keeps its
        // own value.
        dataManager.propertyId?.let { request.property_id = it }
        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().getPolls(request), object : OnCallbackListener<PollsListResponse> {
            override fun onResponse(response: PollsListResponse?) {
                view?.findViewById<ProgressBar>(R.id.progressBar)?.gone()
                // The list is cleared before refilling, so a null result leaves it empty and shows
                // the no-results text.
                polls.clear()
                response?.result?.let { polls.addAll(it) }
                view?.findViewById<RecyclerView>(R.id.rvData)?.adapter?.notifyDataSetChanged()
                view?.findViewById<TextView>(R.id.tvNoResults)?.setVisible(polls.isEmpty())
            }

            override fun onFailure(call: Call<PollsListResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // The spinner is hidden on both outcomes, so a failed load does not leave it
                // spinning.
                view?.findViewById<ProgressBar>(R.id.progressBar)?.gone()
                view?.findViewById<TextView>(R.id.tvNoResults)?.visible()
                // Passes a null message when the error model has none.
                displayError(errorModel?.msg)
            }
        })
    }
}
