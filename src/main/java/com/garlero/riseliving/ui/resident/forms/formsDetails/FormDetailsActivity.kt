/*
 * Shows one form's questions in a list and sends the answers to the server as a multipart request.
 * onCreate builds the adapter and fills the header from a locally stored form entry. When
 * connected, getDetails fetches the full form and chooses which questions to show: the blank form
 * or the questions of a submitted response. That choice depends on the "type" and "state_id"
 * extras and on the current user. initList flattens the questions into the shared items list, and
 * submitForm later reads that same list back, attaches picked files and signatures, checks
 * required answers and posts either a submit call or an edit call.
 */
package com.garlero.riseliving.ui.resident.forms.formsDetails

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.createPdfFile
import com.garlero.riseliving.getFileName
import com.garlero.riseliving.gone
import com.garlero.riseliving.invisible
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.isValidUri
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.forms.EditFormResponse
import com.garlero.riseliving.models.common.forms.FormListItem
import com.garlero.riseliving.models.common.forms.FormsDetailsResponse
import com.garlero.riseliving.models.common.forms.Question
import com.garlero.riseliving.models.common.forms.SubmittedResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.forms.FormDBHelper
import com.garlero.riseliving.ui.resident.forms.questionsBinders.CheckBoxBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.DateBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.DateTimeBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.DropdownBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.EmptyBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.FileUploadBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.MultiChoiceBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.ParagraphAnswerBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.SectionHeaderBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.ShortAnswerBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.SignatureAnswerBinder
import com.garlero.riseliving.ui.staff.packageDetails.PackageSignatureFragment
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.utils.views.SnackbarUtil
import kotlinx.android.synthetic.main.activity_forms_details.*
import me.drakeet.multitype.MultiTypeAdapter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import java.io.File

class FormDetailsActivity : BaseActivity() {
    /**
     * Local copy of the form read through FormDBHelper. It only prefills the header in
     * setQuickInfo and stays null when there is no service_id extra or the lookup throws.
     */
    private var formListItem: FormListItem? = null
    /**
     * Rows shown by the adapter: questions plus inserted section header clones. getDetails assigns
     * a fresh list on each successful load, and initList, removeItems and submitForm all work on
     * it.
     */
    private lateinit var items: MutableList<Any>
    private lateinit var formsDetailsResponse: FormsDetailsResponse
    private lateinit var adapter: MultiTypeAdapter
    /**
     * Set to true only by getDetails, when there is no "type" extra and the current user already
     * has a submitted response. A true value makes the Save click edit that response instead of
     * submitting a new one.
     */
    private var isSubmittedForm: Boolean = false

    /**
     * The order matters. The layout must exist before initUi wires views, the header is prefilled
     * from the local store, and only then does the network load start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forms_details)

        initUi()
        try {
            intent.getStringExtra("service_id")?.let { id ->
                formListItem =
                    FormDBHelper(applicationContext, mRealm).getFormById(id)
                setQuickInfo()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        onContentLoadStart()
    }

    override fun onResume() {
        super.onResume()
        // Logs a different analytics screen name for residents and for staff.
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentFormsDetails)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffFormsDetails)
        }
    }

    override fun initUi() {
        initAdapter()
        ivBack.setOnClickListener {
            onBackPressed()
        }

        // Save stays hidden until getDetails gets a 200 response, so nothing can be sent before
        // items is filled.
        btnSave.invisible()
        if (intent.hasExtra("type")) {
            // Type 1 labels the button Submit and type 2 labels it Save; any other value keeps the
            // layout's text. Without the extra the label starts as Submit and getDetails may
            // change it.
            when (intent.getIntExtra("type", 0)) {
                1 -> btnSave.text = resources.getString(R.string.common_submit)
                2 -> btnSave.text = resources.getString(R.string.common_save)
            }
        } else {
            btnSave.text = resources.getString(R.string.common_submit)
        }


        btnSave.setOnClickListener {
            // Type 1 posts a new submission and type 2 edits the response named by "state_id".
            // Without the extra, isSubmittedForm from getDetails decides. A type value other than
            // 1 or 2 makes the click do nothing.
            if (intent.hasExtra("type")) {
                when (intent.getIntExtra("type", 0)) {
                    1 -> submitForm(false)
                    2 -> submitForm(true) //update form
                }
            } else {
                submitForm(isSubmittedForm)
            }
        }
    }


    fun initAdapter() {
        adapter = MultiTypeAdapter()
        // Every binder is registered for the same Question class, so the class linker below must
        // choose one per row from its type string. An unknown type falls to EmptyBinder. The
        // section header type is the one addSectionsBinder writes into its clones, so header rows
        // come only from initList.
        adapter.register(
            Question::class.java
        ).to(
            MultiChoiceBinder(this),
            CheckBoxBinder(this),
            DropdownBinder(this),
            ShortAnswerBinder(this),
            ParagraphAnswerBinder(this),
            FileUploadBinder(this, this),
            DateBinder(this, supportFragmentManager),
            DateTimeBinder(this),
            SectionHeaderBinder(this),
            SignatureAnswerBinder(
                this,
                "SIGNATURE_FORM_TYPE",
                addSignatureListener()
            ),
            EmptyBinder()
        ).withClassLinker { _, question ->
            // Picks the binder from the question type id
            when (question.type) {
                "5bd007fdb4a34fbfed9d3777" -> MultiChoiceBinder::class.java
                "5bd007fdb4a34fbfed9d3778" -> CheckBoxBinder::class.java
                "5bd007fdb4a34fbfed9d3779" -> DropdownBinder::class.java
                "5bd007fdb4a34fbfed9d377a" -> ShortAnswerBinder::class.java
                "5bd007fdb4a34fbfed9d377b" -> ParagraphAnswerBinder::class.java
                "5bd007fdb4a34fbfed9d377c" -> FileUploadBinder::class.java
                "5bd007fdb4a34fbfed9d377d" -> DateBinder::class.java
                "5bd007fdb4a34fbfed9d377e" -> DateTimeBinder::class.java
                "5bd007fdb4a34fbfed9d37791111111" -> SectionHeaderBinder::class.java
                "5f96afe5ae495c694ba440e7" -> SignatureAnswerBinder::class.java
                else -> EmptyBinder::class.java
            }
        }

        // Rows are laid out vertically, top to bottom.
        val mLayoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvData.layoutManager = mLayoutManager
        rvData.adapter = this.adapter
    }

    /**
     * Loads the form named by the "service_id" extra. On a 200 response it reveals Save, fills the
     * header and rebuilds items from the chosen question list, then decides whether Save stays
     * visible.
     */
    fun getDetails() {
        progressBar.visible()
        val call = App.appComponent.getServerAPI().getFormDetails(intent.getStringExtra("service_id"))
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<FormsDetailsResponse> {
            override fun onResponse(response: FormsDetailsResponse?) {
                // A null or non-200 response skips all view updates and goes to handleError.
                if (response != null && response.code == 200) {
                    btnSave.visible()
                    progressBar.gone()
                    formsDetailsResponse = response
                    // A non-empty logo is shown. Otherwise the avatar comes from the creator's
                    // profile image or symbol name.
                    if (response.result?.logo?.isNotEmpty() == true) {
                        response.result?.logo?.let {
                            ViewUtil.loadImage(
                                it,
                                ivAvatar,
                                applicationContext!!,
                                false,
                                progressBarAvatar
                            )
                        }
                    } else {
                        ViewUtil.loadAvatarImage(
                            response.result?.createdBy?.profileImg,
                            response.result?.createdBy?.symbolName,
                            ivAvatar,
                            applicationContext!!,
                            progressBarAvatar
                        )
                    }
                    // These fields overwrite whatever setQuickInfo showed from the local copy.
                    tvUserName.text = response.result?.title
                    tvDescription.displayExpandableText(response.result?.description)
                    response.result?.let {
                        it.createdAt?.let { date ->
                            tvDate.text = TimeUtil.getDateFromLists(date)
                        }
                    }

                    // An empty or null description hides the description view entirely.
                    if (response.result?.description.isNullOrEmpty()) {
                        tvDescription.gone()
                    }
                    // Starts from an empty list, because initList appends and compares against the
                    // last row.
                    items = ArrayList()

                    // Type 1 shows the blank questions. Type 2 shows the questions of the response
                    // whose id equals "state_id"; if none matches, initList gets null and the list
                    // stays empty.
                    if (intent.hasExtra("type")) {
                        when (intent.getIntExtra("type", 0)) {
                            1 -> initList(
                                response.result?.questions,
                                response.result?.isResponseEditAllowed,
                                false
                            )
                            2 -> initList(
                                response.result?.submittedResponses?.find { it.id == intent.getStringExtra(
                                    "state_id") }?.questions,
                                response.result?.isResponseEditAllowed,
                                true
                            )
                        }
                    }else{
                        // Without a type, "state_id" picks a response directly. If there is no
                        // "state_id", the current user's own response is shown with a Save label.
                        // For example, with responses by user1 and user2 and the current user
                        // being user2, user2's answers are shown and a click edits them. If the
                        // user has none, the blank form is shown with Submit.
                        if (!response.result?.submittedResponses.isNullOrEmpty()){
                            if (intent.hasExtra("state_id")) {
                                initList(
                                    response.result?.submittedResponses?.find { it.id == intent.getStringExtra("state_id") }?.questions,
                                    response.result?.isResponseEditAllowed,
                                    true
                                )
                            }else{
                                val submittedResponse: SubmittedResponse? =
                                    response.result?.submittedResponses?.find { it.userId?.id == dataManager.userId }
                                submittedResponse?.let {
                                    isSubmittedForm = true
                                    initList(
                                        submittedResponse.questions,
                                        isResponseEditAllowed = response.result?.isResponseEditAllowed,
                                        isSubmittedForm = true
                                    )
                                    btnSave.text = resources.getString(R.string.common_save)
                                }

                                if (!isSubmittedForm) {
                                    initList(response.result?.questions, response.result?.isResponseEditAllowed, false)
                                    btnSave.text = resources.getString(R.string.common_submit)
                                }
                            }
                        }else{
                            initList(response.result?.questions, response.result?.isResponseEditAllowed, false)
                        }

                    }

                    adapter.setItems(items)
                    adapter.notifyDataSetChanged()

                    // Save is hidden when editing is not allowed and the list shows an existing
                    // response. Any exception here is ignored.
                    try {
                        if(intent.hasExtra("type")){
                            if (response.result?.isResponseEditAllowed != true && intent.getIntExtra("type", 0) == 2){
                                btnSave.gone()
                            }
                        }else{
                            if (response.result?.isResponseEditAllowed != true && isSubmittedForm){
                                btnSave.gone()
                            }
                        }
                    }catch (ignored:Exception){}
                } else {
                    handleError()
                }
                hideProgress()
            }

            // Shows the server error and hides both spinners. Save stays invisible, so a failed
            // load leaves nothing to submit.
            override fun onFailure(
                call: Call<FormsDetailsResponse>?,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                displayErrorFromErrorModel(errorModel)
                hideProgress()
                progressBar.gone()
            }
        })
    }

    /**
     * Stamps each question with the edit and submitted flags the binders read. Before a question
     * with a non-empty section title that differs from the previous row's title, it inserts a
     * header row. For example, sections A, A, B give [header A, q1, q2, header B, q3]. A question
     * with no title gets no header, and a null list adds nothing.
     */
    fun initList(
        questions: List<Question>?,
        isResponseEditAllowed: Boolean?,
        isSubmittedForm: Boolean?,
    ) {
        questions?.let { qList ->
            for (question in qList) {
                question.responseEditAllowed =
                    isResponseEditAllowed
                question.submittedForm = isSubmittedForm
                question.section?.let { section ->
                    section.title?.let { sectionTitle ->
                        if (sectionTitle.isNotEmpty()) {
                            if (items.isNotEmpty()) {
                                // Every row in items is a Question, so this cast holds. The
                                // previous row is always a real question, because each header is
                                // followed at once by its question.
                                val sQuestion = items[items.size - 1] as Question
                                if (sectionTitle != sQuestion.section?.title) {
                                    addSectionsBinder(question)
                                }
                            } else {
                                addSectionsBinder(question)
                            }
                        }
                    }
                }
                items.add(question)
            }
        }
    }

    // Drops the first picked and the first uploaded file whose path contains the link from each file upload question
    fun removeItems(link: String) {
        for (item in items) {
            // Rows that are not Questions, or that have no options, are skipped. Only the first
            // option holds the file lists.
            if ((item as? Question)?.type == "5bd007fdb4a34fbfed9d377c" && !(item as? Question)?.options.isNullOrEmpty()) {
                val question = item as Question
                question.options?.get(0)?.filesPathOnPhone?.let { paths ->
                    val pathIndex = paths.indexOfFirst { path -> path.contains(link) }
                    if (pathIndex >= 0) {
                        question.options?.get(0)?.filesPathOnPhone?.removeAt(pathIndex)
                    }
                }
                question.options?.get(0)?.files?.let { files ->
                    val fileIndex = files.indexOfFirst { path -> path.contains(link) }
                    if (fileIndex >= 0) {
                        question.options?.get(0)?.files?.removeAt(fileIndex)
                    }
                }
            }
        }
    }

    /**
     * Adds a clone rather than the question itself, so the header row is a separate object. The
     * empty id keeps it from matching a real question in the signature lookup. The header type
     * routes it to SectionHeaderBinder and makes submitForm leave it out.
     */
    private fun addSectionsBinder(question: Question) {
        val q = question.clone()
        q.id = ""
        q.type = "5bd007fdb4a34fbfed9d37791111111"
        items.add(q)
    }


    private fun submitForm(isEdit: Boolean) {
        // Keeps the display order but drops header rows, so only real questions go into
        // questionsModel.
        val questionsModels: MutableList<Question?> = mutableListOf()
        for (item in items) {
            if (item is Question) {
                if (item.type != "5bd007fdb4a34fbfed9d37791111111") {
                    questionsModels.add(item)
                }
            }
        }

        val parts: ArrayList<MultipartBody.Part> = ArrayList()

        // A null user field from dataManager is sent as an empty string.
        parts.add(MultipartBody.Part.createFormData("user_id", dataManager.userId ?: ""))
        parts.add(
            MultipartBody.Part.createFormData(
                "property_id",
                dataManager.propertyId ?: ""
            )
        )
        parts.add(
            MultipartBody.Part.createFormData(
                "firstname",
                dataManager.firstName ?: ""
            )
        )
        parts.add(
            MultipartBody.Part.createFormData(
                "lastname",
                dataManager.lastName ?: ""
            )
        )

        // All answers travel as one JSON field. Files are attached below as separate parts.
        parts.add(
            MultipartBody.Part.createFormData(
                "questionsModel",
                BaseUtil.toJson(questionsModels)
            )
        )


        // response_id is sent only for edits and only when "state_id" is present.
        if (isEdit) {
            if (intent.hasExtra("state_id")) {
                intent.getStringExtra("state_id")?.let { stateId ->
                    parts.add(
                        MultipartBody.Part.createFormData(
                            "response_id",
                            stateId
                        )
                    )
                }
            }
        }

        val mime = MimeTypeMap.getSingleton()

        // Each phone path of a file upload question that passes isValidUri becomes a File through
        // createPdfFile. Each gets a part name like "<questionId>-file-0.4837…", because
        // Math.random gives every file of the same question a distinct name.
        questionsModels.filter {
            it?.type.equals("5bd007fdb4a34fbfed9d377c")
        }.forEach {
            it?.options?.firstOrNull()?.filesPathOnPhone?.forEach { pathOnPhone ->
                if (!pathOnPhone.isNullOrEmpty() && isValidUri(this@FormDetailsActivity, pathOnPhone)) {
                    val uri = Uri.parse(pathOnPhone)
                    val file = createPdfFile(
                        uriString = uri,
                        this@FormDetailsActivity
                    )
                    val fileName = getFileName(uri, this@FormDetailsActivity)
                    // The extension is the text after the last dot. A name with no dot gives
                    // lastIndexOf -1, so substring(0) uses the whole name. If no MIME type is
                    // known for it, image/jpeg is used.
                    val extension = fileName!!.substring(fileName.lastIndexOf(".") + 1)
                    val type = mime.getMimeTypeFromExtension(extension) ?: "image/jpeg"
                    val requestBody = file.asRequestBody(type.toMediaTypeOrNull())
                    val filePart = MultipartBody.Part.createFormData(
                        it?.id + "-file-" + Math.random(),
                        file.name,
                        requestBody
                    )
                    parts.add(filePart)
                }
            }
        }

        // Signature questions send only their first phone path, read as a plain file path rather
        // than a URI. Here index counts signature questions only, so the second signature
        // question's part is named "<id>-file-1".
        questionsModels.filter {
            it?.type.equals("5f96afe5ae495c694ba440e7")
        }.forEachIndexed { index, question ->
            if (!question?.options?.firstOrNull()?.filesPathOnPhone.isNullOrEmpty()) {
                val path = question?.options?.get(0)?.filesPathOnPhone?.get(0)
                val mime = MimeTypeMap.getSingleton()
                val file = File(path)
                val extension = path?.substring(path.lastIndexOf(".") + 1)
                var type = mime.getMimeTypeFromExtension(extension)
                if (type == null)
                    type = "image/jpeg"
                val requestBody = file.asRequestBody(type.toMediaTypeOrNull())

                val filePart = MultipartBody.Part.createFormData(
                    question?.id + "-file-" + index,
                    file.name, requestBody
                )
                parts.add(filePart)
            }
        }

        // Validation runs after the parts are built, on the adapter's rows, header rows included.
        // Only when it passes is the progress shown and the edit or submit call chosen.
        if (checkRequiredFields(adapter.items as? List<Question>)) {
            showProgress()
            val call = if (isEdit)
                App.appComponent.getServerAPI().editFormDetails(
                    intent.getStringExtra("service_id"),
                    parts
                )
            else
                App.appComponent.getServerAPI().submitFormDetails(
                    intent.getStringExtra("service_id"),
                    parts
                )

            ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<EditFormResponse> {
                override fun onResponse(response: EditFormResponse?) {
                    this@FormDetailsActivity.hideProgress()
                    // A non-200 response with a message goes to the overridden showDialogAlert,
                    // which shows it as a snackbar.
                    if (response?.code != 200) {
                        response?.message?.let {
                            showDialogAlert(
                                it,
                                this@FormDetailsActivity.resources.getString(R.string.common_alert)
                            )
                        }
                    } else {
                        SnackbarUtil.displaySnackbar(
                            this@FormDetailsActivity.findViewById(android.R.id.content),
                            response?.message
                        )
                        // RESULT_OK tells the caller something changed. The screen closes 1500 ms
                        // later unless it is already finishing.
                        this@FormDetailsActivity.setResult(RESULT_OK)
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!this@FormDetailsActivity.isFinishing) {
                                this@FormDetailsActivity.onBackPressed()
                            }
                        }, 1500)
                    }
                }

                override fun onFailure(
                    call: Call<EditFormResponse>?,
                    errorModel: ErrorModel?,
                    isRetryOption: Boolean
                ) {
                    // A network failure hides the progress and goes to handleError. Items and the
                    // picked files stay, so the user can try again.
                    this@FormDetailsActivity.hideProgress()
                    this@FormDetailsActivity.handleError()
                }
            })
        } else {
            // The overridden showDialogAlert shows this as a snackbar. Because this text is not
            // one of its success texts, the screen stays open.
            showDialogAlert(
                "Please fill in all required fields.",
                this.resources.getString(R.string.common_alert)
            )
        }
    }

    // Each required question adds an entry that is set to false when the question has no answer
    private fun checkRequiredFields(questionsModels: List<Question>?): Boolean {
        // Each required question adds true, and its type branch may overwrite that last entry.
        // Non-required questions never write, because every branch checks isRequired. Header
        // clones keep their question's isRequired, and no branch matches their type, so they only
        // ever add true.
        val checkRequired: MutableList<Boolean> = mutableListOf()
        if (questionsModels != null) {
            questionsModels.forEach {
                if (it.isRequired == true) {
                    checkRequired.add(true)
                }
                when (it.type) {
                    "5bd007fdb4a34fbfed9d3777" -> {
                        if (it.isRequired == true)
                            checkRequired[checkRequired.size - 1] =
                                it.options?.any { value -> value.booleanValue == true } ?: true
                    }
                    "5bd007fdb4a34fbfed9d3778" -> {
                        if (it.isRequired == true)
                            checkRequired[checkRequired.size - 1] =
                                it.options?.any { value -> value.booleanValue == true } ?: true
                    }
                    "5bd007fdb4a34fbfed9d3779" -> {
                        try {
                            if (it.isRequired == true)
                                checkRequired[checkRequired.size - 1] =
                                    it.options?.any { value -> value.booleanValue == true } ?: true
                        } catch (ignored: Exception) {
                        }
                    }
                    "5bd007fdb4a34fbfed9d377a" -> {
                        try {
                            // Text and date-time answers check only the first option's value. An
                            // empty options list throws at get(0), which is caught, and the entry
                            // stays true.
                            if (it.options?.get(0)?.value.isNullOrEmpty() && it.isRequired == true) {
                                checkRequired[checkRequired.size - 1] = false
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    "5bd007fdb4a34fbfed9d377b" -> {
                        try {
                            if (it.options?.get(0)?.value.isNullOrEmpty() && it.isRequired == true) {
                                checkRequired[checkRequired.size - 1] = false
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    "5bd007fdb4a34fbfed9d377c" -> {
                        try {
                            if (it.options?.get(0)?.filesPathOnPhone.isNullOrEmpty() && it.isRequired == true) {
                                checkRequired[checkRequired.size - 1] = false
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    "5bd007fdb4a34fbfed9d377d" -> {
                        try {
                            // The date type is checked on datetimeValue, not on value.
                            if (it.options?.get(0)?.datetimeValue.isNullOrEmpty() && it.isRequired == true) {
                                checkRequired[checkRequired.size - 1] = false
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    "5bd007fdb4a34fbfed9d377e" -> {
                        try {
                            if (it.options?.get(0)?.value.isNullOrEmpty() && it.isRequired == true) {
                                checkRequired[checkRequired.size - 1] = false
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    "5f96afe5ae495c694ba440e7" -> {
                        try {
                            // A required signature passes if either an uploaded file or a new
                            // phone path exists. A null or empty options list leaves the entry
                            // true.
                            if (!it.options.isNullOrEmpty() && it.options?.get(0)?.files.isNullOrEmpty()
                                && it.options?.get(0)?.filesPathOnPhone.isNullOrEmpty() && it.isRequired == true
                            ) {
                                checkRequired[checkRequired.size - 1] = false
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
        }
        // An empty or null list gives true, because all over no entries is true.
        return checkRequired.all { it }
    }

    /**
     * The title is not shown; the text appears as a snackbar. After 2000 ms, only the two exact
     * success texts set RESULT_OK and close the screen.
     */
    override fun showDialogAlert(alertText: String?, title: String) {
        SnackbarUtil.displaySnackbar(findViewById(android.R.id.content), alertText)
        Handler().postDelayed({
            if (alertText.equals("Form Submitted Successfully") || alertText.equals("Form Updated Successfully")) {
                setResult(RESULT_OK)
                onBackPressed()
            }
        }, 2000)
    }

    /**
     * Fills the header from the local form copy so it shows before the network load, which later
     * overwrites it. Any exception hides the toolbar instead.
     */
    fun setQuickInfo() {
        try {
            if (formListItem == null) {
                return
            }
            tvUserName.text = formListItem?.title
            tvDescription.displayExpandableText(formListItem?.description)
            formListItem?.createdAt?.let {
                tvDate.text = TimeUtil.getDateFromLists(it)
            }
            if (formListItem?.logo?.isNotEmpty() == true) {
                formListItem?.logo?.let {
                    ViewUtil.loadImage(
                        it,
                        ivAvatar,
                        applicationContext!!,
                        false,
                        progressBarAvatar
                    )
                }
            } else {
                ViewUtil.loadAvatarImage(
                    formListItem?.createdBy?.profileImg,
                    formListItem?.createdBy?.symbolName,
                    ivAvatar,
                    applicationContext!!,
                    progressBarAvatar
                )
            }
        } catch (e: Exception) {
            toolbar.invisible()
        }
    }

    override fun onContentLoadStart() {
        // Without a connection, only the spinner is hidden, and Save stays invisible.
        if (checkConnection()) {
            getDetails()
        } else {
            onContentLoadEnd()
        }
    }

    override fun onContentLoadEnd() {
        progressBar.gone()
    }


    /**
     * Bridges SignatureAnswerBinder to this screen: opening the pad and viewing a stored
     * signature.
     */
    private fun addSignatureListener(): SignatureAnswerBinder.SignatureListener {
        return object : SignatureAnswerBinder.SignatureListener {
            override fun openSignaturePad(questionItem: Question) {
                openPackageSignaturePad(questionItem)
            }

            override fun viewSignature(url: String) {
                // The signature url is joined to the base URL before display.
                ViewUtil.showBigPhotoFragment(
                    null,
                    BaseUtil.getBaseUrl(this@FormDetailsActivity) + url,
                    supportFragmentManager
                )
            }
        }
    }

    /**
     * The pad opens on a new local signature first, then on an uploaded one prefixed with the base
     * URL, and otherwise empty.
     */
    private fun openPackageSignaturePad(questionItem: Question) {
        val packageSignatureFragment: PackageSignatureFragment
        var imagePart: String? = null
        if (!questionItem.options.isNullOrEmpty() &&
            !questionItem.options?.get(0)?.filesPathOnPhone.isNullOrEmpty()
        ) {
            imagePart = questionItem.options?.get(0)?.filesPathOnPhone?.get(0)
            packageSignatureFragment = PackageSignatureFragment(
                "SIGNATURE_FORM_TYPE", imagePart
            )
        } else if (!questionItem.options.isNullOrEmpty() &&
            !questionItem.options?.get(0)?.files.isNullOrEmpty()
        ) {
            imagePart = questionItem.options?.get(0)?.files?.get(0)
            packageSignatureFragment = PackageSignatureFragment(
                "SIGNATURE_FORM_TYPE",
                BaseUtil.getBaseUrl(this) + imagePart
            )
        } else {
            packageSignatureFragment = PackageSignatureFragment("SIGNATURE_FORM_TYPE")
        }

        packageSignatureFragment.show(supportFragmentManager, "PackageSignatureFragment")
        packageSignatureFragment.setSignature(object : PackageSignatureFragment.SignatureListener {
            override fun onSubmitSignature(filePath: String?) {
                // The row is found by question id among the adapter's rows. Header clones have an
                // empty id.
                val pos = (this@FormDetailsActivity.adapter.items as? List<*>)?.indexOfFirst {
                    (it as Question).id == questionItem.id
                }
                // The first option's phone paths are replaced by the new signature path. A null
                // path leaves the list cleared. The row is then redrawn, and submitForm sends that
                // path as the signature file.
                if (pos != null) {
                    (this@FormDetailsActivity.adapter
                        .items as? List<*>)?.let {
                            (it[pos] as Question?)?.options?.get(0)
                                ?.filesPathOnPhone?.clear()

                        }
                    (this@FormDetailsActivity.adapter
                        .items as? List<*>)?.let {
                            (it[pos] as Question?)?.options?.get(0)
                                ?.filesPathOnPhone?.add(filePath ?: return@let)
                        }
                    this@FormDetailsActivity.adapter.notifyItemChanged(pos)
                }
            }
        })
    }

}
