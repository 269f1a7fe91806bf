/*
 * Shows a PDF in a PDFView, either from a local file path or content URI given in the intent, or
 * from a server URL that is downloaded into the app's external files folder and reused on later
 * opens. For a URL, onCreate builds a DownloadCompleteViewModel and a DownloadBroadCastReceiver
 * around it, then checks storage permission. The permission result, or showPdfFromWeb when no
 * permission is needed, starts the download or opens the cached copy. Once a download is done, the
 * observer on the view model's mutableDownLoadComplete opens the file through viewPDF.
 */
package com.garlero.riseliving.ui.staff.reservations.pdfView

import android.Manifest
import android.app.DownloadManager
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.garlero.riseliving.createPdfFile
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.utils.downloadManager.DocumentDownload
import com.garlero.riseliving.utils.downloadManager.DownloadBroadCastReceiver
import com.garlero.riseliving.utils.downloadManager.viewmodel.DownloadCompleteViewModel
import kotlinx.android.synthetic.main.activity_pdf_view.*
import java.io.File

class PdfViewActivity : BaseActivity(), OnErrorListener {

    /**
     * These three are set only when the intent carries pdf_url. On the file or content-URI path
     * they stay null, so onResume and onPause register nothing.
     */
    private var downloadCompleteViewModel: DownloadCompleteViewModel? = null
    private var downloadManager: DownloadManager? = null
    private var downloadBroadCastReceiver: DownloadBroadCastReceiver? = null
    /**
     * Decides whether getFileUrl puts the BaseActivity base URL in front of the pdf_url extra. It
     * stays true unless the intent sets IS_BASE_URL_NEEDED.
     */
    private var isBaseUrlNeeded = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_view)

        if (intent.getStringExtra("name") != null){
            toolbar.title = intent.getStringExtra("name")
        } else{
            toolbar.title = getString(R.string.pdf_file_text)
        }

        if (intent.hasExtra("IS_BASE_URL_NEEDED")) {
            isBaseUrlNeeded = intent.getBooleanExtra("IS_BASE_URL_NEEDED", true)
        }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        if (intent.getStringExtra("pdf_url") != null) {
            downloadManager = this.getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            initializeDownloadViewModelAndReceiver()
            checkStoragePermission()
        } else {
            showProgress()
            showPdfFromFile()
        }
    }

    override fun onResume() {
        super.onResume()
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentPdfViewActivity)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffPdfViewActivity)
        }
        // This is paired with the unregister in onPause, so the receiver is never registered twice
        // and is not left registered while the activity is paused.
        downloadBroadCastReceiver?.let { registerReceiver(it, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) }
    }

    override fun onPause() {
        super.onPause()
        downloadBroadCastReceiver?.let { unregisterReceiver(it) }
    }

    private fun initializeDownloadViewModelAndReceiver() {
        // ViewModelProvider scopes the view model to this activity, so the same instance survives
        // a configuration change. The receiver is then built around that same instance.
        downloadCompleteViewModel = ViewModelProvider(this)[DownloadCompleteViewModel::class.java]
        observeOnDownload()
        downloadCompleteViewModel?.let {
            downloadBroadCastReceiver = DownloadBroadCastReceiver(it)
        }
    }

    private fun showPdfFromWeb() {
        // The cached copy is matched by file name only. An existing file at getPDFPath is shown as
        // it is, and in every other case the file is downloaded.
        val localPdfFile = File(getPDFPath())
        if (!localPdfFile.exists()) {
            downloadPDF()
        } else {
            viewPDF()
        }
    }

    private fun showPdfFromFile() {
        intent.getStringExtra("pdf_path")?.let { pdfUrl: String ->
            pdfView.fromFile(File(pdfUrl))
                .enableSwipe(true).swipeHorizontal(false)
                .enableDoubletap(true).defaultPage(0).load()
        }
        // createPdfFile first turns the content URI into a File, so it can be handed to fromFile
        // like the pdf_path case.
        intent.getStringExtra("PDF_CONTENT_URI")?.let { pdfContentUri ->
            val contentUri = Uri.parse(pdfContentUri)
            val file = createPdfFile(contentUri, baseContext)
            pdfView.fromFile(file)
                .enableSwipe(true).swipeHorizontal(false)
                .enableDoubletap(true).defaultPage(0).load()
        }
        hideProgress()
    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun viewPDF() {
        val pdfPath = getPDFPath()
        // onError(this) sends load failures to onError below, which shows the throwable's message
        // in a snackbar.
        pdfView.fromFile(java.io.File(pdfPath))
            .enableSwipe(true) // allows to block changing pages using swipe
            .swipeHorizontal(false)
            .enableDoubletap(true)
            .defaultPage(0)
            .onError(this)
            .load()
        hideProgress()
    }

    private fun getPDFPath(): String {
        val externalFilesDir = this.applicationContext.getExternalFilesDir("")
        val path: String

        return if (externalFilesDir != null) {
            path = externalFilesDir.path
            // From Android 10 the file goes in a Downloads subfolder of the app's external files
            // directory, and earlier versions use the directory itself. checkStoragePermission
            // uses the same SDK split to decide whether to ask for write permission.
            val directoryPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // for Android 10 and above
                "$path/${Environment.DIRECTORY_DOWNLOADS}"
            } else {
                path
            }
             "$directoryPath/${getFileNameFromUrl(getFileUrl())}"
        } else {
            ""
        }
    }

    /*save pdf to local folder */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 is the one sent by checkStoragePermission. Only a grant continues, by
        // downloading, and a denial leaves the viewer empty.
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadPDF()
                }
            }
        }
    }

    private fun checkStoragePermission() {
        // Write permission is asked for only below Android 10, and only when it is not yet held.
        // The answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {
            // Permission granted or not needed: reuse a cached file if present, otherwise download.
            showPdfFromWeb()
        }
    }

    private fun downloadPDF() {
        // The progress indicator shown here stays up until viewPDF hides it after the
        // download-complete observer fires. If downloadManager is null, nothing is downloaded.
        showProgress()

        val documentDownload = DocumentDownload()
        downloadManager?.let {
            documentDownload.downloadFile(
                context = this,
                downloadManager = it,
                fileUrl = getFileUrl(),
                fileName = getFileNameFromUrl(getFileUrl())
            )
        }
    }

    private fun getFileUrl() : String {
        return if (isBaseUrlNeeded) {
            // The extra is appended as it is to the base URL, so in this mode pdf_url has to be a
            // path relative to that base.
            getBaseUrl() + intent.getStringExtra("pdf_url")
        } else {
            intent.getStringExtra("pdf_url")?.takeIf { it.isNotEmpty() } ?: ""
        }
    }

    /**
     * Keeps everything after the last slash: a/b/lease.pdf gives lease.pdf. With no slash,
     * lastIndexOf returns -1 and the whole string is kept. A trailing slash gives an empty name.
     */
    private fun getFileNameFromUrl(url: String): String {
        val lastSlashIndex = url.lastIndexOf('/')
        val startIndex = lastSlashIndex + 1
        val endIndex = url.length
        return url.substring(startIndex, endIndex)
    }

    private fun observeOnDownload() {
        // Each change of mutableDownLoadComplete opens the downloaded file. Because the observer
        // is bound to this activity's lifecycle, it runs only while the activity is at least
        // started.
        downloadCompleteViewModel?.mutableDownLoadComplete?.observe(this) {
            viewPDF()
        }
    }

    override fun onError(t: Throwable?) {
        displayErrorSnackBarWithDismiss(t?.localizedMessage)
    }
}
