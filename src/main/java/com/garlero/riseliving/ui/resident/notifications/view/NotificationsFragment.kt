/*
 * Shows the resident's notifications as a paged, pull-to-refresh list and opens a detail screen
 * when a row is tapped. The base scrolling-list class drives loading: initAdapter builds the view
 * model and the adapter over notificationsList, getListData asks the view model for one page and
 * observes the result, and notificationsListObserver removes the loader row, stops the refresh
 * indicators, merges the page and advances numberOfPages. A single shared loadingItem, flagged
 * with showLoading, serves as the load-more row and is found and removed by that flag. Taps go
 * through redirectionOnItemClick, which picks the target screen from serviceCategoryId and fills a
 * Bundle with the ids that screen reads.
 */
package com.garlero.riseliving.ui.resident.notifications.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentNotificationsBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.base.BaseFragmentWithScrollRecyclerView
import com.garlero.riseliving.ui.common.events.detail.view.EventDetailsFragment
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener
import com.garlero.riseliving.ui.common.messages.chatConversation.views.ChatActivity
import com.garlero.riseliving.ui.common.qrScan.QRCodeActivity
import com.garlero.riseliving.ui.resident.assignments.assignmentsDetails.AssignmentsDetailsFragment
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.MarketplaceDetailsActivity
import com.garlero.riseliving.ui.resident.community.newsfeedDetails.NewsDetailsResidentActivity
import com.garlero.riseliving.ui.resident.concierge.orderHistoryList.details.OrderHistoryDetailsActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.bookingDetails.VendorServiceDetails
import com.garlero.riseliving.ui.resident.forms.formsDetails.FormDetailsActivity
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import com.garlero.riseliving.ui.resident.notifications.models.NotificationsItem
import com.garlero.riseliving.ui.resident.notifications.models.NotificationsRecentResponse
import com.garlero.riseliving.ui.resident.notifications.viewmodel.NotificationsViewModel
import com.garlero.riseliving.ui.resident.reservations.details.view.ReservationsDetailsActivity
import com.garlero.riseliving.ui.resident.valet.view.ValetDetailsFragment
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsInfo.GuestDetailsActivity
import com.garlero.riseliving.ui.resident.visitors.visitorsDetails.VisitorsDetailsActivity
import com.garlero.riseliving.ui.resident.workorders.workorderDetails.WorkorderDetailResidentActivity
import com.garlero.riseliving.ui.staff.activityPollDetails.ActivityPoll
import com.garlero.riseliving.ui.staff.packageDetails.PackageDetailsActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

class NotificationsFragment : BaseFragmentWithScrollRecyclerView(),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * One placeholder instance is reused for every load-more row, so there is at most one loader
     * object, and removeLoadMoreLoader finds it by its showLoading flag rather than by position.
     */
    private var loadingItem = NotificationsItem()
    var fragmentNotificationsBinding: FragmentNotificationsBinding? = null
    /**
     * The adapter holds this exact list instance, which initAdapter creates. Items must be added
     * and removed in place and followed by notifyDataSetChanged. Assigning a new list elsewhere
     * would leave the adapter showing the old one.
     */
    var notificationsList = ArrayList<NotificationsItem>()
    var notificationsViewModel: NotificationsViewModel? = null
    /**
     * Becomes true only after a response without an error and with non-null results. Until then,
     * switching back to this tab starts a load again.
     */
    var isServerDataFetched = false

    override fun onBottomNavigationTabSwitch() {
        super.onBottomNavigationTabSwitch()

        // Loads only when no good response has arrived yet and the base reports the fragment as
        // initialized, so repeated tab switches do not refetch data that is already shown.
        if (!isServerDataFetched && isFragmentInitialized()) {
            onContentLoadStart()
        }
    }

    //On create of the view we assign our binding variable with it's inflate method
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentNotificationsBinding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return if (context != null) {
            fragmentNotificationsBinding?.root
        } else {
            fragmentNotificationsBinding?.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if ("exchangeeq" == "nema") {
            view.setBackgroundResource(R.color.blackBackground)
        }
        // Marks the shared placeholder as the loader, which is what isLoadMoreInProgress and
        // removeLoadMoreLoader check.
        loadingItem.showLoading = true
    }

    override fun onResume() {
        super.onResume()
        // Logs an analytics screen view on every resume, including returns from the detail screens
        // opened below.
        sendFirebaseAnalyticsScreenView(analyticsNames.residentNotification)
    }

    private fun checkDataExistOrNot() {
        fragmentNotificationsBinding?.apply {
            // Toggles the empty-state text from the list size after a page has been merged, so it
            // is hidden again once rows exist.
            tvNoResults.setVisible(notificationsList.isEmpty())
        }
    }

    override fun onRefresh() {
        // A swipe-to-refresh goes through the same base load-start path as the first tab switch.
        onContentLoadStart()
    }

    override fun getLayoutManager(): WrapContentLinearLayoutManager {
        return WrapContentLinearLayoutManager(activity)
    }

    override fun initAdapter() {
        // The view model is scoped to this fragment. getListData uses it through a null-safe call,
        // so it fetches nothing if this has not run first.
        notificationsViewModel =
            ViewModelProvider(this).get(NotificationsViewModel::class.java)
        notificationsList = ArrayList()
        // The adapter is only built when a context is attached. Without one, recyclerViewAdapter
        // keeps whatever value it had.
        context?.let { contxt ->
            recyclerViewAdapter = NotificationsAdapter(
                contxt, notificationsList, object : OnRecyclerItemClickListener {
                    override fun onItemClick(position: Int) {
                        // Ignores positions outside the current list, for example position 5 when
                        // the list now holds 5 items after a refresh, instead of throwing.
                        if (position >= 0 && notificationsList.size > position) {
                            redirectionOnItemClick(notificationsList[position])
                        }
                    }
                }
            )
        }
    }

    // Fetch the given page of notifications
    override fun getListData(page: Int) {
        // Passes the page number and the optional "service_id" argument, which is null when the
        // fragment was created without arguments or without that key.
        val getData = notificationsViewModel?.getNotificationsList(
            page, arguments?.getString("service_id")
        )
        // Each page registers the same observer, tied to the fragment's lifecycle, on the object
        // returned for that page.
        getData?.observe(this, notificationsListObserver)
    }

    // Function to handle adding load more adapter/loader
    override fun addLoaderInList() {
        // Appends the loader only when the last item is not already one, so repeated scroll
        // triggers do not stack loader rows.
        if (!isLoadMoreInProgress()) {
            notificationsList.add(loadingItem)
        }
    }

    // Function to check the list contains load more adapter/loader at the last index
    override fun isLoadMoreInProgress(): Boolean {
        // Checks only the last element's flag, so the list must hold at least one item when this
        // is called.
        return notificationsList[notificationsList.size - 1].showLoading
    }

    override val dataListSize: Int get() {
        // The count includes the loader row while one is present.
        return notificationsList.size
    }

    override fun onContentLoadEnd() {
        super.onContentLoadEnd()
        shimmerViewContainer?.gone()
        // Looks the views up through the fragment's root view, so these calls do nothing once the
        // view is gone.
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false

        // Only shows the empty text here. Hiding it again is left to checkDataExistOrNot after
        // data arrives.
        if (notificationsList.size == 0) {
            view?.findViewById<TextView>(R.id.tvNoResults)?.visible()
        }
    }

    private val notificationsListObserver: Observer<NotificationsRecentResponse> = Observer {
        // Runs before any checks, so null and error responses also clear the loader and stop the
        // shimmer and refresh spinner.
        removeLoadMoreLoader()

        if (it == null) {
            return@Observer
        }

        // A response counts as failed when it has a non-empty error message or no results list.
        // The snackbar then gets the message as is, which may be null when only results is
        // missing.
        if (!it.errorMessage.isNullOrEmpty() || it.results == null) {
            showSnackBarWithAction(it.errorMessage)
            return@Observer
        }

        (activity as? ResidentHostActivity)?.updatedNotificationBellCount(0)
        // The bell count is reset to 0 only in the branch above, when the host is a
        // ResidentHostActivity.
        isServerDataFetched = true
        // If data is empty or shorter than a full page
        if (it.results?.isEmpty() == true || (it.results?.size ?: 0) < 20) {
            // A page size of 20 is assumed. A page of 15 items, or an empty one, marks the last
            // page, while exactly 20 lets the next scroll request more.
            isLastPage = true
        }
        // If response is coming for first page then need to empty the list, it will refresh the whole list
        if (numberOfPages == 1) {
            // When numberOfPages is 1 the incoming page replaces the list. For example, a first
            // page of 20 items clears the list, adds 20 and leaves numberOfPages at 2.
            notificationsList.clear()
        }

        // Adding new items to main list
        notificationsList.apply {
            it.results?.let { results -> addAll(results) }
        }
        recyclerViewAdapter?.notifyDataSetChanged()
        numberOfPages++
        checkDataExistOrNot()
    }

    private fun removeLoadMoreLoader() {
        // Remove the load more loader item if the list contains one
        notificationsList.removeAll { it.showLoading }
        // Removes every item flagged as loading. The adapter is notified only if rows remain, and
        // onContentLoadEnd then updates the spinner, shimmer and empty text.
        if (!notificationsList.isNullOrEmpty()) {
            recyclerViewAdapter?.notifyDataSetChanged()
        }
        onContentLoadEnd()
    }

    private fun redirectionOnItemClick(item: NotificationsItem) {
        val bundle = Bundle()
        // Every branch starts from serviceId under "service_id". Some branches overwrite it with
        // another id (scheduleId, newsId, formId or pollsId). A category id that matches no branch
        // does nothing.
        bundle.putString("service_id", item.serviceId)
        when (item.serviceCategoryId) {
            "5629c38a3949c780667d5c59" -> {
                // A non-empty serviceId opens visitor details. A null or empty one opens guest
                // details with scheduleId under the same key.
                if (item.serviceId?.isNotEmpty() == true) {
                    BaseUtil.startActivity(context, VisitorsDetailsActivity::class.java, bundle)
                } else {
                    bundle.putString("service_id", item.scheduleId)
                    BaseUtil.startActivity(context, GuestDetailsActivity::class.java, bundle)
                }
            }
            "5629c3cc3949c780667d5c5a" -> {
                // Case-sensitive substring match on the message text. A match opens the QR screen
                // with no extras and ignores the bundle.
                if (item.message?.contains("pin code has been updated") == true) {
                    // Redirect to the QRActivity for new pin code
                    BaseUtil.startActivity(context, QRCodeActivity::class.java, null)
                } else {
                    BaseUtil.startActivity(context, PackageDetailsActivity::class.java, bundle)
                }
            }

            "5629c4763949c780667d5c5c", "5629c4a03949c780667d5c5d" -> {
                // Both category ids lead to the same work order screen with the default bundle.
                BaseUtil.startActivity(
                    context, WorkorderDetailResidentActivity::class.java, bundle
                )
            }
            "5629c5583949c780667d5c5f" -> {
                BaseUtil.startActivity(context, ReservationsDetailsActivity::class.java, bundle)
            }
            "5629c4de3949c780667d5c5e" -> {
                // Valet details open as a fragment on HandleBackStack's active menu stack, with a
                // back-icon toolbar and hidden bottom tabs, and serviceId also under "CONTENT_ID".
                bundle.putString(
                    "title",
                    context?.resources?.getString(R.string.valet_request)
                )
                bundle.putBoolean("isDefaultToolbarVisible", true)
                bundle.putString("toolbarType", "toolbarWithBackIcon")
                bundle.putBoolean("isVisibleBottomTabs", false)
                bundle.putString("CONTENT_ID", item.serviceId)
                HandleBackStack.addFragmentAndBackStack(
                    HandleBackStack.activeMenu,
                    ValetDetailsFragment.newInstance(bundle)
                )
            }
            "5787386661f925afa18240c4", "5787389761f925afa18240c5" -> {
                // Both ids open news details keyed by newsId, with the notification label string
                // passed as "POST_DETAIL_OPEN_FROM".
                bundle.putString(
                    "service_id",
                    item.newsId
                )
                bundle.putString(
                    "POST_DETAIL_OPEN_FROM",
                    getString(R.string.notification)
                )
                BaseUtil.startActivity(
                    context, NewsDetailsResidentActivity::class.java, bundle
                )
            }
            "5ad61a137433aaf7af21e693" -> {
                // Within this category, a message containing "refund" opens order history. Any
                // other message opens vendor service details, which also gets the reservation id
                // and the is_details_from_push flag.
                if (item.message?.contains("refund") == true) {
                    bundle.putString(
                        "vendor_service_id",
                        item.conciergeServiceId
                    )
                    bundle.putString("vendor_id", item.conciergeVendorId)

                    //Using this for concierge refund
                    BaseUtil.startActivity(
                        context, OrderHistoryDetailsActivity::class.java,
                        bundle
                    )
                } else {
                    bundle.putString(
                        "vendor_service_id",
                        item.conciergeServiceId
                    )
                    bundle.putString("vendor_id", item.conciergeVendorId)
                    bundle.putString("vendor_service_reservation_id", item.conciergeReservationId)
                    bundle.putBoolean("is_details_from_push", true)
                    BaseUtil.startActivity(
                        context, VendorServiceDetails::class.java,
                        bundle
                    )
                }
            }
            "59b8b9d1ba0297a60a76564b" -> {
                BaseUtil.startActivity(
                    context, ChatActivity::class.java,
                    bundle
                )
            }
            "5a1bd5b322af8403cf6e9250" -> {
                // Assignment details are pushed as a fragment with both the default toolbar and
                // the bottom tabs hidden.
                bundle.putBoolean("isDefaultToolbarVisible", false)
                bundle.putBoolean("isVisibleBottomTabs", false)
                bundle.putString("CONTENT_ID", item.serviceId)
                HandleBackStack.addFragmentAndBackStack(
                    HandleBackStack.activeMenu,
                    AssignmentsDetailsFragment.newInstance(bundle)
                )
            }
                /* For this serviceCategoryId the form id comes in formId */
            "5be093dfd463f3130bb0f942" -> {
                bundle.putString(
                    "service_id", item.formId)
                BaseUtil.startActivity(context, FormDetailsActivity::class.java, bundle)
            }

            "56ab40b8d42aba0fd731b1e4" -> {
                // Polls are keyed by pollsId, replacing serviceId.
                bundle.putString(
                    "service_id", item.pollsId)
                BaseUtil.startActivity(
                    context, ActivityPoll::class.java, bundle)
            }

            "56a9e78bd42aba0fd731b1df" -> {
                // Handled the same way as the two news ids above, with newsId and the notification
                // origin label.
                bundle.putString("service_id",
                    item.newsId
                )
                bundle.putString("POST_DETAIL_OPEN_FROM",
                    getString(R.string.notification)
                )
                BaseUtil.startActivity(context, NewsDetailsResidentActivity::class.java, bundle)
            }

            "5b4dbdb17db7d2467366a86f" -> {
                // Event details are pushed as a fragment with the same hidden toolbar and tabs
                // flags as assignments.
                bundle.putBoolean("isDefaultToolbarVisible", false)
                bundle.putBoolean("isVisibleBottomTabs", false)
                bundle.putString("CONTENT_ID", item.serviceId)
                HandleBackStack.addFragmentAndBackStack(
                    HandleBackStack.activeMenu,
                    EventDetailsFragment.newInstance(bundle)
                )
            }

                "578738bc61f925afa18240c6" -> {
                // Marketplace details also read newsId under "service_id".
                bundle.putString(
                    "service_id",
                    item.newsId
                )
                BaseUtil.startActivity(
                    context, MarketplaceDetailsActivity::class.java, bundle
                )
            }

        }
    }

    companion object {
        fun newInstance(args: Bundle?): NotificationsFragment {
            val fragment = NotificationsFragment()
            // args may be null. getListData then gets a null service id.
            fragment.arguments = args
            return fragment
        }
    }
}
