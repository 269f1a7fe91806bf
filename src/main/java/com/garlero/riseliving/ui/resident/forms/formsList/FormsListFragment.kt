/*
 * Fetches a paged list of forms from the server and shows it with pull-to-refresh and endless
 * scrolling. reload starts over at page 1, the scroll listener asks for the next page when the
 * last row shows, and both go through getListData, whose callbacks land in onPageLoaded or
 * onPageFailed. isLoading, isLastPage and pageNumber are the paging state those steps share, and
 * loadingItem is a placeholder row appended while a later page is in flight. Each loaded page is
 * also written to Realm.
 */
package com.garlero.riseliving.ui.resident.forms.formsList

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.forms.FormListItem
import com.garlero.riseliving.models.common.forms.FormsListResponse
import com.garlero.riseliving.models.common.forms.SubmittedFormsListResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.forms.FormDBHelper
import com.garlero.riseliving.ui.resident.forms.formsDetails.FormDetailsActivity
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import retrofit2.Call

/**
 * One page of forms: formType 1 lists the forms to fill in, 2 the forms already submitted. Pages
 * of 10 load as the list scrolls; a tapped form opens its details, and their result goes to
 * mFormsFragmentListener.
 */
class FormsListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    var mFormsFragmentListener: FormsFragmentListener? = null
    var formType: Int = 1
    private val formsList = ArrayList<FormListItem>()
    /**
     * One shared placeholder row; any row with showLoading set is removed when a page arrives or
     * fails.
     */
    private val loadingItem = FormListItem().apply { showLoading = true }
    private var adapter: FormsAdapter? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var tvNoResults: TextView? = null
    private var pageNumber = 1
    private var isLastPage = false
    private var isLoading = false

    interface FormsFragmentListener {
        fun onActivityResultListener(requestCode: Int, resultCode: Int, data: Intent?)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forms_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read from the arguments rather than the field, since arguments survive the fragment
        // being recreated while the field would reset to 1.
        formType = arguments?.getInt("form_type", 1) ?: 1
        refreshLayout = view.findViewById(R.id.refreshLayout)
        tvNoResults = view.findViewById(R.id.tvNoResults)
        refreshLayout?.setOnRefreshListener(this)
        val rvData = view.findViewById<RecyclerView>(R.id.rvData)
        val layoutManager = WrapContentLinearLayoutManager(context)
        rvData.layoutManager = layoutManager
        adapter = FormsAdapter(requireContext(), formsList, object : OnItemClickListener {
            override fun onClick(position: Int) {
                // Guards against stale positions and against opening the placeholder row.
                if (position >= 0 && position < formsList.size && !formsList[position].showLoading) {
                    openForm(formsList[position])
                }
            }
        })
        rvData.adapter = adapter
        rvData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires once the last row is visible; isLoading blocks a second request while one
                // is pending, and isLastPage stops paging after a short page.
                if (!isLoading && !isLastPage && layoutManager.findLastVisibleItemPosition() >= formsList.size - 1) {
                    formsList.add(loadingItem)
                    // RecyclerView does not allow adapter updates inside a scroll callback, so the
                    // insert notice is posted to run afterwards.
                    recyclerView.post { adapter?.notifyItemInserted(formsList.size - 1) }
                    getListData(pageNumber)
                }
            }
        })
        reload()
    }

    override fun onRefresh() {
        reload()
    }

    fun reload() {
        // The pager can call this before the fragment is attached, when there is no view to fill.
        if (!isAdded) return
        pageNumber = 1
        isLastPage = false
        getListData(pageNumber)
    }

    private fun openForm(item: FormListItem) {
        val intent = Intent(context, FormDetailsActivity::class.java)
        intent.putExtra("service_id", item.id)
        // Pending forms open blank; a submitted form opens with the user's response
        if (formType == 1) intent.putExtra("type", 1)
        // The request code is the formType, so the result tells the listener which page the form
        // came from.
        startActivityForResult(intent, formType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mFormsFragmentListener?.onActivityResultListener(requestCode, resultCode, data)
    }

    private fun getListData(page: Int) {
        isLoading = true
        val serverAPI = App.appComponent.getServerAPI()
        // A user type that isn't a number is sent as null.
        val userTypeId = dataManager.userType?.toIntOrNull()
        if (formType == 1) {
            ApiHelper.enqueueWithRetry(serverAPI.getFormsList(dataManager.userId, userTypeId, "pending", page, page == 1),
                object : OnCallbackListener<FormsListResponse> {
                    override fun onResponse(response: FormsListResponse?) = onPageLoaded(page, response?.result)
                    override fun onFailure(call: Call<FormsListResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) = onPageFailed(errorModel)
                })
        } else {
            ApiHelper.enqueueWithRetry(serverAPI.getSubmittedFormsList(dataManager.userId, userTypeId, "completed", page),
                object : OnCallbackListener<SubmittedFormsListResponse> {
                    override fun onResponse(response: SubmittedFormsListResponse?) = onPageLoaded(page, response?.result)
                    override fun onFailure(call: Call<SubmittedFormsListResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) = onPageFailed(errorModel)
                })
        }
    }

    private fun onPageLoaded(page: Int, result: List<FormListItem>?) {
        isLoading = false
        refreshLayout?.isRefreshing = false
        formsList.removeAll { it.showLoading }
        // A first page replaces the whole list, which is how a refresh drops stale rows.
        if (page == 1) formsList.clear()
        result?.let {
            formsList.addAll(it)
            context?.let { ctx -> FormDBHelper(ctx, mRealm).saveForms(it) }
        }
        // Fewer than 10 rows means there is no more: a page of 10 keeps paging on, while a page of
        // 7 or a null result stops it.
        isLastPage = (result?.size ?: 0) < 10
        pageNumber = page + 1
        adapter?.notifyDataSetChanged()
        tvNoResults?.setVisible(formsList.isEmpty())
    }

    private fun onPageFailed(errorModel: ErrorModel?) {
        // pageNumber is left as it was, so the next scroll to the end asks for the same page
        // again.
        isLoading = false
        refreshLayout?.isRefreshing = false
        formsList.removeAll { it.showLoading }
        adapter?.notifyDataSetChanged()
        displayError(errorModel?.msg)
    }

    companion object {
        fun newInstance(formType: Int): FormsListFragment {
            val fragment = FormsListFragment()
            fragment.arguments = Bundle().apply { putInt("form_type", formType) }
            // The field is set as well so formType is right before the view is created, as the
            // pager reads it for the page title.
            fragment.formType = formType
            return fragment
        }
    }
}
