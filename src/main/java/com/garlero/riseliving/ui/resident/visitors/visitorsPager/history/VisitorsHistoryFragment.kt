/*
 * onViewCreated wires the RecyclerView, the endless scroll listener and pull-to-refresh to a new
 * VisitorsHistoryPresenterImpl, then attaches itself as that presenter's view and lets it start.
 * From then on the presenter hands the list in through initAdapter and calls the other HistoryView
 * methods to redraw and to show or hide the loading, empty and error states. The adapter reads
 * visitorsItems at bind time, so the rows always show whatever list initAdapter last received.
 * onDestroyView detaches the presenter again.
 */
package com.garlero.riseliving.ui.resident.visitors.visitorsPager.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.common.NotificationsResidentItem
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.visitors.visitorsPager.VisitorsPagerContract
import com.garlero.riseliving.utils.EndlessRecyclerViewScrollListener
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.visible

/**
 * The visitors who came to see the resident, newest first, paged; a visitor opens its details.
 */
class VisitorsHistoryFragment : BaseFragment(), VisitorsPagerContract.HistoryView {

    /**
     * Made anew in each onViewCreated with the fragment's dbHelper, so a rebuilt view gets a fresh
     * presenter.
     */
    private var presenter: VisitorsHistoryPresenterImpl? = null
    /**
     * Starts empty, so the list shows no rows until initAdapter swaps in the presenter's list by
     * reference.
     */
    private var visitorsItems: ArrayList<NotificationsResidentItem> = ArrayList()
    private var refreshLayout: SwipeRefreshLayout? = null
    private var tvNoResults: TextView? = null
    private var progressBar: View? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * Created with the fragment, not with its view, and reused when the view is rebuilt; as an
     * inner class it reads visitorsItems and presenter directly.
     */
    private val adapter = HistoryAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_visitors_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        tvNoResults = view.findViewById(R.id.tvNoResults)
        progressBar = view.findViewById(R.id.pbLoading)
        val rvData = view.findViewById<RecyclerView>(R.id.rvData)
        val layoutManager = LinearLayoutManager(context)
        rvData.layoutManager = layoutManager
        rvData.adapter = adapter
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            // Only the page number is passed on; totalItemsCount is not forwarded.
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                presenter?.onLoadMore(page)
            }
        }
        rvData.addOnScrollListener(scrollListener as EndlessRecyclerViewScrollListener)
        presenter = VisitorsHistoryPresenterImpl(dbHelper)
        refreshLayout?.setOnRefreshListener { presenter?.onRefresh() }
        // attachView comes before viewIsReady so the presenter already holds this view when it is
        // told to start.
        presenter?.attachView(this)
        presenter?.viewIsReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, so each view lifetime has one attach and one
        // detach.
        presenter?.detachView()
    }

    override fun getApplicationContext(): Context? = context?.applicationContext

    override fun initAdapter(items: ArrayList<NotificationsResidentItem>) {
        visitorsItems = items
        // notifyDataSetChanged redraws every row, since the whole list may have been replaced.
        adapter.notifyDataSetChanged()
    }

    override fun updateAdapter() {
        adapter.notifyDataSetChanged()
    }

    override fun clearPage() {
        // Clears the scroll listener's page state before redrawing the rows.
        scrollListener?.clearPage()
        adapter.notifyDataSetChanged()
    }

    override fun setRefreshLayout(isRefreshing: Boolean) {
        refreshLayout?.isRefreshing = isRefreshing
    }

    override fun showConnectionErrorSnackbar(retry: Runnable) {
        showErrorSnackBarWithAction(getString(R.string.common_enable_internet))
    }

    override fun hideSnack() {
        snackbar?.dismiss()
    }

    override fun showNoResults() {
        tvNoResults?.visible()
    }

    override fun hideNoResults() {
        tvNoResults?.gone()
    }

    override fun showShimmer() {
        progressBar?.visible()
    }

    override fun hideShimmer() {
        progressBar?.gone()
    }

    override fun onContentLoadEnd() {
        super.onContentLoadEnd()
        // Hides the loading view after the base fragment's own handling.
        progressBar?.gone()
    }

    inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvTitle: TextView? = itemView.findViewById(R.id.tvTitle)
            val tvDate: TextView? = itemView.findViewById(R.id.tvDate)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(parent.inflate(R.layout.item_visitor_history, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = visitorsItems[position]
            holder.tvTitle?.text = item.message
            // A visitor with no created date gets no date text, and because the text is always
            // reassigned, a recycled row never keeps the previous visitor's date.
            holder.tvDate?.text = item.created?.let { TimeUtil.getDateFromLists(it) }
            // adapterPosition is read when the tap happens, not when the row is bound, so the tap
            // reports where the row is now even if rows moved after binding.
            holder.itemView.setOnClickListener { presenter?.onVisitorClick(holder.adapterPosition) }
        }

        override fun getItemCount() = visitorsItems.size
    }
}
