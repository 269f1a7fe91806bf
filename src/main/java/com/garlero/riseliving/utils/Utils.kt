/*
 * Holds app-wide helpers with no state of their own, so their calls need no particular order. They
 * cover camera photo files and EXIF rotation, bitmap caching, dp conversion, input checks, alert
 * dialogs, label punctuation, drawable tinting, and rewriting timestamp arguments in place. A
 * camera photo starts in getImageDirectory, gets a timestamped name and is exposed through a
 * FileProvider URI. The UriPath variant also keeps the absolute path, so orientationForCameraImage
 * can later read the file's EXIF data and rotate the decoded bitmap through getRotatedBitmap.
 */
package com.garlero.riseliving.utils

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.DynamicTranslation
import com.garlero.riseliving.rotate
import com.garlero.riseliving.ui.common.webview.WebViewHelper
import com.garlero.riseliving.ui.resident.rent.RentListActivity
import com.garlero.riseliving.utils.models.UriPath
import io.realm.RealmList
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.UUID
import timber.log.Timber

object Utils {

    fun currentHourToStr(): String {
        val c = Calendar.getInstance()
        // HOUR_OF_DAY is 0 to 23 in the device's default time zone.
        val timeOfDay = c[Calendar.HOUR_OF_DAY]
        return hourToStr(timeOfDay)
    }

    private fun hourToStr(timeOfDay: Int): String {
        // 0 to 11 gives Morning, 12 to 16 gives Afternoon and 17 to 23 gives Evening, so 16 is
        // Afternoon and 17 is Evening.
        return if (timeOfDay < 12) "Morning" else if (timeOfDay < 17) "Afternoon" else "Evening"
    }

    //Get Photo Directory
    private fun getImageDirectory(context: Context): File? {
        // getExternalFilesDir returns null when shared storage is unavailable, and callers then
        // skip creating a photo file.
        var photoFileDir = context.getExternalFilesDir(context.resources.getString(R.string.app_name))
        if (photoFileDir != null && !photoFileDir.exists()) {
            photoFileDir.mkdir()
        }
        return photoFileDir
    }

    /**
     * Returns null when there is no image directory. The file name is the current time in
     * milliseconds, so two calls within the same millisecond name the same file.
     */
    fun generateTimeStampPhotoFileUri(context: Context): Uri? {
        var photoFileUri: Uri? = null
        val photoFileDir = this.getImageDirectory(context)
        photoFileDir?.let {
            val photoFileName = System.currentTimeMillis().toString() + ".jpg"
            val photoFile = File(photoFileDir, photoFileName)
            // The authority must match a provider declared for this package. getUriForFile throws
            // IllegalArgumentException if the file lies outside that provider's configured paths.
            photoFileUri = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".com.garlero.riseliving.provider",
                photoFile
            )
        }
        return photoFileUri
    }

    /**
     * Unlike the Uri-only variant, this always returns a UriPath; when the directory is missing,
     * uri and path are left as this method found them.
     */
    fun generateTimeStampPhotoFileUriPath(context: Context): UriPath? {
        val uriPath = UriPath()
        val photoFileDir = this.getImageDirectory(context)
        photoFileDir?.let {
            val photoFileName = System.currentTimeMillis().toString() + ".jpg"
            val photoFile = File(photoFileDir, photoFileName)
            uriPath.uri = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".com.garlero.riseliving.provider",
                photoFile
            )
            // The absolute path is kept because ExifInterface needs a filesystem path, not a
            // content URI, when orientationForCameraImage reads the photo.
            uriPath.path = photoFile.absolutePath
        }
        return uriPath
    }

    fun dpToPx(dps: Int?, context: Context): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.625 gives
        // 26.25 + 0.5, which becomes 26. A null input gives 0.
        return if (dps != null) (dps * density + 0.5f).toInt() else 0
    }

    // Plural suffix: empty when the last digit is 1, otherwise "s"
    fun processNumbers(number: Int?): String {
        // A null number becomes the text "null", whose last character is "l", so it yields "s".
        var numberStr = number.toString()
        if (numberStr.length > 1) {
            val startIndex = numberStr.length - 1
            // Only the last character is kept: 21 gives "1" and no suffix, while 12 gives "2" and
            // "s".
            numberStr = numberStr.substring(startIndex)
        }
        return if (numberStr == "1") "" else "s"
    }

    fun showAlertMessage(message: String, context: Context) {
        // The dialog is built on the given Context, which must be able to host a window, such as
        // an Activity.
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setMessage(message).setTitle(context.getString(R.string.common_alert))
            .setPositiveButton(context.getString(R.string.common_ok)) { _, _ -> }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }


    // Same length rule as the confirm-password check on the sign-up screen
    fun isValidPasswordPattern(password: String): Boolean = password.length >= 10

    fun isPhoneNumberValid(phoneNumber: String): Boolean {
        var valid = false
        val number = BaseUtil.getPhoneNumberFormattedString(phoneNumber).toString()
        // The length and plus-sign checks run on the string returned by BaseUtil, not on the raw
        // input.
        if (number.contains("+")) {
            var count = 0
            number.forEach {
                if (it.toString() == "+") {
                    count += 1
                }
            }
            // With a plus sign, the number needs exactly one, in first position, and at least 8
            // characters in total: "+1234567" passes. Without one, 7 characters are enough.
            if (count <= 1) {
                if (number[0].toString() == "+") {
                    if (number.length >= 8) {
                        valid = true
                    }
                }
            }
        } else {
            if (number.length >= 7) {
                valid = true
            }
        }
        return valid
    }

    fun createImageFromBitmap(context: Context, bitmap: Bitmap): File {
        // A random UUID name in the cache directory keeps repeated calls from overwriting each
        // other.
        val file = File(context.cacheDir, UUID.randomUUID().toString() + ".jpg")
        try {
            val fOut: OutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
            fOut.flush()
            fOut.close()
        } catch (e: Exception) {
            // On failure the File is still returned, so it may be empty or may not exist.
            Timber.d("Error writing bitmap: $e")
        }
        return file
    }

    /**
     * The IOException declaration is for Java callers: ExifInterface(String) can throw it, and
     * only FileNotFoundException is caught here.
     */
    @Throws(IOException::class)
    fun orientationForCameraImage(uriPath: UriPath, bitmap: Bitmap): Bitmap {
        var finalBitmap = bitmap
        try {
            val path = uriPath.path
            path?.let {
                val rotatedBitmap = getRotatedBitmap(ExifInterface(path), bitmap)
                finalBitmap = rotatedBitmap
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return finalBitmap
    }

    /**
     * Uses uri.path directly as a filesystem path; a FileNotFoundException leaves the bitmap
     * unrotated.
     */
    fun orientationForCameraImage(uri: Uri, bitmap: Bitmap): Bitmap {
        var finalBitmap = bitmap
        try {
            uri.path?.let {
                val rotatedBitmap = getRotatedBitmap(ExifInterface(it), bitmap)
                finalBitmap = rotatedBitmap
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return finalBitmap
    }

    private fun getRotatedBitmap(exifInterface: ExifInterface, bitmap: Bitmap): Bitmap {
        // A file without an orientation tag reads as ORIENTATION_NORMAL and so maps to 0 degrees.
        val orientation = exifInterface.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        // Only pure rotations are corrected: the flip and transpose orientations fall to 0 and the
        // bitmap is returned unchanged.
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        return if (degrees > 0) {
            val rotatedBitmap: Bitmap? = bitmap.rotate(degrees)
            // The rotate extension can return null, and the original bitmap is then used.
            rotatedBitmap ?: bitmap
        } else {
            bitmap
        }
    }

    //payment integration
    fun startPaymentActivity(context: Context, isCustomPaymentEnable: Boolean?, customPaymentUrl: String?) {
        // Enabled with a non-empty URL opens the web view; enabled with an empty URL opens the
        // rent list; enabled with a null URL does nothing; disabled or a null flag opens the rent
        // list.
        if (isCustomPaymentEnable == true) {
            customPaymentUrl?.let {
                if (it.isNotEmpty()) {
                    WebViewHelper.openWebUrl(context, it)
                } else {
                    BaseUtil.startActivity(context, RentListActivity::class.java, null)
                }
            }
        } else {
            BaseUtil.startActivity(context, RentListActivity::class.java, null)
        }
    }

    fun getStringLabelWithColon(context: Context?, @StringRes label: Int): String {
        // With a null context the safe call yields null, and the concatenation returns "null:".
        return context?.resources?.getString(label) + ":"
    }

    fun getStringLabelWithColon(context: Context?, @StringRes label: Int, unit: String): String {
        var text = context?.resources?.getString(label)
        // The label must contain a format specifier: "Area (%s)" with unit "sqft" becomes "Area
        // (sqft):". Formatting uses the default locale.
        text = String.format(text.toString(), unit)
        text = "$text:"
        return text
    }

    fun getStringWithQuestionMark(context: Context?, @StringRes label: Int): String {
        return context?.resources?.getString(label) + "?"
    }

    fun getStringWithQuestionMark(context: Context?, @StringRes label: Int, residentLabel: String): String {
        var text = context?.resources?.getString(label)
        // Same formatting as the unit overload, ending in "?" instead of ":".
        text = String.format(text.toString(), residentLabel)
        text = "$text?"
        return text
    }

    fun getStringWithExclamationMark(context: Context?, @StringRes label: Int): String {
        return context?.resources?.getString(label) + "!"
    }

    fun getStringWithEllipsize(context: Context?, @StringRes label: Int): String {
        return context?.resources?.getString(label) + "..."
    }

    fun setDrawableColorFilter(context: Context, drawable: Drawable, color: Int) {
        // BlendModeColorFilter needs API 29, so older devices use the PorterDuff overload. In both
        // paths color is a color resource id, resolved through ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(ContextCompat.getColor(context, color), BlendMode.SRC_IN)
        } else {
            drawable.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Rewrites messageDynamicChars in place. For each translation flagged as a timestamp, the
     * entry at its index is parsed as a server timestamp and reformatted with appFormat. Entries
     * that fail to parse stay unchanged.
     */
    fun fetchUpdatedDynamicChars(messageDynamicChars: RealmList<String>?, translationList: RealmList<DynamicTranslation>?) {
        try {
            if (!translationList.isNullOrEmpty() && !messageDynamicChars.isNullOrEmpty()) {
                translationList.forEach {
                    if (it.isTimeStamp == true) {
                        it.index?.let { index ->
                            var dynamicData = messageDynamicChars[index]
                            it.appFormat?.let { appFormat ->
                                if (dynamicData != null) {
                                    TimeUtil.getDateWithServerTimeStamp(dynamicData)?.let { serverTimeStampDate ->
                                        dynamicData = TimeUtil.getStringTimeStampWithDate(appFormat, serverTimeStampDate)
                                        messageDynamicChars[index] = dynamicData
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same in-place timestamp rewrite as fetchUpdatedDynamicChars, applied to an ArrayList.
     */
    fun fetchUpdatedDynamicCharsArray(messageDynamicChars: ArrayList<String>?, translationList: RealmList<DynamicTranslation>?) {
        try {
            if (!translationList.isNullOrEmpty() && !messageDynamicChars.isNullOrEmpty()) {
                translationList.forEach {
                    if (it.isTimeStamp == true) {
                        it.index?.let { index ->
                            var dynamicData = messageDynamicChars[index]
                            it.appFormat?.let { appFormat ->
                                if (dynamicData != null) {
                                    TimeUtil.getDateWithServerTimeStamp(dynamicData)?.let { serverTimeStampDate ->
                                        dynamicData = TimeUtil.getStringTimeStampWithDate(appFormat, serverTimeStampDate)
                                        messageDynamicChars[index] = dynamicData
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getFullName(list: RealmList<String>?): String {
        val nameStr = StringBuilder()
        list?.forEach {
            // Each part is followed by one space, and trim removes the last one: ["Ann", "Lee"]
            // gives "Ann Lee". A null or empty list gives "".
            nameStr.append("$it ")
        }
        return nameStr.toString().trim()
    }
}
