/*
 * Shows the resident's work orders in up to two tabs, normal and emergency, chosen from feature
 * slugs and property settings stored locally, and starts the screen for adding a work order.
 * onCreate starts the disclaimer request, then sets up the toolbar and buttons, and then builds
 * the pager. When the disclaimer response arrives, it fills disclaimer and showDisclaimer. If the
 * opening intent asked for it, the response also opens the add flow. That flow shows the
 * disclaimer dialog first when showDisclaimer is set, otherwise it goes straight to
 * AddWorkorderActivity. A RESULT_OK from that activity makes every tab reload.
 */
package com.garlero.riseliving.ui.resident.workorders

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.workorder.GetDisclaimerRequest
import com.garlero.riseliving.models.resident.workorder.GetDisclaimerResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.AddWorkorderActivity
import com.garlero.riseliving.ui.resident.workorders.workorderList.WorkordersResidentFragment
import com.garlero.riseliving.utils.AnimUtil
import kotlinx.android.synthetic.main.activity_workorders_resident.*
import kotlinx.android.synthetic.main.dialog_add_new_workorder.view.*
import retrofit2.Call

class WorkordersActivity : BaseActivity() {

    /**
     * Created at construction, but it stays empty until initAdapter adds the fragments.
     */
    var adapter: WorkorderPagerAdapter =
        WorkorderPagerAdapter(supportFragmentManager, this)

    /**
     * These three flags stay at their defaults, an empty text and false, until a 200 response or
     * the intent sets them, so an add tap before the response skips the dialog.
     */
    var disclaimer : String = ""
    var showCreateWorkOrder : Boolean = false
    var showDisclaimer : Boolean = false

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback { result ->
        if(result.resultCode == Activity.RESULT_OK){
            adapter.notifyItems()
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workorders_resident)

        // The callback reads showCreateWorkOrder, which initAdapter sets from the intent, so it
        // depends on initAdapter having run before the response is handled.
        fetchDisclaimer()

        initUi()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentWorkOrders)
    }

    fun initAdapter() {
        // Hidden by default and shown only when the normal tab exists, which matches the page
        // listener showing it on page 0.
        btnAdd.gone()

        // Tabs are added in order: normal first when "nwo" exists, then emergency. If both are on
        // there are two pages, with type 1 at 0 and type 2 at 1. If only emergency is on, it sits
        // alone at position 0.
        if (dbHelper.getFeatureBySlugFromDB("nwo") != null) {
            btnAdd.visible()
            val fragment = WorkordersResidentFragment()
            val bundle = Bundle()
            bundle.putInt("workorder_type", 1)
            fragment.arguments = bundle
            adapter.addFragment(fragment)
        }

        // The emergency tab needs both the "ewo" feature and enableEmergencyWorkOrders set to
        // true; null settings count as disabled.
        if (dbHelper.getFeatureBySlugFromDB("ewo") != null) {
            val data = dbHelper.getValidateSettingPropertyData()
            if (data?.enableEmergencyWorkOrders == true) {
                val fragment = WorkordersResidentFragment()
                val bundle = Bundle()
                bundle.putInt("workorder_type", 2)
                fragment.arguments = bundle
                adapter.addFragment(fragment)
            } else {
                tlTabsType.gone()
                toolbar.title = getString(R.string.normal_work_orders)
            }
        } else {
            tlTabsType.gone()
            toolbar.title = getString(R.string.normal_work_orders)
        }
        // This covers the case where only the emergency tab exists: the tabs hide, but the toolbar
        // keeps its default title.
        if (adapter.count == 1) {
            tlTabsType.gone()
        }

        vpPager.adapter = adapter

        tlTabsType.setupWithViewPager(vpPager)

        // Opens the emergency page on request. With only one page, ViewPager clamps the index to
        // 0.
        if(intent.getBooleanExtra("is_add_ewo",false)){
            vpPager.currentItem = 1
        }

        vpPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The button shows on the first (normal) page, where initAdapter made it visible,
                // and hides on the others.
                if (position == 0) {
                    AnimUtil.showViewFromToBottom(btnAdd, true)
                } else {
                    AnimUtil.showViewFromToBottom(btnAdd, false)
                }
            }

        })

        tlTabsType?.setTabTextColors(
            ContextCompat.getColor(this, R.color.inactiveTabTextColor),
            ContextCompat.getColor(this, R.color.activeTabTextColor)
        )

        // The default false is overwritten only when the extra is present.
        if(intent.hasExtra("showCreateWorkOrder")){
            showCreateWorkOrder = intent.getBooleanExtra("showCreateWorkOrder",false)
        }
    }

    private fun fetchDisclaimer() {
        val serverAPI = App.appResidentComponent.getServerResidentAPI()

        val getDisclaimer = GetDisclaimerRequest()

        getDisclaimer.propertyId = dataManager.propertyId
        val call = serverAPI.getDisclaimerWorkOrder(getDisclaimer)
        ApiHelper.enqueueWithRetry(call, object :
            OnCallbackListener<GetDisclaimerResponse> {
            override fun onResponse(responseObject: GetDisclaimerResponse?) {
                responseObject?.let {
                    // Only code 200 changes state; any other code, a null body, or a failure
                    // leaves the defaults in place, so no dialog is shown.
                    when (it.code) {
                        200 -> {
                            it.result?.woDisclaimer?.let {
                                disclaimer = it
                            }
                            it.result?.showDisclaimer?.let {
                                showDisclaimer = it
                            }

                            // A deep-linked create request waits for the disclaimer state, so the
                            // dialog decision uses the fetched values.
                            if(showCreateWorkOrder){
                                addWorkOrder()
                            }
                        }
                    }
                }
            }

            override fun onFailure(
                call: Call<GetDisclaimerResponse>,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
            }
        })
    }

    override fun initUi() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        btnAdd.setOnClickListener {
            addWorkOrder()
        }
        ivEmergencyCall.setOnClickListener {
            runCall(dbHelper.getValidateSettingPropertyData()?.emergencyPhone)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call.
     * FLAG_ACTIVITY_NEW_TASK is set because the activity is started from the application context.
     * A null or empty number shows an alert instead.
     */
    internal fun runCall(number: String?) {
        if (number.isNullOrEmpty()) {
            showDialogAlert(
                getString(R.string.common_no_phone_number),
                getString(R.string.common_alert)
            )
        } else {
            val callIntent = Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:$number")
            )
            callIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ContextCompat.startActivity(applicationContext, callIntent, null)
        }
    }

    private fun addWorkOrder() {
        // The response can arrive after the activity has started finishing, and showing a dialog
        // then must be avoided.
        if(!isFinishing){

            if(showDisclaimer){
                val dialog: AlertDialog
                val builder = AlertDialog.Builder(this)
                val inflater = layoutInflater
                val dialogView = inflater.inflate(R.layout.dialog_add_new_workorder, nullParent)
                builder.setView(dialogView)
                dialog = builder.create()
                val tvDescription: TextView = dialogView.findViewById(R.id.tvDescription)
                tvDescription.text = disclaimer
                dialogView.btnBack.setOnClickListener {
                    dialog.dismiss()
                }
                // Only the acknowledge button goes on to the add screen; the back button just
                // closes the dialog.
                dialogView.btnUndarstand.setOnClickListener {
                    dialog.dismiss()
                    redirectToAddWorkOrderScreen()
                }
                // A transparent window lets the inflated layout's own background shape show
                // instead of the default dialog frame.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                if (!this.isFinishing) {
                    dialog.show()
                }
            }else{
                redirectToAddWorkOrderScreen()
            }

        }
    }

    fun redirectToAddWorkOrderScreen() {
        // The type matches the tab order from initAdapter. With "nwo" on, page 0 gives 1 and page
        // 1 gives 2.
        val bundle = Bundle()
        // If the "nwo" feature is off, only the emergency fragment exists at position 0, so the
        // type is 2 there.
        bundle.putInt("workorder_type", if (dbHelper.getFeatureBySlugFromDB("nwo") != null) vpPager.currentItem+1 else 2)
        val intent = Intent(this, AddWorkorderActivity::class.java)
        intent.putExtras(bundle)
        // Launching through resultLauncher lets a RESULT_OK reload every tab via notifyItems.
        resultLauncher.launch(intent)
    }


}
