package com.garlero.riseliving.ui.staff.newsFeedManagementPolls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.polls.PollsListResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.visible
import retrofit2.Call

/**
 * Polls page of the staff management updates.
 */
class StaffPollsListFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_staff_polls, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentLoadStart()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffManagementNews)
    }

    override fun onContentLoadStart() {
        super.onContentLoadStart()
        if (!checkConnection(context)) return
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visible()
        val request = App.appComponent.getPollsListRequest()
        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().getPolls(request), object : OnCallbackListener<PollsListResponse> {
            override fun onResponse(response: PollsListResponse?) {
                view?.findViewById<ProgressBar>(R.id.progressBar)?.gone()
                view?.findViewById<TextView>(R.id.tvNoResults)?.visible()
            }

            override fun onFailure(call: Call<PollsListResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                view?.findViewById<ProgressBar>(R.id.progressBar)?.gone()
                view?.findViewById<TextView>(R.id.tvNoResults)?.visible()
                displayError(errorModel?.msg)
            }
        })
    }
}
