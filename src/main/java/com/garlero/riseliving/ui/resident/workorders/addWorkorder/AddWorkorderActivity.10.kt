package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import com.garlero.riseliving.R
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.models.common.workorders.IssueId
import com.garlero.riseliving.models.common.workorders.WorkOrderProblemCategory
import com.garlero.riseliving.models.staff.details.WorkorderNormalDetailsResponse
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithSelectActivity
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.suites.SuitInfo
import io.realm.RealmList
import timber.log.Timber

open class AddWorkorderActivity : GettingImagesWithSelectActivity(), AddWorkorderContract.View {
    lateinit var mPresenter: AddWorkorderPresenter
    // category variables
    private val categoryList = ArrayList<WorkOrderProblemCategory>()
    // suites variables
    private val suitesList = ArrayList<SuitInfo>()

    var mWorkorderNormalDetailsResponse = WorkorderNormalDetailsResponse()


    override fun initIssuesList(issuesList: RealmList<IssueId>?) {
        // Issues with a null name are left out of the dropdown, so they can never be chosen.
        val issueTitleList = ArrayList<String>()
        issuesList?.let { list ->
            for (issueId in list) {
                issueId.name?.let {
                    issueTitleList.add(it)
                }
            }
        }
        val adapterIssues = ArrayAdapter(this@AddWorkorderActivity, R.layout.simple_list_item_1_black, issueTitleList)
        findViewById<AutoCompleteTextView>(R.id.edIssue).setAdapter(adapterIssues)
        Timber.d("initIssuesList size ${issueTitleList.size}")
        findViewById<AutoCompleteTextView>(R.id.edIssue).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val selectedIssueTitle = parent.getItemAtPosition(position) as String
                try {
                    // The dropdown holds only titles, so the id is found again by matching the
                    // name in the presenter's list; with duplicate names the first match wins, and
                    // a title with no id leaves issueId unchanged.
                    mPresenter.listIssueIds?.let { issueIds ->
                        issueIds.firstOrNull { it.name == selectedIssueTitle }?.let {
                            it.id?.let { selectedIssueId ->
                                mPresenter.issueId = selectedIssueId
                            }
                        }
                    }
                } catch (exp: Exception) {
                    mPresenter.issueId = ""
                }
            }
        }

        findViewById<ImageView>(R.id.ivIssue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // While issues are loading or the list is empty an alert is shown instead of the
                // dropdown; the dropdown is opened only when not already showing.
                if (mPresenter.isIssuesLoading) {
                    showDialogAlert(resources.getString(R.string.wo_issue_loading), resources.getString(R.string.common_alert))
                } else if (mPresenter.listIssueIds.isNullOrEmpty()) {
                    showDialogAlert(resources.getString(R.string.issue_empty), resources.getString(R.string.common_alert))
                } else if (!findViewById<AutoCompleteTextView>(R.id.edIssue).isPopupShowing) {
                    findViewById<AutoCompleteTextView>(R.id.edIssue).showDropDown()
                    hideKeyboard()
                }
            }
        })
    }

    fun initSuitList(suitsList2: List<SuitInfo>?) {
        // Suites are cleared first so a repeated call does not append duplicates to the name and
        // id lists shared with the presenter.
        resetSuites()
        suitsList2?.let {
            suitesList.addAll(it)

            for (suitInfo in it) {
                mPresenter.suitesName.add(suitInfo.name)
                mPresenter.suitsIds.add(suitInfo.id)
            }
        }
        val suitsAdapter = ArrayAdapter(this@AddWorkorderActivity, R.layout.simple_list_item_1_black, mPresenter.suitesName)
        findViewById<AutoCompleteTextView>(R.id.edSuit).setAdapter(suitsAdapter)
        try {
            mWorkorderNormalDetailsResponse.serviceData?.suite?.id?.let { suitid ->
                Timber.d("AddWorkorderActivity, initSuits suitid: $suitid")
                if (!mPresenter.suitsIds.isNullOrEmpty()) {
                    // suitesName and suitsIds are filled in the same loop, so an index in one
                    // matches the other; if the suite id is absent indexOf gives -1, the lookup
                    // throws, and the catch below hides the progress without setting the listener.
                    findViewById<AutoCompleteTextView>(R.id.edSuit).setText(mPresenter.suitesName[mPresenter.suitsIds.indexOf(suitid)])
                    mPresenter.suiteName = mPresenter.suitesName[mPresenter.suitsIds.indexOf(suitid)]
                }
            }
            setTextChangeListenerOnSuits()
        } catch (exception: Exception) {
            exception.printStackTrace()
            hideProgress()
        }
    }

    override fun initCategoriesList(listCat: RealmList<WorkOrderProblemCategory>?) {
        // The full category list is kept, but categories with a null or empty problem list get no
        // dropdown entry.
        listCat?.let {
            categoryList.addAll(it)
            for (workOrderProblemCategory in it) {
                workOrderProblemCategory.problems?.let {
                    if (it.isNotEmpty()) {
                        workOrderProblemCategory.textName?.let { textName ->
                            mPresenter.categorysName.add(textName)
                        }
                        workOrderProblemCategory.id?.let { id ->
                            mPresenter.categorysIds.add(id)
                        }
                    }
                }
            }
        }
        val categoryAdapter = ArrayAdapter(this@AddWorkorderActivity, R.layout.simple_list_item_1_black, mPresenter.categorysName)
        findViewById<AutoCompleteTextView>(R.id.edCategory).setAdapter(categoryAdapter)
        try {
            mWorkorderNormalDetailsResponse.serviceData?.categoryIdDetail?.id?.let { serviceCategoryId ->
                Timber.d("AddWorkorderActivity, initCategoriesList categoryId: $serviceCategoryId")
                if (!mPresenter.categorysIds.isNullOrEmpty()) {
                    // Names and ids are only added for categories with problems, and only when
                    // both are non-null, so the two lists line up only while every such category
                    // has both; a missing id gives -1 here and falls into the outer catch.
                    findViewById<AutoCompleteTextView>(R.id.edCategory).setText(mPresenter.categorysName[mPresenter.categorysIds.indexOf(serviceCategoryId)])
                    mPresenter.categoryName = mPresenter.categorysName[mPresenter.categorysIds.indexOf(serviceCategoryId)]
                    try {
                        // This looks up problems by mPresenter.categoryId, not by the category id
                        // just matched above, so the problem list is filled only if categoryId
                        // already holds that value.
                        mPresenter.categories?.firstOrNull { it.id == mPresenter.categoryId }?.problems?.let { listProblem ->
                            for (problem in listProblem) {
                                problem.id?.let { mPresenter.problemsIds.add(it) }
                                problem.name?.let { mPresenter.problemsName.add(it) }
                            }
                        }
                    } catch (e: Exception) {

                    }
                    val problemsAdapter = ArrayAdapter(this@AddWorkorderActivity,
                            R.layout.simple_list_item_1_black, mPresenter.problemsName)
                    findViewById<AutoCompleteTextView>(R.id.edProblem).setAdapter(problemsAdapter)
                }
            }
            setTextChangeListenerOnCategory()

            // The problem click handler is only attached when Entrata is enabled; otherwise
            // picking a problem here does not set problemId.
            if (dbHelper.isEntrataEnabled) {
                findViewById<AutoCompleteTextView>(R.id.edProblem).onItemClickListener = object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                        val selectedProblemName = parent.getItemAtPosition(position) as String
                        // The index comes from the name list and is used on the id list, so both
                        // must have been filled together; a repeated problem name resolves to its
                        // first entry.
                        val problem_index: Int = mPresenter.problemsName.indexOf(selectedProblemName)
                        mPresenter.problemId = mPresenter.problemsIds[problem_index]
                        // Picking a problem refreshes the assignee and clears any chosen location,
                        // and loadPreviousLocation is turned off so the stored location is not
                        // restored over the new problem's locations.
                        getWorkOrderAssignee()
                        resetLocation()
                        mPresenter.loadPreviousLocation = false
                        getEntrataLocations(mPresenter.problemId)
                    }
                }
            }
        } catch (exeption: Exception) {
            exeption.printStackTrace()
            hideProgress()
        }
    }
}
