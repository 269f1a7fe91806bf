/*
 * Stateless top-level helpers used across the app: view visibility and margins, resource colors
 * and drawables, in-text link handling, bitmap rotation and scaling, copying content uris into
 * cache files, and small text and list helpers. The uri helpers read through the context's
 * ContentResolver, and createPdfFile names its output with getFileName.
 */
package com.garlero.riseliving

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.OpenableColumns
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

// Views

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Checks only this view's own flag, so a view inside a hidden parent still returns true.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.isGone(): Boolean = visibility == View.GONE

/**
 * Shows the view or removes it from the layout.
 */
fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Shows the view or hides it while keeping its space.
 */
fun View.setVisibleOrInvisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    // Passing this group as parent lets the inflater apply its layout params even when
    // attachToRoot stays false.
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * Sets the given margins in pixels; a null margin keeps its current value. Views whose layout
 * params carry no margins are left as they are.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        left ?: params.leftMargin,
        top ?: params.topMargin,
        right ?: params.rightMargin,
        bottom ?: params.bottomMargin
    )
    layoutParams = params
}

fun TextView.textColor(@ColorRes color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}

fun ImageView.setImageDrawable(@DrawableRes drawableRes: Int) {
    setImageDrawable(ContextCompat.getDrawable(context, drawableRes))
}

/**
 * Links in the text call onClicked with their url instead of opening it.
 */
fun TextView.handleUrlClicks(onClicked: ((String) -> Unit)? = null) {
    val spannable = SpannableString(text)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { urlSpan ->
        val start = spannable.getSpanStart(urlSpan)
        val end = spannable.getSpanEnd(urlSpan)
        val flags = spannable.getSpanFlags(urlSpan)
        // The URLSpan is removed first so only the new span answers taps; its start, end and flags
        // are reused so the link keeps its place.
        spannable.removeSpan(urlSpan)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClicked?.invoke(urlSpan.url)
            }
        }, start, end, flags)
    }
    setText(spannable, TextView.BufferType.SPANNABLE)
    // Without LinkMovementMethod the ClickableSpans would not receive taps.
    movementMethod = LinkMovementMethod.getInstance()
}

fun Drawable.updateColor(context: Context?, @ColorRes color: Int) {
    if (context == null) return
    // mutate() gives this drawable its own state, so the tint does not carry over to other
    // drawables loaded from the same resource.
    DrawableCompat.setTint(DrawableCompat.wrap(mutate()), ContextCompat.getColor(context, color))
}

fun dismissDialog(dialog: DialogInterface) {
    dialog.dismiss()
}

// Context

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels

fun Context.getScreenWidthPixel(): Int = resources.displayMetrics.widthPixels

fun Context.fetchColor(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

fun Context.fetchDrawable(@DrawableRes drawable: Int): Drawable? = ContextCompat.getDrawable(this, drawable)

// Bitmaps

/**
 * Returns a rotated copy; the original bitmap is left as it is.
 */
fun Bitmap.rotate(degrees: Float): Bitmap? {
    val matrix = Matrix()
    matrix.postRotate(degrees)
    // With filter set to true the result is smoothed; an angle that is not a multiple of 90 yields
    // a larger bitmap that holds the rotated corners.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * Scales to the given height and keeps the aspect ratio, e.g. 1000x500 at height 250 gives
 * 500x250.
 */
fun Bitmap.resizeByHeight(height: Int): Bitmap {
    // Float math keeps the fraction until the final toInt, e.g. 333x100 at height 50 gives 166.5,
    // truncated to width 166.
    val newWidth = (width.toFloat() * height / this.height).toInt()
    return Bitmap.createScaledBitmap(this, newWidth, height, true)
}

// Files and uris

/**
 * The display name of a content uri, or the last part of its path.
 */
fun getFileName(uri: Uri, context: Context): String {
    // Only content uris are asked for a display name; file and other schemes go straight to the
    // last path segment.
    if (uri.scheme == "content") {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // getColumnIndex gives -1 when the provider lacks the column; that case and a null
                // name both fall back to the path segment.
                if (index >= 0) cursor.getString(index)?.let { return it }
            }
        }
    }
    // A uri with an empty path has no last segment, so this throws rather than return a blank
    // name.
    return uri.lastPathSegment ?: throw IllegalArgumentException("No file name in $uri")
}

/**
 * Copies what the uri points to into a file of the app cache, under the uri's file name, so it
 * can be sent or shown as a file.
 */
fun createPdfFile(uriString: Uri, context: Context): File {
    // Wrapping the name in File and taking name drops any directory part, e.g. docs/a.pdf becomes
    // a.pdf; an existing cache file of that name is overwritten.
    val file = File(context.cacheDir, File(getFileName(uriString, context)).name)
    val input = context.contentResolver.openInputStream(uriString)
        ?: throw IllegalArgumentException("Can't read $uriString")
    input.use { stream ->
        FileOutputStream(file).use { output -> stream.copyTo(output) }
    }
    return file
}

/**
 * True when the text is a content or file uri that can be opened.
 */
fun isValidUri(context: Context, uri: String): Boolean {
    val parsed = Uri.parse(uri)
    if (parsed.scheme != "content" && parsed.scheme != "file") return false
    return try {
        // Opening and closing a stream tests readability; a null stream or any thrown exception,
        // such as a missing file or denied permission, gives false.
        context.contentResolver.openInputStream(parsed)?.use { true } ?: false
    } catch (e: Exception) {
        false
    }
}

// Text and lists

fun String.capitalizeFirstCharacter(): String {
    // Only a lowercase first character changes, titlecased in the default locale: hello gives
    // Hello, while 1abc and an empty string stay as they are.
    return replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}

/**
 * Splits the pin code into parts of the given length, e.g. "123456" with 2 gives 12, 34, 56.
 */
fun String.splitPincode(partLength: Int): List<String> = chunked(partLength)

fun <T> addAllListItem(list: MutableList<T>, items: List<T>?) {
    items?.let { list.addAll(it) }
}

@OptIn(ExperimentalContracts::class)
fun <T> Collection<T>?.isNullOrEmpty(): Boolean {
    // The contract lets callers use the receiver as non-null after a false result without a cast.
    contract {
        returns(false) implies (this@isNullOrEmpty != null)
    }
    return this == null || this.isEmpty()
}
