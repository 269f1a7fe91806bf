/*
 * Loads one class by the id in the launching intent and fills the screen once the answer arrives.
 * The progress bar is shown for the request and hidden on both success and failure.
 */
package com.garlero.riseliving.ui.resident.burbank.details

import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.burbank.ClassesLifeStartItem
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.burbank.list.BurbankAPI
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.visible
import retrofit2.Call

/**
 * One fitness class (extra "itemId"): its name, start and instructor.
 */
class ClassDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_details)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        getDetails()
    }

    private fun getDetails() {
        findViewById<ProgressBar>(R.id.progressBar).visible()
        // BurbankAPI.create builds a new Retrofit client just for this call, and the id is taken
        // directly from the "itemId" extra.
        val call = BurbankAPI.create(this).getClassDetails(intent.getStringExtra("itemId"))
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<ClassesLifeStartItem> {
            override fun onResponse(response: ClassesLifeStartItem?) {
                findViewById<ProgressBar>(R.id.progressBar).gone()
                // A null body only hides the progress bar and leaves the views as they were laid
                // out.
                response ?: return
                findViewById<TextView>(R.id.tvTitle).text = response.name
                // start is reformatted from the yyyy-MM-dd'T'HH:mm:ss.SSS pattern to weekday,
                // month, day and 12-hour time. A null start leaves the text empty.
                findViewById<TextView>(R.id.tvTime).text = response.start?.let {
                    TimeUtil.convertFormatToFormatWithoutAnyTimezones("yyyy-MM-dd'T'HH:mm:ss.SSS", "EEE MMM d, h:mm a", it)
                }
                // The instructor text goes through ViewUtil.loadHtmlData rather than a plain text
                // assignment.
                ViewUtil.loadHtmlData(findViewById(R.id.tvInstructor), response.instructor)
            }

            override fun onFailure(call: Call<ClassesLifeStartItem>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                findViewById<ProgressBar>(R.id.progressBar).gone()
                // The base activity turns the error model into the message the user sees.
                displayErrorFromErrorModel(errorModel)
            }
        })
    }
}
