/*
 * An Android screen that creates a marketplace post or, when started with the "isEdit" extra,
 * loads an existing post and saves changes to it. In edit mode getDetails fetches the post and
 * setDetails fills the fields and loads each server image into the photo lists inherited from
 * GettingImagesActivity, recording those Uris in serverImageUris. The send button goes through
 * onContentLoadStart, which runs sendRequest for a new post, or editPost for an edit. When the
 * edit succeeds and locally picked photos exist, editPost continues with addImagesNews and then
 * updateImageInNewsfeedItem. Outcomes are shown through showDialogAlert, whose OK button can set
 * RESULT_OK and finish the screen.
 */
package com.garlero.riseliving.ui.resident.community.marketplace

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.resizeByHeight
import com.garlero.riseliving.interfaces.OnBitmapLoadListener
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.newsfeed.NewsfeedItem
import com.garlero.riseliving.models.staff.CreateNewsRequest
import com.garlero.riseliving.models.staff.CreateNewsResponse
import com.garlero.riseliving.models.staff.details.NewsDetailsResponse
import com.garlero.riseliving.models.staff.newsfeed.AddImagesNewsRequest
import com.garlero.riseliving.models.staff.newsfeed.AddImagesNewsResponse
import com.garlero.riseliving.models.staff.newsfeed.EditNewsRequest
import com.garlero.riseliving.models.staff.newsfeed.EditNewsResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.resident.helper.GettingImagesActivity
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.ViewUtil

import javax.inject.Inject

import kotlin.concurrent.thread

import org.jetbrains.anko.alert

import retrofit2.Call

import timber.log.Timber

class NewPostMarketplace : GettingImagesActivity() {

    companion object {
        const val TAG = "newPostMarketplaceLog"
    }

    /**
     * Both fields are assigned from App.appComponent in onCreate, so nothing may read them before
     * onCreate has run.
     */
    @Inject
    lateinit var request: CreateNewsRequest
    lateinit var serverAPI: ServerAPI

    var category = 3
    // Uris of the images that were loaded from the server for the post being edited
    private val serverImageUris = HashSet<Any?>()

    /**
     * The layout must be set before initUi, which looks up views, and serverAPI must be set before
     * initUi because edit mode calls getDetails from there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marketplace_new_post)
        serverAPI = App.appComponent.getServerAPI()
        request = App.appComponent.createNewsRequest()
        initUi()
    }

    /**
     * A screen view is logged on every resume, under the resident or the staff name depending on
     * the current user.
     */
    override fun onResume() {
        super.onResume()
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentNewPostMarketplace)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffNewPostMarketplace)
        }
    }

    override fun initUi() {
        // Staff users close the screen directly, while residents go through onBackPressed.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            if (!dataManager.isResident()) {
                finish()
            } else {
                onBackPressed()
            }
        }
        findViewById<ImageView>(R.id.ivSend).setOnClickListener {
            onContentLoadStart()
        }

        findViewById<ImageView>(R.id.ivCamera).setOnClickListener {
            showDialogSourceImage()
        }


        findViewById<EditText>(R.id.edDescription).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only the send icon's tint changes: a non-empty description gives dividerColor and an
            // empty one gives dividerListsGrey. Sending is not blocked here; onContentLoadStart
            // does the checks.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val edText = findViewById<EditText>(R.id.edDescription)
                if (edText.text.toString().isNotEmpty()) {
                    findViewById<ImageView>(R.id.ivSend).setColorFilter(ContextCompat.getColor(this@NewPostMarketplace, R.color.dividerColor))
                } else {
                    findViewById<ImageView>(R.id.ivSend).setColorFilter(ContextCompat.getColor(this@NewPostMarketplace, R.color.dividerListsGrey))
                }
            }

        })

        // The post details are fetched only when the "news" service category is accessible, but
        // the edit title is shown either way.
        if (intent.getBooleanExtra("isEdit", false)) {
            if(isServiceCategoryAccess("news")) {
                getDetails()
            }
            findViewById<TextView>(R.id.tvTitle).text = getString(R.string.edit_post)
        } else {
            findViewById<TextView>(R.id.tvTitle).text = getString(R.string.common_new_post)
        }
        initPhotoAdapter()
    }



    /**
     * Uses the "service_id" extra as the post id. A 200 response goes to setDetails; any other
     * code shows the response message, and a failure shows the error message if there is one.
     */
    fun getDetails() {
        val request = App.appComponent.getNewsDetailsRequest()
        request.newsId = intent.getStringExtra("service_id")
        showProgress(false)
        val call = serverAPI.getNewsDetails(request)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<NewsDetailsResponse?> {
            override fun onFailure(call: Call<NewsDetailsResponse?>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                errorModel?.msg?.let { showDialogAlert(it, getString(R.string.common_alert)) }
                hideProgress()
            }

            override fun onResponse(response: NewsDetailsResponse?) {
                hideProgress()
                if (response?.code == 200) {
                    setDetails(response)
                } else {
                    response?.message?.let { showDialogAlert(it, getString(R.string.common_alert)) }
                }
            }

        })
    }

    /**
     * Text fields are filled only when result is present. With no images the progress is hidden
     * and the method returns. Otherwise the images are kept in imagesOnService and each is loaded
     * from the base URL plus its relative url.
     */
    fun setDetails(newsDetailsResponse: NewsDetailsResponse) {
        if (newsDetailsResponse.result != null ) {
            findViewById<EditText>(R.id.etTitle).setText(newsDetailsResponse.result?.title)
            findViewById<EditText>(R.id.etPrice).setText(newsDetailsResponse.result?.price)
            findViewById<EditText>(R.id.edDescription).setText(newsDetailsResponse.result?.content)
        }
        if (newsDetailsResponse.result?.images == null || (newsDetailsResponse.result?.images?.isNullOrEmpty() == true)) {
            hideProgress()
            return
        }
        newsDetailsResponse.result?.images?.let { images ->
            imagesOnService = images
            images.forEachIndexed { index, image ->
                ImageLoader.loadBitmapWithListener(getBaseUrl() + image.url, 0, 0, false, object : OnBitmapLoadListener {
                    override fun onBitmapSuccess(resource: Bitmap) {
                        try {
                            photoListUri.add(ViewUtil.getImageUri(applicationContext, resource).also { serverImageUris.add(it) })
                        } catch (e: Exception) {
                        }
                        try {
                            photoListSmallUri.add(ViewUtil.getImageUri(applicationContext, resource.resizeByHeight(200)))
                        } catch (e: Exception) {
                        }
                        // The new thumbnail is the last element of photoListSmallUri, so its index
                        // is size - 1.
                        adapterPhoto?.notifyItemInserted(photoListSmallUri.size - 1)
                        // the progress stays until the last image has been loaded
                        if (index == images.size - 1) hideProgress()
                    }
                })

            }
        }
    }

    /**
     * Fills the injected CreateNewsRequest from the fields and dataManager. Fields from
     * dataManager are copied only when non-null, so a missing value leaves whatever the request
     * already held. userId is used for both users_id and notifyId.
     */
    private fun sendRequest() {

        request.title = findViewById<EditText>(R.id.etTitle).text.toString()
        request.content = findViewById<EditText>(R.id.edDescription).text.toString()
        // All photos, picked or otherwise, are serialized through
        // ViewUtil.prepareSerializedBitmaps.
        request.images = ViewUtil.prepareSerializedBitmaps(photoListUri, applicationContext, this)
        request.category = 3
        dataManager.token?.let { request.token = it }
        dataManager.propertyId?.let { request.property_id = it }
        dataManager.userId?.let {
            request.users_id = it
            request.notifyId = it
        }
        request.user_type_id = 4
        dataManager.firstName?.let { request.firstname = it }
        dataManager.lastName?.let { request.lastname = it }
        // The price is parsed as a float; onContentLoadStart checks that it reads as one before
        // this runs.
        request.price = findViewById<EditText>(R.id.etPrice).text.toString().toFloat()
        request.servicesCategoryId = "578738bc61f925afa18240c6"

        val call = serverAPI.createNews(request)
        // A failure hides the progress and toasts the error message; exceptions from the toast are
        // ignored. A response with a message shows it with isAlert false, so pressing OK finishes
        // the screen. A response without a message only hides the progress.
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<CreateNewsResponse> {
            override fun onFailure(call: Call<CreateNewsResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                hideProgress()
                errorModel?.let { todo ->
                    try {
                        todo.msg?.let {
                            Toast.makeText(this@NewPostMarketplace, it, Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onResponse(response: CreateNewsResponse?) {
                hideProgress()
                response?.message?.let {
                    showDialogAlert(it, getString(R.string.common_alert), false)
                }
            }

        })
    }

    /**
     * Nothing is shown if the activity is already finishing. On OK, isMarketPlaceEdit sets
     * RESULT_OK and a false isAlert finishes the activity. For example, addImagesNews passes
     * (false, true), so OK returns RESULT_OK and closes the screen.
     */
    fun showDialogAlert(alertText: String, title: String, isAlert: Boolean, isMarketPlaceEdit: Boolean = false) {
        if(!isFinishing) {
            alert(alertText, title) {
                positiveButton(android.R.string.ok) {
                    if (isMarketPlaceEdit) {
                        setResult(Activity.RESULT_OK)
                    }
                    if (!isAlert) {
                        finish()
                    }
                }
            }.show()
        }
    }

    /**
     * Unlike sendRequest, the credentials come from the "loginData" shared preferences, defaulting
     * to "". The price is sent as the raw text, with no number check.
     */
    private fun editPost() {

        showProgress(false)
        Timber.d("photoListUri.size : ${photoListUri.size}")

        val share = getSharedPreferences("loginData", 0)
        val request = EditNewsRequest()
        request.title = findViewById<EditText>(R.id.etTitle).text.toString()
        request.price = findViewById<EditText>(R.id.etPrice).text.toString()

        request.content = findViewById<EditText>(R.id.edDescription).text.toString()
        request.newsId = intent.getStringExtra("service_id")
        request.category = 3
        request.token  = share.getString("token", "")
        request.propertyId  = share.getString("property_id", "")
        request.usersId = share.getString("users_id", "")
        // Images removed while editing are reported in the same request as the text changes.
        request.deletedImages = deletedImages
        val call = serverAPI.editNews(request)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<EditNewsResponse> {
            override fun onResponse(response: EditNewsResponse?) {
                // Example: a post with 2 server images plus 1 newly picked photo has one Uri
                // outside serverImageUris, so addImagesNews runs. With no new photos the result is
                // RESULT_OK and the screen goes back at once.
                if (response?.code != null && response.code == 200) {
                    // new images are uploaded separately once the post itself is edited
                    if (photoListUri.any { it !in serverImageUris })  addImagesNews() else {
                        hideProgress()
                        setResult(Activity.RESULT_OK)
                        onBackPressed()
                    }
                } else {
                    hideProgress()
                    showDialogAlert("${response?.code} : ${getString(R.string.common_server_error)}", getString(R.string.error), false)
                }

            }

            // A failed edit only hides the progress; no message is shown here.
            override fun onFailure(call: Call<EditNewsResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                hideProgress()
            }

        })
    }

    /**
     * Uploads only the Uris that were not loaded from the server, so images the post already has
     * are not sent again.
     */
    fun addImagesNews() {
        val request = AddImagesNewsRequest()
        request.newsId = intent.getStringExtra("service_id")
        request.images = ViewUtil.prepareSerializedBitmaps(ArrayList(photoListUri.filterNot { it in serverImageUris }), applicationContext, this)

        val call = serverAPI.addImagesNews(request)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddImagesNewsResponse> {
            override fun onFailure(call: Call<AddImagesNewsResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                hideProgress()
                displayErrorFromErrorModel(errorModel)
            }

            override fun onResponse(response: AddImagesNewsResponse?) {
                hideProgress()
                if (response?.code != null && response.code == 200) {
                    // Passing true for isMarketPlaceEdit makes OK return RESULT_OK before the
                    // screen finishes.
                    showDialogAlert(getString(R.string.market_place_edited), getString(R.string.common_alert), false, true)
                    // Only the first image of the response is added to the cached newsfeed item.
                    updateImageInNewsfeedItem(response.data?.images?.get(0))
                } else {
                    showDialogAlert(getString(R.string.common_server_error), getString(R.string.common_alert))
                }
            }

        })
    }



    /**
     * Looks up the cached NewsfeedItem whose id equals the "service_id" extra and does nothing if
     * none exists. copyFromRealm gives an unmanaged copy, which can be changed outside a Realm
     * transaction before dbHelper saves it.
     */
    fun updateImageInNewsfeedItem(image: Image?) {
        Timber.d("updateOneItem ${image?.url}")
        val item = mRealm.where(NewsfeedItem::class.java).equalTo("id",  intent.getStringExtra("service_id")).findFirst()
        item?.let { item2 ->
            val editItem = mRealm.copyFromRealm(item2)
            editItem?.images?.add(image)
            dbHelper.saveObjectToDB(editItem)
        }
    }


    /**
     * Hides the keyboard and does nothing further when checkConnection returns false. Edit mode
     * skips the field checks that a new post must pass. Both network paths start on a new thread
     * after the progress is shown.
     */
    override fun onContentLoadStart() {
        hideKeyboard()
        if (checkConnection()) {
            if (intent.getBooleanExtra("isEdit", false)) {
                showProgress(false)
                thread {
                    editPost()
                }

            } else {

                // A new post needs title, a price that reads as a number and description; photos
                // are optional.
                if (findViewById<EditText>(R.id.etPrice).text.toString().toFloatOrNull() != null && findViewById<EditText>(R.id.etTitle).text.isNotEmpty() && findViewById<EditText>(R.id.edDescription).text.isNotEmpty()) {
                    showProgress(false)
                    thread {
                        sendRequest()
                    }
                } else {
                    showDialogAlert(resources.getString(R.string.common_field_validator), getString(R.string.common_alert))
                }
            }
        }
    }
}
