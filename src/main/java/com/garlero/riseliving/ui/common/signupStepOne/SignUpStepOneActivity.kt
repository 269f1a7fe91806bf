/*
 * Runs the first sign-up screen, where the user picks a property and then one of its units. On
 * creation it loads the properties into an autocomplete field. Picking a property, or the single
 * one offered, either blocks sign-up with a dialog for integrated properties or fetches that
 * property's units into a second autocomplete. Rx text streams check both field lengths and light
 * up the Next button. Text watchers and item clicks keep propertyId and unitId in step with the
 * fields, and Next hands both ids to the second step.
 */
package com.garlero.riseliving.ui.common.signupStepOne

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.PropertiesRequest
import com.garlero.riseliving.models.staff.PropertiesResponse
import com.garlero.riseliving.models.staff.UnitsListResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivityWithBackground
import com.garlero.riseliving.ui.common.signupStepTwo.SignUpStepTwoActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.visible
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_sign_up_step_one.*
import org.jetbrains.anko.alert
import retrofit2.Call

@Suppress("DEPRECATION")
class SignUpStepOneActivity : BaseActivityWithBackground() {

  @Inject
  lateinit var serverAPI: ServerAPI

  private var propertiesRequest = PropertiesRequest()
  /**
   * Property names and ids are appended in the same loop over the response, and the property item
   * click reads the name list, the id list and propertyList at the same index.
   */
  var propertyListName = ArrayList<String>()
  var propertyListId = ArrayList<String>()
  var propertyList = ArrayList<PropertiesResponse.Result>()
  /**
   * Holds the latest combined value from the two length checks; only the Next click reads it.
   */
  var isAllValid: Boolean = false
  var selectedProperty = PropertiesResponse.Result()
  /**
   * Both short-number lists are rebuilt from unitListNumber on each unit fetch and used only to
   * lower the autocomplete threshold.
   */
  var twoCharUnitNumbers = ArrayList<String>()
  var oneCharUnitNumbers = ArrayList<String>()
  /**
   * Unit numbers and ids are added in one loop, and a unit pick looks up the id at the number's
   * index.
   */
  var unitListNumber = ArrayList<String>()
  var unitListId = ArrayList<String>()
  /**
   * An empty value means nothing has been picked; Next alerts until both ids are set.
   */
  var propertyId: String = ""
  var unitId: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_sign_up_step_one)

    // The API comes from the app component here rather than through field injection.
    serverAPI = App.appComponent.getServerAPI()

    initUi()
    getProperties()

    etUnitNumber.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Any keystroke cancels a previous unit pick, so unitId is only ever set by choosing a
        // dropdown row.
        unitId = ""

        // The field length decides the list, so a one-character completion list is used only when
        // the field holds a single character and it matches a one-character unit exactly;
        // otherwise the full list with threshold 3 applies.
        if (s.length == 1 && oneCharUnitNumbers.any { it.equals(etUnitNumber.text.toString(), true) }) {
          // With units "A", "B", "12" and "101", typing "a" matches "A" ignoring case, so the
          // dropdown shows only "A" and "B" and opens after one character.
          updateArrayAdapter(1, oneCharUnitNumbers)
        } else if (s.length == 2 && twoCharUnitNumbers.any { it.equals(etUnitNumber.text.toString(), true) }) {
          updateArrayAdapter(2, twoCharUnitNumbers)
        } else {
          updateArrayAdapter(3, unitListNumber)
        }
      }
    })

    etProperty.onItemClickListener = object : AdapterView.OnItemClickListener {
      override fun onItemClick(p0: AdapterView<*>, p1: View?, position: Int, id: Long) {
        // The row text is looked up in the name list because the position is within the filtered
        // dropdown, not within propertyList.
        val currentItem = p0.getItemAtPosition(position) as String
        val index = propertyListName.indexOf(currentItem)
        selectedProperty = propertyList[index]
        populatePropertyField(propertyListId[index])
      }
    }

    etUnitNumber.onItemClickListener = object : AdapterView.OnItemClickListener {
      override fun onItemClick(p0: AdapterView<*>, p1: View?, position: Int, id: Long) {
        // The id is found by the field's exact text, so the match is case-sensitive against
        // unitListNumber.
        unitId = unitListId[unitListNumber.indexOf(etUnitNumber.text.toString())]
      }
    }

    adjustUIForTargets()

    changeBackground(mainLayout)
  }

  override fun onResume() {
    super.onResume()

    sendFirebaseAnalyticsScreenView(analyticsNames.signUpStepOne)
  }

  override fun setContentView(layoutResID: Int) {
    super.setContentView(layoutResID)

    // The background is reapplied whenever a layout is set, as well as at the end of onCreate.
    changeBackground(mainLayout)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Any result from a started screen, including step two's request 1022, closes this one once
    // the data manager reports the user active.
    if (dataManager.isActive == true) {
      finish()
    }
  }

  override fun initUi() {
    tilUnitWrapper.hint = String.format(getString(R.string.common_select_unit), BaseUtil.getUnitString(this))
    tvUnitNumberError.text = String.format(getString(R.string.units_invalid_unit_number), BaseUtil.getUnitString(this))

    ivBack.setOnClickListener {
      onBackPressed()
    }

    //Initial state of Next Button
    btnNext.isActivated = false
    // An alpha of 50 out of 255 only dims the button; it still takes clicks and explains which
    // check failed.
    btnNext.background.alpha = 50
    btnNext.setOnClickListener {
      // Checks run in order: the field lengths, then a picked property, then a picked unit.
      if (isAllValid) {
        if (propertyId.isNotEmpty()) {
          if (unitId.isNotEmpty()) {
            val intent = Intent(applicationContext, SignUpStepTwoActivity::class.java)
            intent.putExtra("propertyId", propertyId)
            intent.putExtra("unitId", unitId)
            startActivityForResult(intent, 1022)
          } else {
            showDialogAlert(String.format(getString(R.string.units_invalid_unit_number), BaseUtil.getUnitString(this@SignUpStepOneActivity)), resources.getString(R.string.common_alert))
          }
        } else {
          showDialogAlert(resources.getString(R.string.common_invalid_property), resources.getString(R.string.common_alert))
        }
      } else {
        showDialogAlert(resources.getString(R.string.common_field_validator), resources.getString(R.string.common_alert))
      }
    }

    // skip(1) drops the value textChanges sends on subscribe, so error views appear only after the
    // user edits. A property needs at least 2 characters.
    val propertyValid = RxTextView.textChanges(etProperty)
        .skip(1)
        .map { text ->
          text.length >= 2
        }

    // A unit passes with any non-empty text; the real choice is enforced through unitId.
    val unitValid = RxTextView.textChanges(etUnitNumber)
        .skip(1)
        .map { text ->
          text.length > 0
        }

    val combObservable = BiFunction<Boolean, Boolean, Boolean> { isProperty, isUnit ->
      isProperty && isUnit
    }

    val propertyValidSub = propertyValid.subscribe { isValid ->
      changeValidationErrorViews(isValid, ivPropertyStatusIcon, vPropertyLine, tvPropertyError)
    }

    val unitValidSub = unitValid.subscribe { isValid ->
      changeValidationErrorViews(isValid, ivUnitNumberStatusIcon, vUnitNumberLine, tvUnitNumberError)
    }

    // combineLatest emits only after both fields have been edited once, so the button stays dim
    // until then.
    val allTimeValid = Observable.combineLatest(
        propertyValid,
        unitValid,
        combObservable
    )

    val disposableValid = allTimeValid.subscribeWith(object : DisposableObserver<Boolean>() {
      override fun onNext(t: Boolean) {
        this@SignUpStepOneActivity.isAllValid = t

        if (isAllValid) {
          btnNext.isActivated = true
          btnNext.background.alpha = 255
        } else {
          btnNext.isActivated = false
          btnNext.background.alpha = 50
        }
      }

      override fun onComplete() {
      }

      override fun onError(e: Throwable) {
      }
    })

    // The combined observer and both per-field subscriptions are handed to rxAddSubscription.
    rxAddSubscription(disposableValid)
    rxAddSubscription(propertyValidSub)
    rxAddSubscription(unitValidSub)

    setBackGround()
  }

  private fun setPropertyTextChangeListener() {
    etProperty.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Editing the property text drops the current pick, so propertyId is set again only by
        // choosing a row or by the single-property path.
        propertyId = ""
        selectedProperty = PropertiesResponse.Result()
        tilPropertyNameWrapper.hint = resources.getString(R.string.user_enter_property_name)

      }
    })
  }

  private fun populatePropertyField(selectedPropertyId: String) {
    // Only a true result blocks sign-up; a null custom message falls back to the generic
    // integration text.
    if (selectedProperty.isUserIntegratedProperty() == true) {
      hideKeyboard(etProperty)
      showIntegratePropertyDialog(selectedProperty.getSignUpIntegrationCustomMessage() ?: resources.getString(R.string.user_integration_signup_error))
      // Leaving propertyId empty makes Next show the invalid-property alert.
      propertyId = ""
      tilPropertyNameWrapper.hint = resources.getString(R.string.user_enter_property_name)
    } else {
      propertyId = selectedPropertyId
      unitId = ""
      // Clearing the text also fires the unit watcher, and the unit list is then refetched for the
      // new property.
      etUnitNumber.text.clear()
      getUnitForProperty(propertyId)
      tilPropertyNameWrapper.hint = resources.getString(R.string.user_signup_property_name)
    }
  }

  /**
   * The status icon is shown on the first check. After that, green marks and red marks switch the
   * line color, icon and error text together.
   */
  private fun changeValidationErrorViews(valid: Boolean, ivStatusIcon: ImageView, vBottomLine: View, tvError: TextView) {
    ivStatusIcon.visible()

    if (valid) {
      vBottomLine.setBackgroundColor(ContextCompat.getColor(this, android.R.color.holo_green_dark))
      tvError.gone()
      ivStatusIcon.setImageResource(R.drawable.vector_ic_done)
      ivStatusIcon.setColorFilter(ContextCompat.getColor(this, android.R.color.white))
    } else {
      vBottomLine.setBackgroundColor(ContextCompat.getColor(this, android.R.color.holo_red_dark))
      tvError.visible()
      ivStatusIcon.setImageResource(R.drawable.ic_close_white)
      ivStatusIcon.setColorFilter(ContextCompat.getColor(this, android.R.color.holo_red_dark))
    }
  }

  /**
   * Call API to get properties.
   */
  private fun getProperties() {
    showProgress()
    // The request carries the app's bundle identifier before the call is built.
    propertiesRequest.setBundleIdentifier(BaseUtil.getBundleIdentifier())
    val call = serverAPI.getProperties(propertiesRequest)
    ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<PropertiesResponse> {
      override fun onResponse(propertiesResponse: PropertiesResponse?) {
        hideProgress()
        // Only a response whose code is 200 fills the lists; anything else shows the generic
        // error.
        if (propertiesResponse?.getCode() != null && propertiesResponse.getCode() == 200) {
          propertiesResponse.getResult()?.let { result ->
            propertyList = result as ArrayList<PropertiesResponse.Result>
            result.forEach {
              it.getName()?.let {
                propertyListName.add(it)
              }

              it.getId()?.let {
                propertyListId.add(it)
              }
            }
          }

          val adapter = ArrayAdapter(
              applicationContext,
              R.layout.simple_list_item_1_black,
              propertyListName
          )

          etProperty.setAdapter(adapter)

          // With exactly one property it is preselected and the field is locked. The input type,
          // key listener and focus are all removed before the units load.
          if (propertyListId.size == 1) {
            selectedProperty = propertyList[0]
            etProperty.setText(propertyListName[0])
            hideKeyboard(etProperty)
            tilPropertyNameWrapper.isClickable = false
            etProperty.inputType = InputType.TYPE_NULL
            etProperty.isCursorVisible = false
            etProperty.keyListener = null
            etProperty.isFocusable = false
            populatePropertyField(propertyListId[0])
          }

          // The watcher is attached only after the automatic setText above. Otherwise that setText
          // would at once clear the propertyId it had just set.
          setPropertyTextChangeListener()
        } else {
          showDialogAlert(getString(R.string.common_unexpected_error), getString(R.string.common_alert))
        }
      }

      override fun onFailure(call: Call<PropertiesResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
        hideProgress()
        showDialogAlert(errorModel?.msg, getString(R.string.common_alert))
      }
    })
  }

  /**
   * Get unit list for the selected property.
   */
  private fun getUnitForProperty(propertyId: String) {
    val options = HashMap<String, Any>()
    // Both flags go to the unit list query along with the single property id.
    options["is_sign_up_list"] = true
    options["skip_pagination"] = true
    val property = ArrayList<String>()
    property.add(propertyId)
    val call = serverAPI.getUnitList(options, property)
    ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<UnitsListResponse> {
      override fun onResponse(unitsListResponse: UnitsListResponse?) {
        // The lists are emptied first, so choosing another property replaces the units instead of
        // adding to them.
        unitListNumber.clear()
        unitListId.clear()
        unitsListResponse?.result?.let { result ->
          result.forEach {
            it.unitNumber?.let { unitListNumber.add(it) }
            it.id?.let { unitListId.add(it) }
          }

          // For units "1", "12", "A" and "101", this gives ["1", "A"] here and ["12"] below.
          oneCharUnitNumbers = unitListNumber.filter { it.length == 1 }.toCollection(ArrayList())

          twoCharUnitNumbers = unitListNumber.filter { it.length == 2 }.toCollection(ArrayList())

          val adapter = ArrayAdapter(
              applicationContext,
              R.layout.simple_list_item_1_black,
              ArrayList(unitListNumber)
          )

          etUnitNumber.setAdapter(adapter)
        } ?: run {
          showDialogAlert(getString(R.string.common_unexpected_error), getString(R.string.common_alert))
        }
      }

      // Failures show nothing and leave the unit lists as they were.
      override fun onFailure(call: Call<UnitsListResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {}
    })
  }

  /**
   * This does nothing until a unit fetch has set an adapter. The new threshold, such as 3, is the
   * number of characters typed before the dropdown opens.
   */
  fun updateArrayAdapter(threshold: Int, list: ArrayList<String>) {
    etUnitNumber.adapter?.let { adapter ->
      (adapter as ArrayAdapter<String>).apply {
        clear()
        addAll(ArrayList(list))
        notifyDataSetChanged()
      }
      etUnitNumber.threshold = threshold
    }
  }

  private fun adjustUIForTargets() {
    // Both autocomplete fields get white text with a lighter hint color.
    etProperty.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
    etProperty.setHintTextColor(ContextCompat.getColor(applicationContext, R.color.whiteActive))

    etUnitNumber.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
    etUnitNumber.setHintTextColor(ContextCompat.getColor(applicationContext, R.color.whiteActive))
  }

  /**
   * Show a non-cancelable alert for an integrated property; OK leaves the screen.
   */
  private fun showIntegratePropertyDialog(alertText: String) {
    try {
      // The only button closes the dialog and goes back, so an integrated property cannot move on
      // from this screen.
      alert(alertText, "") {
        positiveButton(R.string.common_ok) {
          it.dismiss()
          onBackPressed()
        }
      }.apply {
        // The dialog is shown only while the activity is not finishing. It cannot be cancelled by
        // touching outside or by back.
        if (!isFinishing) {
          show().apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
          }
        }
      }
    } catch (e: Exception) {
      // Any exception while building or showing the dialog is printed and the screen stays as it
      // is.
      e.printStackTrace()
    }
  }
}
