/*
 * A BaseStaffListsPresenter fetches pages for one fixed category id, and its showList callback
 * appends each page to the list the adapter shows. An endless scroll listener asks for further
 * pages. A swipe refresh or any resume clears the list and the page count and starts again at page
 * 0. The presenter is attached in onCreate and detached in onDestroy.
 */
package com.garlero.riseliving.ui.staff.valetList

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.NotificationsStaffItem
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseActivityToolbarWithBackground
import com.garlero.riseliving.ui.base.baseLists.staff.BaseStaffListContract
import com.garlero.riseliving.ui.base.baseLists.staff.BaseStaffListsPresenter
import com.garlero.riseliving.ui.base.baseLists.staff.SearchData
import com.garlero.riseliving.ui.staff.valetDetails.ValetDetailsActivity
import com.garlero.riseliving.utils.EndlessRecyclerViewScrollListener
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import org.jetbrains.anko.startActivity

/**
 * The valet requests of the property page by page; a row opens its details. The list reloads when
 * the screen comes back.
 */
class ValetListActivity : BaseActivityToolbarWithBackground(), BaseStaffListContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter's own list. It is only added to by showList and emptied by onContentLoadStart,
     * and the adapter is notified after each change.
     */
    private val list = arrayListOf<NotificationsStaffItem>()
    private var presenter: BaseStaffListsPresenter? = null
    private var adapter: ValetListAdapter? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null

    companion object {
        /**
         * Passed both to the presenter's constructor and to every getList call.
         */
        private const val VALET_CATEGORY_ID = "5629c4de3949c780667d5c5e"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitors_list)
        presenter = BaseStaffListsPresenter(VALET_CATEGORY_ID, dbHelper, mRealm, dataManager)
        // Attached before any load. onResume always follows onCreate, so the first getList already
        // has a view to report to.
        presenter?.attachView(this)
        initUi()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate as well, so the first page is fetched here and not in onCreate.
        onContentLoadStart()
    }

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }

    override fun initUi() {
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.valet)
        setToolbar()
        // The layout is the visitors list one, so its search icon and add button are hidden here.
        findViewById<android.view.View>(R.id.ivSearch).gone()
        findViewById<android.view.View>(R.id.btnAddNewEntry).gone()
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        adapter = ValetListAdapter(list, this)
        val layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val rvData = findViewById<RecyclerView>(R.id.rvData)
        rvData.layoutManager = layoutManager
        rvData.adapter = adapter
        // getOrNull turns a position outside the list into no action instead of an exception.
        RvItemClickSupport.addTo(rvData).setOnItemClickListener { _, position, _ ->
            list.getOrNull(position)?.let { startActivity<ValetDetailsActivity>("service_id" to it.id) }
        }
        // The scroll listener supplies the page number itself; loadPage only forwards it to the
        // presenter.
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) = loadPage(page)
        }
        // The non-null assertion holds because the listener was assigned just above.
        rvData.addOnScrollListener(scrollListener!!)
    }

    override fun onRefresh() = onContentLoadStart()

    override fun onContentLoadStart() {
        // The page count and the list are reset before page 0 is requested, so a new load does not
        // append to old rows or continue the old page count.
        scrollListener?.clearPage()
        list.clear()
        // Notified at once so the RecyclerView drops the old rows while the request runs.
        adapter?.notifyDataSetChanged()
        loadPage(0)
    }

    private fun loadPage(page: Int) {
        // The spinner shows for every page, not only for pull to refresh; showList hides it again.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
        // The first argument is always false here and the search is an empty SearchData. Requests
        // are tied to compositeDisposable, and results return through showList or showMessage.
        presenter?.getList(false, VALET_CATEGORY_ID, page, SearchData(), compositeDisposable)
    }

    override fun showList(list: List<*>?, count: Int?) {
        // A null page adds nothing, and filterIsInstance drops any element that is not a
        // NotificationsStaffItem. Pages are appended: with 20 rows shown and 10 returned, the
        // adapter ends with 30.
        list?.filterIsInstance<NotificationsStaffItem>()?.let { this.list.addAll(it) }
        adapter?.notifyDataSetChanged()
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        // The empty text shows only when no rows have been loaded at all, not when a later page
        // comes back empty.
        findViewById<TextView>(R.id.tvNoResults).setVisible(this.list.isEmpty())
    }

    override fun showMessage(message: String) = showSnackBarMessage(message)

    override fun removeItem(id: String?) {}
}
