/*
 * Runs a screen for writing a newsfeed post, either creating a new one or editing an existing one,
 * chosen by the "isEdit" intent extra. On creation it marks the title and description as required,
 * with their state tinting the send icon, and takes the API and request objects from the app
 * component. In edit mode it fetches the post and downloads its images into the photo lists that
 * come from the image-picking base class. Pressing send validates and then sends either a create
 * or an edit request. After a successful edit, any photo not downloaded from the server is
 * uploaded in a second call; serverImageUris is what tells existing images from newly picked ones.
 */
package com.garlero.riseliving.ui.resident.community.newsfeed

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler

import androidx.core.content.ContextCompat

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.interfaces.OnBitmapLoadListener
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.newsfeed.NewsfeedItem
import com.garlero.riseliving.models.staff.CreateNewsRequest
import com.garlero.riseliving.models.staff.CreateNewsResponse
import com.garlero.riseliving.models.staff.details.NewsDetailsRequest
import com.garlero.riseliving.models.staff.details.NewsDetailsResponse
import com.garlero.riseliving.models.staff.newsfeed.AddImagesNewsRequest
import com.garlero.riseliving.models.staff.newsfeed.AddImagesNewsResponse
import com.garlero.riseliving.models.staff.newsfeed.EditNewsRequest
import com.garlero.riseliving.models.staff.newsfeed.EditNewsResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.resident.community.newsfeedDetails.NewsDetailsResidentActivity
import com.garlero.riseliving.ui.resident.helper.GettingImagesActivity
import com.garlero.riseliving.ui.resident.helper.ValidationOnEmptyFieldsHelper
import com.garlero.riseliving.ui.resident.workorders.ValidationFieldItem
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.views.SnackbarUtil
import com.garlero.riseliving.resizeByHeight

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_newsfeed_new_post.*

import retrofit2.Call

class NewPostNewsfeed : GettingImagesActivity() {
    /**
     * Default category. In create mode the news_type extra overwrites it (0 gives 4, 1 gives 3,
     * any other value keeps 3). In edit mode setDetails replaces it with the server's category.
     */
    var category = 3
    private val validationFieldsHelper = ValidationOnEmptyFieldsHelper()
    private var validationFields = ArrayList<ValidationFieldItem>()
    // Uris of the images that were loaded from the server for the post being edited
    private val serverImageUris = HashSet<Any?>()
    @Inject
    lateinit var request: CreateNewsRequest
    @Inject
    lateinit var newsDetailsRequest: NewsDetailsRequest
    /**
     * Not injected. It is assigned in onCreate before initUi, so it is set before any request can
     * be sent.
     */
    lateinit var serverAPI: ServerAPI


    companion object {
        const val TAG = "newPostNewsfeedeLog"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newsfeed_new_post)
        // Both fields start as not valid (false) and carry the message to show and the id of the
        // view they check.
        validationFields.add(
            ValidationFieldItem(
                false,
                getString(R.string.please_enter_title),
                etTitle.id
            )
        )
        validationFields.add(
            ValidationFieldItem(
                false,
                getString(R.string.please_enter_description),
                edDescription.id
            )
        )
        validationFieldsHelper.init(validationFields, compositeDisposable)
        validationFieldsHelper.initRequiredFields(this, object : ValidationOnEmptyFieldsHelper.ValidationListener {
            override fun onValidationAction(allFieldsValid: Boolean) {
                // The tint is only a visual hint. onContentLoadStart runs the validation again
                // before sending.
                if (allFieldsValid){
                    ivSend.setColorFilter(ContextCompat.getColor(applicationContext, R.color.dividerColor))
                } else {
                    ivSend.setColorFilter(ContextCompat.getColor(applicationContext, R.color.dividerListsGrey))
                }
            }
        })
        // These assignments replace whatever injection put in the fields. They must run before
        // getDetails below, which reads newsDetailsRequest and serverAPI.
        serverAPI = App.appComponent.getServerAPI()
        newsDetailsRequest = App.appComponent.getNewsDetailsRequest()
        request = App.appComponent.createNewsRequest()


        initUi()
        // The progress shown here is hidden by getDetails' callbacks or by setDetails after the
        // last image arrives. Without "news" access nothing is fetched, but the header still reads
        // as an edit.
        if (intent.getBooleanExtra("isEdit",false)){
            if (isServiceCategoryAccess("news")) {
                showProgress()
                getDetails()
            }
            tvTitle.text = getString(R.string.edit_post)

        } else {

            when(intent.getIntExtra("news_type",0)){
                0 -> category = 4
                1 -> category = 3

            }
        }

    }

    override fun onResume() {
        super.onResume()
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentNewsFeedPost)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffNewsFeedPost)
        }
    }

    override fun initUi() {
        // Staff users finish the screen directly, while residents go through the normal back
        // handling.
        ivBack.setOnClickListener {
            if (!dataManager.isResident()){
                finish()
            }else {
                onBackPressed()
            }
        }
        ivCamera.setOnClickListener {
            showDialogSourceImage()
        }
        ivSend.setOnClickListener {
            onContentLoadStart()
        }
        initPhotoAdapter()
        loadInfoUser()
    }

    fun loadInfoUser() {
        tvUserName.text = dataManager.userName
        ViewUtil.loadAvatarImage(dataManager.avatar, dataManager.symbolName, ivAvatar, applicationContext,
            progressBarAvatar)

    }


    /**
     * Fills the shared injected request on each send. Fields guarded by let keep their earlier
     * value when the data manager returns null.
     */
    private fun addNewPost() {
        showProgress()
        request.category = category
        request.content = edDescription.text.toString()
        request.title = etTitle.text.toString()
        // In create mode serverImageUris is empty, so every picked photo is serialized into the
        // request.
        request.images = ViewUtil.prepareSerializedBitmaps(photoListUri, applicationContext, this)
        dataManager.token?.let { request.token = it }
        dataManager.propertyId?.let { request.property_id = it }
        dataManager.userId?.let {
            request.users_id = it
            request.notifyId = it
        }
        // The user type and service category id are fixed here whether the sender is a resident or
        // staff.
        request.user_type_id = 4
        dataManager.firstName?.let { request.firstname = it }
        dataManager.lastName?.let { request.lastname = it }
        request.servicesCategoryId = "5787389761f925afa18240c5"



        val call = serverAPI.createNews(request)
        // On success, the event is logged and the server message is shown. showDialogAlert with
        // false then closes the screen with RESULT_OK after 2 seconds. If the message is null, the
        // screen stays open.
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<CreateNewsResponse?> {
            override fun onResponse(response: CreateNewsResponse?) {
                hideProgress()
                communityPostFirebaseEvent()
                response?.message?.let { showDialogAlert(it, false) }
            }

            override fun onFailure(call: Call<CreateNewsResponse?>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                hideProgress()
                displayErrorFromErrorModel(errorModel)
            }

        })
    }

    private fun editPost() {
        showProgress()
        // A local request that shadows the injected create request field.
        val request = EditNewsRequest()
        request.title = etTitle.text.toString()
        request.content = edDescription.text.toString()
        request.newsId = intent.getStringExtra("service_id")
        request.category = category
        request.token = dataManager.token
        request.propertyId = dataManager.propertyId
        request.usersId = dataManager.userId
        request.deletedImages = deletedImages

        val call = serverAPI.editNews(request)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<EditNewsResponse?> {
            override fun onResponse(response: EditNewsResponse?) {
                hideProgress()
                if (response != null) {
                    when (response.code) {
                        200 -> {
                            // Example: the server returned 2 images and the user picked 1 more.
                            // photoListUri then holds 3 uris, one of them not in serverImageUris,
                            // so the upload runs. If the user only removed images, every uri is a
                            // server one and the screen closes with RESULT_OK.
                            if (photoListUri.any { it !in serverImageUris })
                                addImagesNews()
                            else {
                                setResult(RESULT_OK)
                                onBackPressed()
                            }
                        }
                        else -> {
                            response.message?.let { showDialogAlert(it, "Alert") }
                        }
                    }

                } else handleError()
            }

            override fun onFailure(
                call: Call<EditNewsResponse?>,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                hideProgress()
                handleError()
            }

        })

    }

    fun addImagesNews() {
        val request = AddImagesNewsRequest()
        request.newsId = intent.getStringExtra("service_id")
        // Only uris not downloaded from the server are sent. The filtered list is wrapped in an
        // ArrayList for the serializer.
        request.images = ViewUtil.prepareSerializedBitmaps(ArrayList(photoListUri.filterNot { it in serverImageUris }), applicationContext, this)
        val call = serverAPI.addImagesNews(request)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddImagesNewsResponse?> {
            override fun onResponse(response: AddImagesNewsResponse?) {
                hideProgress()
                if (response != null) {
                    when (response.code) {
                        200 -> {
                            // Only the first image returned by the server is added to the cached
                            // newsfeed item.
                            val image = response.data?.images?.get(0)
                            updateImageInNewsfeedItem(image)
                            val bundle = Bundle().also {
                                it.putString("service_id", intent.getStringExtra("service_id"))
                            }
                            // Opens the details screen for the same post id instead of returning a
                            // result to the caller.
                            BaseUtil.startActivityForBackToBackBackStack(
                                applicationContext,
                                NewsDetailsResidentActivity::class.java, bundle)

                        }
                        else -> {
                            showDialogAlert(response.message.toString(), getString(R.string.common_alert))
                        }
                    }
                } else handleError()
            }

            override fun onFailure(
                call: Call<AddImagesNewsResponse?>,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                hideProgress()
                handleError()
            }

        })
    }

    fun getDetails() {
        newsDetailsRequest.newsId = intent.getStringExtra("service_id")
        val call = serverAPI.getNewsDetails(newsDetailsRequest)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<NewsDetailsResponse?> {
            override fun onResponse(response: NewsDetailsResponse?) {
                // A null response shows nothing. A non-200 code shows the server message as an
                // alert.
                if (response?.code == 200) {
                    setDetails(response)
                } else {
                    response?.message?.let { showDialogAlert(it, getString(R.string.common_alert)) }
                }
                // Progress is hidden here even while images may still be downloading; setDetails
                // hides it again after its last image.
                hideProgress()
            }

            override fun onFailure(
                call: Call<NewsDetailsResponse?>,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                displayErrorFromErrorModel(errorModel)
                hideProgress()
            }

        })
    }

    fun setDetails(newsDetailsResponse: NewsDetailsResponse) {
        newsDetailsResponse.result?.category?.let { category = it }
        newsDetailsResponse.result?.content?.let { edDescription.setText(it) }
        newsDetailsResponse.result?.title?.let { etTitle.setText(it) }
        if (newsDetailsResponse.result?.images != null) {
            newsDetailsResponse.result?.images?.let {
                // Keeps the server's image list as given, separate from the local uri lists.
                imagesOnService = it

                // Each image is loaded on its own from the base url plus its relative url. Zero
                // sizes and false are passed through to the loader as they stand.
                it.forEachIndexed { index, element ->
                    ImageLoader.loadBitmapWithListener(getBaseUrl() + element.url, 0, 0, false,
                        object : OnBitmapLoadListener{
                            override fun onBitmapSuccess(resource: Bitmap) {
                                // The same uri goes into both photoListUri and serverImageUris, so
                                // editPost and addImagesNews can skip it when uploading.
                                photoListUri.add(ViewUtil.getImageUri(applicationContext, resource).also { serverImageUris.add(it) })
                               // A copy scaled to 200 px high feeds the thumbnail adapter, which
                               // is told that one item was inserted at the end.
                               photoListSmallUri.add(
                                   ViewUtil.getImageUri(applicationContext,
                                        resource.resizeByHeight(
                                            200 )))
                                adapterPhoto?.notifyItemInserted(photoListSmallUri.size - 1)
                                // the progress started for the edit screen ends once the last image is in
                                if (index == it.size - 1){
                                    hideProgress()}
                            }
                        })
                }
            }

        }
    }

    /**
     * With isAlert false, the screen sets RESULT_OK and goes back 2000 ms after the snackbar
     * appears. With true, only the snackbar shows.
     */
    fun showDialogAlert(alertText: String, isAlert: Boolean) {
        SnackbarUtil.displaySnackbar(findViewById(android.R.id.content), alertText)
        Handler().postDelayed({
            if (!isAlert) {
                setResult(RESULT_OK)
                onBackPressed()
            }
        }, 2000)
    }

    fun updateImageInNewsfeedItem(image: Image?){
        // Looks up the cached newsfeed item by the post id. Nothing happens when it is not cached.
        val newsfeedItemRealm = mRealm.where(NewsfeedItem::class.java)
            .equalTo("id", intent.getStringExtra("service_id"))
            .findFirst()

        newsfeedItemRealm?.let{
            // Copies the item out of Realm into a detached object, so its image list can be
            // changed outside a write transaction before dbHelper stores it.
            val newsfeedItem = mRealm.copyFromRealm(it)
            newsfeedItem?.images?.add(image)
            dbHelper.saveObjectToDB(newsfeedItem)
        }
    }

    override fun onContentLoadStart() {
        hideKeyboard()
        // Validation runs only when the connection check passes, because of the short-circuit. It
        // picks edit or create from the same "isEdit" extra as onCreate.
        if( checkConnection() && validationFieldsHelper.checkValidation(this)) {
            if (intent.getBooleanExtra("isEdit",false)){
                editPost()
            } else addNewPost()
        }
    }

    private fun communityPostFirebaseEvent() {
        val bundle = Bundle().also{
            it.putString(analyticsNames.property, dataManager.propertyName)
            // Residents are labelled through BaseUtil and everyone else with the staff label.
            it.putString(analyticsNames.residentType, if (App.dataManager.isResident()) BaseUtil.getResidentString(this) else getString(R.string.common_staff_label))
            // True when at least one photo, picked or downloaded, is in the list at the time the
            // post succeeds.
            it.putBoolean(analyticsNames.hasAttachment, !photoListUri.isNullOrEmpty())
        }

        analyticsNames.sendFirebaseAnalyticsCustomEvent(analyticsNames.communityFeedPostedEvent, bundle)
    }

}
