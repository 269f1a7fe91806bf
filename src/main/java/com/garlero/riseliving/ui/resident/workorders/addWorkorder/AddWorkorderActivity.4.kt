package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.models.common.workorders.Questions
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithSelectActivity
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.suites.SuitInfo
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders.CheckBoxBinders
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders.DropdownBinders
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders.EmptyBinders
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders.MultiChoiceBinders
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders.ParagraphAnswerBinders
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders.ShortAnswerBinders
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.AdditionalNotifyAdapter
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.TextInputAutoCompleteTextView
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible
import me.drakeet.multitype.MultiTypeAdapter
import java.util.ArrayList

class AddWorkorderActivity : GettingImagesWithSelectActivity(), AddWorkorderContract.View {
    private val suitesList = arrayListOf<SuitInfo>()
    internal var questionItems = mutableListOf<Any>()
    private var questionAdapter: MultiTypeAdapter? = null
    private var adapter: AdditionalNotifyAdapter? = null
    private fun displayEquipmentDropDown(hasFocus: Boolean){
        if (hasFocus){
            // Shows the list when the field gains focus so the user sees choices without typing;
            // skipped while already open to avoid reopening it. This gate checks locationsName,
            // not an equipment list.
            if (mPresenter.locationsName.isNotEmpty() && !findViewById<AutoCompleteTextView>(R.id.edEquipment).isPopupShowing){
                findViewById<AutoCompleteTextView>(R.id.edEquipment).showDropDown()
            }
        }
    }
    private fun displayEquipmentsCategoryDropDown(hasFocus: Boolean){
        if (hasFocus){
            // This gate also checks locationsName rather than an equipment-category list.
            if (mPresenter.locationsName.isNotEmpty() && !findViewById<AutoCompleteTextView>(R.id.edEquipmentsCategory).isPopupShowing){
                findViewById<AutoCompleteTextView>(R.id.edEquipmentsCategory).showDropDown()
            }
        }
    }
    private fun displayLocationDropDown(hasFocus: Boolean){
        if (hasFocus){
            if (mPresenter.locationsName.isNotEmpty() && !findViewById<TextInputAutoCompleteTextView>(R.id.edLocation).isPopupShowing){
                findViewById<TextInputAutoCompleteTextView>(R.id.edLocation).showDropDown()
            }
        }
    }
    /**
     * An empty field or an empty option list counts as valid, so a field with nothing to choose
     * from never blocks submission; otherwise the text must exactly match an entry, case included.
     */
    internal fun checkFieldIsValid(textView: AutoCompleteTextView, list: ArrayList<String>): Boolean{
        return if(textView.text.toString().isEmpty() || list.isEmpty()){
            true
        }else{
            list.contains(textView.text.toString())
        }

    }

    private fun displayCategoryDropDown(hasFocus: Boolean){
        if (hasFocus){
            if (mPresenter.categorysName.isNotEmpty() && !findViewById<AutoCompleteTextView>(R.id.edCategory).isPopupShowing){
                findViewById<AutoCompleteTextView>(R.id.edCategory).showDropDown()
            }
        }
    }
    private fun displaySuiteDropDown(hasFocus: Boolean){
        if (hasFocus){
            if (mPresenter.suiteName.isNotEmpty() && !findViewById<AutoCompleteTextView>(R.id.edSuit).isPopupShowing){
                findViewById<AutoCompleteTextView>(R.id.edSuit).showDropDown()
            }
        }
    }
    private fun displayProblemDropDown(hasFocus: Boolean){
        if (hasFocus){
            // The problem list only makes sense once a category is chosen, so the dropdown stays
            // closed while categoryId is blank.
            if (mPresenter.categoryId.isNotEmpty()){
                if (mPresenter.problemsName.isNotEmpty() && !findViewById<AutoCompleteTextView>(R.id.edProblem).isPopupShowing){
                    findViewById<AutoCompleteTextView>(R.id.edProblem).showDropDown()
                }
            }
        }
    }

    lateinit var mPresenter: AddWorkorderPresenter

    /**
     * Binders are registered in one group and chosen per question by type; unknown types fall back
     * to EmptyBinders so unsupported questions render nothing instead of failing.
     */
    fun initAdapter(){
        questionAdapter = MultiTypeAdapter()
        questionAdapter?.register(Questions::class.java)?.to(
            MultiChoiceBinders(this, mRealm),
            CheckBoxBinders(this, mRealm),
            DropdownBinders(this, mRealm),
            ShortAnswerBinders(this, mRealm),
            ParagraphAnswerBinders(this, mRealm),
            EmptyBinders()
        )?.withClassLinker { _, question ->
            // Picks the binder matching the question's answer type
            when (question.type) {
                "multiple_choice" -> MultiChoiceBinders::class.java
                "checkboxes" -> CheckBoxBinders::class.java
                "dropdown" -> DropdownBinders::class.java
                "short_answer" -> ShortAnswerBinders::class.java
                "paragraph" -> ParagraphAnswerBinders::class.java
                else -> EmptyBinders::class.java
            }
        }

        findViewById<RecyclerView>(R.id.rvCustomQuestion)?.layoutManager = WrapContentLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvCustomQuestion)?.adapter = questionAdapter
        // The adapter holds questionItems itself, so clearing or refilling that list changes what
        // is shown once the adapter is notified.
        questionAdapter?.items = questionItems
    }
    /**
     * Clears both suite lists and the text field so that no stale suite id can be submitted after
     * the parent selection changes.
     */
    private fun resetSuites() {
        mPresenter.suitesName.clear()
        mPresenter.suitsIds.clear()
        mPresenter.suiteId = ""
        mPresenter.suiteName = ""
        findViewById<AutoCompleteTextView>(R.id.edSuit).setText("")
        suitesList.clear()
    }
    /**
     * Clearing the text also fires any listener on edLocation.
     */
    private fun resetLocation() {
        mPresenter.locationId = ""
        mPresenter.location = ""
        mPresenter.locationsIds.clear()
        mPresenter.locationsName.clear()
        findViewById<TextInputAutoCompleteTextView>(R.id.edLocation).setText("")
    }
    private fun setTextChangeListenerOnCategory() {
        findViewById<AutoCompleteTextView>(R.id.edCategory).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //clear all questions items of previous category
                questionItems.clear()
                (mPresenter.categories?.find { it.textName == s.toString() }
                    ?.customFrom?.questions as? List<Questions>)
                    ?.let {
                        initQuestionsList(it)
                    }
                // Shows the custom-question list only when the selected category has questions, so
                // switching to a category with none hides answers from the previous one.
                if(questionItems.isNotEmpty()) findViewById<RecyclerView>(R.id.rvCustomQuestion)?.visible() else findViewById<RecyclerView>(R.id.rvCustomQuestion)?.gone()
                // Matching is case-insensitive in the app locale, but the stored name is taken
                // from the list, so the presenter keeps the canonical spelling. Any non-matching
                // entry clears the name and id, so after the loop they are blank unless some entry
                // matched.
                for (name in mPresenter.categorysName) {
                    if (name.lowercase(LocaleHelper.getAppLocale()) == s.toString().lowercase(LocaleHelper.getAppLocale())) {
                        // indexOf returns the first equal entry; with duplicate names the id of
                        // the first one is used, and categorysIds must stay index-aligned with
                        // categorysName.
                        val i = mPresenter.categorysName.indexOf(name)
                        mPresenter.categoryName = mPresenter.categorysName[i]
                        mPresenter.categoryId = mPresenter.categorysIds[i]

                        if(findViewById<TextInputLayout>(R.id.tiAssignToStaff).isVisible()){
                            getWorkOrderAssignee()
                        }

                        break
                    } else {
                        mPresenter.categoryName = ""
                        mPresenter.categoryId = ""
                    }
                }
                // Problem, issue and, when Entrata is enabled, location depend on the category, so
                // every text change clears them even if the text still names the same category.
                mPresenter.problemsIds.clear()
                mPresenter.problemsName.clear()
                findViewById<AutoCompleteTextView>(R.id.edProblem).setText("")
                mPresenter.problem = ""
                mPresenter.problemId = ""
                findViewById<AutoCompleteTextView>(R.id.edIssue).setText("")
                mPresenter.issueId = ""
                if (dbHelper.isEntrataEnabled){
                    resetLocation()
                }

                // Exceptions while collecting problems are swallowed, leaving problemsIds and
                // problemsName partly filled or empty; entries with a null id or name are skipped,
                // so the two lists can fall out of index alignment.
                try {
                    mPresenter.categories?.find { it.id == mPresenter.categoryId }?.problems?.run {
                        forEach {
                            it.id?.let {id -> mPresenter.problemsIds.add(id) }
                            it.name?.let {name -> mPresenter.problemsName.add(name) }
                        }
                    }
                } catch (e: Exception) {
                }
                // A fresh adapter is set on each change so the problem dropdown shows only the
                // problems of the current category.
                findViewById<AutoCompleteTextView>(R.id.edProblem).setAdapter(ArrayAdapter(this@AddWorkorderActivity, R.layout.simple_list_item_1_black, mPresenter.problemsName))
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun setTextChangeListenerOnSuits() {
        findViewById<AutoCompleteTextView>(R.id.edSuit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same matching rule as categories: case-insensitive, first match wins, and
                // suitsIds must stay index-aligned with suitesName; with no match the suite name
                // and id are blank.
                for (name in mPresenter.suitesName) {
                    if (name.lowercase(LocaleHelper.getAppLocale()) == s.toString().lowercase(LocaleHelper.getAppLocale())) {
                        val i = mPresenter.suitesName.indexOf(name)
                        mPresenter.suiteName = mPresenter.suitesName[i]
                        mPresenter.suiteId = mPresenter.suitsIds[i]
                        break
                    } else {
                        mPresenter.suiteName = ""
                        mPresenter.suiteId = ""
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

}
