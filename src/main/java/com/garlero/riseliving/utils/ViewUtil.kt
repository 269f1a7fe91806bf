/*
 * Groups stateless Android helpers in a companion object. They convert units, tint drawables,
 * build radio buttons and check boxes, fill view pagers and photo dialogs, draw avatars, header
 * logos and notification badges, and turn bitmaps and files into Base64 strings. Most network
 * image loading goes to ImageLoader, with relative paths prefixed by BaseUtil.getBaseUrl. The
 * header and toolbar helpers read the avatar, symbol name, property name and unread count from
 * App.dataManager, so they show whatever it holds when called. Bitmap helpers decode through
 * getBitmap, may rotate by EXIF orientation, and encode as JPEG before Base64.
 */
package com.garlero.riseliving.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.garlero.riseliving.App
import com.garlero.riseliving.BuildConfig
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.invisible
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.resident.concierge.ProfileCarouselImage
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.carousel.view.indicator.ViewPageIndicator
import com.garlero.riseliving.resizeByHeight
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.LargePhotoFragment
import com.garlero.riseliving.ui.resident.reservations.newAddonAmenities.adapters.LayoutImageSliderListAdapter
import com.garlero.riseliving.ui.resident.reservations.newAddonAmenities.models.LayoutImage
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.visible

import io.realm.RealmList

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import timber.log.Timber

/**
 * Has no instance members; every helper lives in the companion object, so callers use
 * ViewUtil.name(...) without constructing anything.
 */
class ViewUtil {
    companion object {

        /**
         * Scales by the display density and truncates with toInt. For example, 3 dp at density 1.5
         * is 4.5 and returns 4, so small odd values can lose up to one pixel.
         */
        fun dpToPx(dp: Int, context: Context?): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                context?.resources?.displayMetrics
            ).toInt()
        }

        /**
         * color is a colour resource id, resolved through ContextCompat.getColor, not an ARGB
         * value. SRC_IN keeps the drawable's alpha shape and replaces every opaque pixel's colour
         * with that one. Returns null when the drawable resource cannot be loaded, because the
         * filter step is skipped by the safe call.
         */
        fun drawRoundedImageWhithColor(
            color: Int,
            context: Context,
            drawableSource: Int
        ): Drawable? {
            val drawable = ContextCompat.getDrawable(context, drawableSource)
            drawable?.setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(context, color),
                    PorterDuff.Mode.SRC_IN
                )
            )

            return drawable
        }


        /**
         * Copies each image's url in list order and hands the list to showPager. A null or empty
         * RealmList ends up as an empty list, which hides the pager.
         */
        fun showImagesInViewPager(
            vpImages: androidx.viewpager.widget.ViewPager,
            indicator: ViewPageIndicator,
            images: RealmList<Image>?,
            context: Context,
            supportFragmentManager: FragmentManager
        ) {
            val urlList = ArrayList<String>()

            images?.forEach {
                urlList.add(it.url)
            }

            showPager(vpImages, indicator, urlList, context, supportFragmentManager)
        }

        /**
         * Passes the Image objects themselves to showAttachmentPager, reordering the arguments to
         * match its signature. Unlike the url-based pagers, the whole attachment reaches the
         * adapter.
         */
        fun showAttachmentViewPager(
            context: Context,
            vpImages: androidx.viewpager.widget.ViewPager,
            indicator: ViewPageIndicator,
            attachmentList:  ArrayList<Image>,
            supportFragmentManager: FragmentManager
        ) {
            showAttachmentPager(vpImages, indicator, attachmentList, context, supportFragmentManager)
        }

        /**
         * Gathers media.path from each carousel entry and skips entries whose media or path is
         * null. It then takes the same showPager route as showImagesInViewPager.
         */
        fun showImagesInViewPagerForVendor(
            vpImages: androidx.viewpager.widget.ViewPager,
            indicator: ViewPageIndicator,
            images: RealmList<ProfileCarouselImage>?,
            context: Context,
            supportFragmentManager: FragmentManager
        ) {
            val urlList = ArrayList<String>()
            // An exception thrown while iterating is printed and swallowed. Paths gathered before
            // it still reach showPager, so a partial list can be shown.
            try {
                images?.forEach {
                    it.media?.path?.let { it1 -> urlList.add(it1) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            showPager(vpImages, indicator, urlList, context, supportFragmentManager)
        }

        /**
         * Always installs a LayoutImageSliderListAdapter with blur off, even for an empty list.
         * height and isLuxerTypeImage go to the adapter unchanged. The pager's own visibility is
         * never touched here; only the indicator's is.
         */
        fun showLayoutImagesInViewPager(
            context: Context,
            vpImages: androidx.viewpager.widget.ViewPager,
            indicator: ViewPageIndicator?,
            images: ArrayList<LayoutImage>,
            height: Int,
            supportFragmentManager: FragmentManager,
            isLuxerTypeImage: Boolean = false,
        ) {
            vpImages.adapter =
                LayoutImageSliderListAdapter(context, images, height, supportFragmentManager, isBlur = false, isLuxerTypeImage = isLuxerTypeImage)

            // One image or none needs no page dots, so the indicator is hidden. It is shown and
            // bound to the pager only from two images upward.
            if (images.size <= 1) {
                indicator?.gone()
            } else {
                indicator?.visible()
                indicator?.setIndicatorViewPager(vpImages)
            }
        }

        /**
         * An empty list hides the pager. Otherwise the pager is shown with an
         * ImageSliderListAdapter (last argument false) and the indicator is bound to it. The
         * indicator's visibility is never changed here, unlike in showAttachmentPager.
         */
        private fun showPager(
            vpImages: androidx.viewpager.widget.ViewPager,
            indicator: ViewPageIndicator,
            urlList: ArrayList<String>,
            context: Context,
            supportFragmentManager: FragmentManager
        ) {
            if (urlList.isEmpty()) {
                vpImages.gone()
            } else {
                vpImages.visible()
                // The adapter is assigned before setIndicatorViewPager runs, so the indicator is
                // bound to a pager that already holds its pages.
                vpImages.adapter =
                    ImageSliderListAdapter(context, urlList, supportFragmentManager, false)
                indicator.apply {
                    setIndicatorViewPager(vpImages)
                }
            }
        }

        /**
         * Follows the same pattern as showPager but also toggles the indicator. An empty list
         * hides both views. Otherwise both are shown and the pager gets an
         * AttachmentSliderListAdapter built from the Image list.
         */
        fun  showAttachmentPager(
            vpImages: androidx.viewpager.widget.ViewPager,
            indicator: ViewPageIndicator,
            attachmentList:  ArrayList<Image>,
            context: Context,
            supportFragmentManager: FragmentManager
        ) {
            if (attachmentList.isEmpty()) {
                vpImages.gone()
                indicator.gone()
            } else {
                indicator.visible()
                vpImages.visible()
                vpImages.adapter =
                    AttachmentSliderListAdapter(context, attachmentList, supportFragmentManager, false)
                indicator.apply {
                    setIndicatorViewPager(vpImages)
                }
            }
        }

        /**
         * Forwards to ImageLoader.loadAvatarImage, passing isResize before colour and width before
         * height, which differs from this signature's order. Both size defaults read the 100dp
         * dimension from the passed context at call time. Callers with five arguments land here,
         * not in the camera overload.
         */
        fun loadAvatarImage(
            url: String?,
            symbolsName: String?,
            ivAvatar: CircularImageView?,
            context: Context,
            progressBar: ProgressBar?,
            colour: String? = null,
            isResize: Boolean = true,
            height: Int = context.resources.getDimensionPixelSize(R.dimen.dimen_100dp),
            width: Int = context.resources.getDimensionPixelSize(R.dimen.dimen_100dp)
        ) {
            ImageLoader.loadAvatarImage(
                url,
                symbolsName,
                ivAvatar,
                context,
                progressBar,
                isResize,
                colour,
                width,
                height
            )
        }

        /**
         * This overload also controls a camera icon. A non-empty url hides the icon and loads
         * through ImageLoader without resizing. An empty url draws a round letter avatar and shows
         * the icon. A null url leaves every view untouched.
         */
        fun loadAvatarImage(
            url: String?,
            symbolsName: String?,
            ivAvatar: CircularImageView?,
            context: Context,
            progressBar: ProgressBar?,
            camera: ImageView?
        ) {
            if (url != null) {
                if (url.isNotEmpty()) {
                    camera?.gone()
                    ImageLoader.loadAvatarImage(
                        url,
                        symbolsName,
                        ivAvatar,
                        context,
                        progressBar,
                        false,
                    )
                } else {
                    // Stays null. It is the fallback handed to BitmapDrawable when symbolsName is
                    // null, so the avatar then shows a BitmapDrawable that holds no bitmap.
                    val bitmap: Bitmap? = null
                    var drawable: TextDrawable? = null
                    if (symbolsName != null) {
                        // The round text drawable is rasterised below by drawableToBitmap, which
                        // draws any drawable that is not a BitmapDrawable into a 100 by 100
                        // bitmap.
                        drawable = TextDrawable.builder().buildRound(
                            symbolsName, ContextCompat.getColor(
                                context,
                                R.color.avatarBackground
                            )
                        )
                    }

                    ivAvatar?.setImageDrawable(
                        BitmapDrawable(
                            context.resources, if (drawable != null) drawableToBitmap(drawable) else bitmap
                        )
                    )
                    // invisible rather than gone keeps the progress bar's space in the layout, so
                    // the avatar does not shift.
                    progressBar?.invisible()
                    camera?.visible()
                    ivAvatar?.visible()
                }
            }
        }

        /**
         * Works like the camera overload but takes a caller-chosen background colour resource and
         * a non-null symbolsName, so an empty url always yields a letter avatar. The progress bar
         * is removed with gone here. A null url again changes nothing.
         */
        fun loadAvatarCircularImage(
            context: Context,
            url: String?,
            color: Int,
            symbolsName: String,
            ivAvatar: CircularImageView,
            progressBar: ProgressBar? = null
        ) {
            // A null url skips both branches, so the previous avatar and progress state stay as
            // they were.
            if (url != null) {
                if (url.isNotEmpty()) {
                    ImageLoader.loadAvatarImage(
                        url,
                        symbolsName,
                        ivAvatar,
                        context,
                        progressBar,
                        false,
                    )
                } else {
                    progressBar?.gone()
                    val drawable = TextDrawable.builder().buildRound(
                        symbolsName, ContextCompat.getColor(
                            context,
                            color
                        )
                    )
                    ivAvatar.setImageDrawable(BitmapDrawable(context.resources, drawableToBitmap(drawable)))
                }
            }
        }

        /**
         * A non-empty url shows the progress bar and loads either at the 400dp and 300dp
         * dimensions or unresized. Only the unresized branch honours isLuxerTypeImage by using the
         * url as given; the resized branch always prefixes the base url.
         */
        fun loadImage(
            url: String?,
            imageView: ImageView,
            context: Context,
            isResize: Boolean,
            progressBar: ProgressBar?,
            isLuxerTypeImage: Boolean = false
        ) {
            if (url != null && url.isNotEmpty()) {
                progressBar?.visible()
                if (isResize) {
                    ImageLoader.loadImageWithResizeAndProgress(
                        imageView,
                        BaseUtil.getBaseUrl(context) + url,
                        context.resources.getDimensionPixelSize(R.dimen.dimen_400dp),
                        context.resources.getDimensionPixelSize(R.dimen.dimen_300dp),
                        progressBar
                    )
                } else {
                    ImageLoader.loadImage(
                        imageView,
                        if (isLuxerTypeImage) url else BaseUtil.getBaseUrl(context) + url,
                        progressBar
                    )
                }

            } else {
                // Nothing is loaded, and the ImageView keeps whatever it showed before. The
                // spinner is hidden but keeps its space.
                progressBar?.invisible()
            }
        }

        /**
         * width and height are pixel values passed through unchanged. The progress bar is shown
         * before the url check and hidden again for null or empty input, so in that case it ends
         * invisible.
         */
        fun loadAndResizeImage(
            url: String?,
            imageView: ImageView,
            context: Context,
            width: Int,
            height: Int,
            progressBar: ProgressBar? = null
        ) {
            progressBar?.visible()
            if (url != null && url.isNotEmpty()) {
                ImageLoader.loadImageWithResizeAndProgress(
                    imageView,
                    BaseUtil.getBaseUrl(context) + url,
                    width,
                    height,
                    progressBar
                )
            } else {
                progressBar?.invisible()
            }
        }

        /**
         * url is non-null here, so only emptiness is checked. Unblurred images load at the 350dp
         * square size. Blurred ones go through ImageLoader.loadBlurImage at the 400dp square with
         * the arguments true and 2f, whose effect is defined by ImageLoader.
         */
        fun loadImageWithBlur(
            url: String,
            imageView: ImageView,
            context: Context,
            progressBar: ProgressBar?,
            isBlur: Boolean
        ) {
            if (url.isNotEmpty()) {
                if (!isBlur) {
                    ImageLoader.loadImageWithResizeAndProgress(
                        imageView,
                        BaseUtil.getBaseUrl(context) + url,
                        context.resources.getDimensionPixelSize(R.dimen.dimen_350dp),
                        context.resources.getDimensionPixelSize(R.dimen.dimen_350dp),
                        progressBar
                    )

                } else {

                    ImageLoader.loadBlurImage(
                        context,
                        BaseUtil.getBaseUrl(context) + url,
                        context.resources.getDimensionPixelSize(R.dimen.dimen_400dp),
                        context.resources.getDimensionPixelSize(R.dimen.dimen_400dp),
                        true,
                        imageView,
                        progressBar,
                        2f
                    )


                }

            } else {
                progressBar?.invisible()
            }
        }

        /**
         * Fills a new ARGB_8888 bitmap with one colour resource. drawRect spans the whole canvas,
         * so every pixel gets that colour. width and height must be positive, or createBitmap
         * throws IllegalArgumentException. loadHeaderLogo uses it as the initial image behind the
         * logo.
         */
        fun createImage(width: Int, height: Int, color: Int, context: Context): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            paint.color = ContextCompat.getColor(context, color)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            return bitmap
        }

        /**
         * Builds a new RadioButton tinted by checked state. The light variant uses the same colour
         * for both states and also sets text colour, a font from assets, drawable padding and a
         * 16sp text size. The default variant greys the unchecked button and keeps the theme's
         * text styling.
         */
        fun createRadioButton(
            text: String?,
            context: Context,
            isLight: Boolean = false
        ): RadioButton {
            val radioButton = RadioButton(context)
            if (isLight) {
                // ColorStateList matches rows in order, and the empty row matches every state. So
                // state_checked must come first, or checked buttons would take the fallback
                // colour.
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                )
                val colors = intArrayOf(
                    ContextCompat.getColor(context, R.color.reserve_amenity_color),
                    ContextCompat.getColor(context, R.color.reserve_amenity_color)
                )
                val myList = ColorStateList(states, colors)
                CompoundButtonCompat.setButtonTintList(radioButton, myList)
                radioButton.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
                // createFromAsset builds a new Typeface on each call and throws if the font file
                // is missing from assets.
                radioButton.typeface = Typeface.createFromAsset(context.assets, "fonts/sf_pro_display_light.otf")
                // compoundDrawablePadding is in pixels, so this 10 is not scaled by screen
                // density.
                radioButton.compoundDrawablePadding = 10
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {

                val states = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                )

                val colors = intArrayOf(
                    ContextCompat.getColor(context, R.color.reserve_amenity_color),
                    ContextCompat.getColor(context, R.color.grey)
                )
                val myList = ColorStateList(states, colors)
                CompoundButtonCompat.setButtonTintList(radioButton, myList)

            }
            radioButton.text = text
            return radioButton
        }

        /**
         * Writes the bitmap as PNG into the app cache directory under the given name and returns
         * that File. Errors while creating or writing the file propagate as IOException.
         */
        @Throws(IOException::class)
        fun bitmapToFile(bitmap: Bitmap, context: Context, name: String): File { // File name like "image.png"
            //create a file to write bitmap data
            val f = File(context.cacheDir, name)
            // createNewFile returns false and does nothing when the file already exists.
            // FileOutputStream then truncates it, so reusing a name overwrites the earlier image.
            f.createNewFile()

            //Convert bitmap to byte array
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapdata = bos.toByteArray()

            //write the bytes in file
            val fos = FileOutputStream(f)
            fos.write(bitmapdata)
            fos.flush()
            fos.close()
            return f
        }

        /**
         * Uses the same state colours as createRadioButton and, in both variants, also tints the
         * background with the accent colour. A null isChecked leaves the box in its default
         * unchecked state.
         */
        fun createCheckBox(
            text: String?,
            isChecked: Boolean?,
            context: Context,
            isLight: Boolean = false
        ): CheckBox {
            val checkBox = CheckBox(context)
            // Only a non-null value is applied, so a caller can build an unchecked box without
            // first deciding a Boolean.
            if (isChecked != null) {
                checkBox.isChecked = isChecked!!
            }
            if (isLight) {
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                )
                val colors = intArrayOf(
                    ContextCompat.getColor(context, R.color.reserve_amenity_color),
                    ContextCompat.getColor(context, R.color.reserve_amenity_color)
                )
                val myList = ColorStateList(states, colors)
                CompoundButtonCompat.setButtonTintList(checkBox, myList)
                ViewCompat.setBackgroundTintList(
                    checkBox,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.reserve_amenity_color
                        )
                    )
                )
                checkBox.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
                checkBox.typeface = Typeface.createFromAsset(context.assets, "fonts/sf_pro_display_light.otf")
                checkBox.compoundDrawablePadding = 10
                checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {

                val states = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                )

                val colors = intArrayOf(
                    ContextCompat.getColor(context, R.color.reserve_amenity_color),
                    ContextCompat.getColor(context, R.color.grey)
                )
                val myList = ColorStateList(states, colors)
                CompoundButtonCompat.setButtonTintList(checkBox, myList)
                ViewCompat.setBackgroundTintList(
                    checkBox,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.reserve_amenity_color
                        )
                    )
                )
            }
            // The text is set last, after styling, so in the light variant the font and size set
            // above apply to it.
            checkBox.text = text

            return checkBox
        }

        /**
         * Opens LargePhotoFragment as a dialog with exactly one argument: the bitmap under the
         * image key when present, else the url under imageUrl. These key strings are repeated
         * verbatim in showBigPhotoFromUriFragment.
         */
        fun showBigPhotoFragment(bitmap: Bitmap?, url: String, supportFragmentManager: FragmentManager) {
            val dialogLargePhoto = LargePhotoFragment()
            val bundle = Bundle()
            if (bitmap != null) {
                bundle.putParcelable("image", bitmap)
            } else {
                bundle.putString("imageUrl", url)
            }
            dialogLargePhoto.arguments = bundle
            dialogLargePhoto.show(supportFragmentManager, "LargePhotoFragment")
        }

        /**
         * Decodes the uri into a full-size bitmap through getBitmap, then builds the same
         * arguments as showBigPhotoFragment. Any exception or OutOfMemoryError while decoding or
         * showing is caught and ignored, so in that case no dialog appears and the caller is not
         * told.
         */
        fun showBigPhotoFromUriFragment(
            uri: Uri?,
            url: String,
            supportFragmentManager: FragmentManager,
            context: Context
        ) {
            try {
                val dialogLargePhoto = LargePhotoFragment()
                val bundle = Bundle()
                if (uri != null) {
                    // Decoding happens inside the try, so a missing or unreadable uri skips show
                    // entirely instead of opening an empty dialog.
                    bundle.putParcelable("image", getBitmap(context.contentResolver, uri))
                } else {
                    bundle.putString("imageUrl", url)
                }
                dialogLargePhoto.arguments = bundle
                dialogLargePhoto.show(supportFragmentManager, "LargePhotoFragment")
            } catch (ex: Exception) {

            } catch (err: OutOfMemoryError) {
            }
        }

        /**
         * Builds a new LargePhotoListFragment from url strings, starting at position, and shows it
         * under the LargePhotoListFragment tag. Exactly one of imageUrlList and attachmentList is
         * non-null; showBigAttachmentListFragment is the counterpart for attachments.
         */
        fun showBigPhotoListFragment(
            list: ArrayList<String>,
            position: Int,
            supportFragmentManager: FragmentManager,
            isLuxerTypeImage: Boolean = false
        ) {
            val dialogLargePhoto = LargePhotoListFragment.newInstance(
                imageUrlList = list,
                attachmentList = null,
                isLuxerType = isLuxerTypeImage,
                position = position
            )
            // These checks look at the instance created just above.
            if (!dialogLargePhoto.isAdded) {
                if (dialogLargePhoto.dialog == null || (dialogLargePhoto.dialog?.isShowing == false)) {
                    dialogLargePhoto.show(supportFragmentManager, "LargePhotoListFragment")
                }
            }
        }

        /**
         * Mirrors showBigPhotoListFragment with attachmentList set and imageUrlList null, using
         * the same tag.
         */
        fun showBigAttachmentListFragment(list: ArrayList<Image>, position: Int, supportFragmentManager: FragmentManager, isLuxerTypeImage: Boolean = false) {
            val dialogLargePhoto = LargePhotoListFragment.newInstance(imageUrlList = null, attachmentList = list, isLuxerType = isLuxerTypeImage, position = position)
            if (!dialogLargePhoto.isAdded) {
                if (dialogLargePhoto.dialog == null || (dialogLargePhoto.dialog?.isShowing == false)) {
                    dialogLargePhoto.show(supportFragmentManager, "LargePhotoListFragment")
                }
            }
        }

        /**
         * Appends a space and an asterisk, then colours only the final character red. For "Name"
         * the text becomes "Name *" and the span covers index 5 only. A null text gives "null *"
         * because of Kotlin string templates.
         */
        fun addRedStar(view: TextView, text: String?) {
            val requiredIcon = "$text *"
            val spannableContentName = SpannableStringBuilder(requiredIcon)
            spannableContentName.setSpan(
                ForegroundColorSpan(Color.RED),
                requiredIcon.length - 1,
                requiredIcon.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view.text = spannableContentName
        }

        fun getImageUri(context: Context, imageBitmap: Bitmap): Uri {
            return UriUtils.getImageUri(context, imageBitmap)
        }

        /**
         * Decodes at full resolution through getBitmap, with none of the downsampling that
         * getBitmapFromReturnedImage applies.
         */
        fun uriToBitmap(imageUri: Uri, context: Context): Bitmap {
            return getBitmap(context.contentResolver, imageUri)
        }

        /**
         * Decodes in two passes: first only the image bounds, then the full image with a
         * power-of-two sample size from calculateInSampleSize. Any exception in either pass makes
         * it return null.
         */
        @Throws(IOException::class)
        fun getBitmapFromReturnedImage(
            selectedImage: Uri,
            reqWidth: Int,
            reqHeight: Int,
            context: Context
        ): Bitmap? {
            try {
                // First decode with inJustDecodeBounds=true to check dimensions
                val options: BitmapFactory.Options = BitmapFactory.Options()
                // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills
                // outWidth and outHeight, which calculateInSampleSize reads.
                options.inJustDecodeBounds = true
                var imageStream: InputStream? =
                    context.contentResolver.openInputStream(selectedImage)
                BitmapFactory.decodeStream(imageStream, null, options)

                //Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

                // Decode bitmap with inSampleSize set
                imageStream?.close()
                // The first decode has consumed the stream, so it is reopened from the uri for the
                // real decode.
                imageStream = context.contentResolver.openInputStream(selectedImage)

                // This flag must be reset, or the second pass would again return no bitmap.
                options.inJustDecodeBounds = false
                return BitmapFactory.decodeStream(imageStream, null, options)

            } catch (ex: Exception) {
                return null
            }
        }

        /**
         * Returns the largest power of two that keeps both half-dimensions above the request.
         * Example: 4000x3000 with a 1000x750 request gives halves 2000 and 1500. Both exceed the
         * request at 1, so the size doubles to 2. Then 2000/2 is not above 1000, so 2 is returned
         * and a 2000x1500 image is decoded. Images already within the request get 1.
         */
        private fun calculateInSampleSize(
            options: BitmapFactory.Options,
            reqWidth: Int,
            reqHeight: Int
        ): Int {
            // Raw height and width of image
            val height: Int = options.outHeight
            val width: Int = options.outWidth
            var inSampleSize = 1
            if (height > reqHeight || width > reqWidth) {
                val halfHeight: Int = height / 2
                val halfWidth: Int = width / 2
                // Both dimensions must stay above the request, so the decoded image is never
                // smaller than requested on either side.
                while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }

        /**
         * Only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is changed; the other systemUiVisibility bits are
         * kept by masking.
         */
        fun setSystemBarTheme(pActivity: Activity, pIsDark: Boolean) {
            var lFlags: Int = pActivity.window.decorView.systemUiVisibility
            // true clears the flag, giving light icons for a dark bar; false sets it, giving dark
            // icons for a light bar.
            if (pIsDark) {
                // Dark
                lFlags = lFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv();
            } else {
                // Light
                lFlags = lFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            pActivity.window.decorView.systemUiVisibility = lFlags;
        }

        /**
         * Fits the bitmap inside newWidth by newHeight, keeping its aspect ratio. Example:
         * 1000x2000 into 500x500 has aspect 0.5 and desired 1.0. Because 1.0 > 0.5, width becomes
         * 500*0.5 = 250, and the result is 250x500. Non-positive targets return the original
         * bitmap.
         */
        fun getResizedBitmap(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {

            var lNewWidth = newWidth
            var lNewHeight = newHeight
            if (lNewWidth <= 0 || lNewHeight <= 0) return bm
            // The ratios are fractions, so a 1500x1000 bitmap keeps its 1.5 shape and a portrait
            // bitmap (width < height) is scaled too.
            val aspectRatio: Float = bm.width.toFloat() / bm.height
            val desiredRatio: Float = lNewWidth.toFloat() / lNewHeight

            // A relatively wider target means height is the limiting side, so width shrinks.
            // Otherwise width limits and height shrinks.
            if (desiredRatio > aspectRatio) {
                lNewWidth = (lNewHeight * aspectRatio).toInt()
            } else {
                lNewHeight = (lNewWidth / aspectRatio).toInt()
            }

            // Very thin images can truncate a side to zero, for example 1x1000 into 100x100 gives
            // width 0. createScaledBitmap needs positive sizes, so the source is returned instead.
            if (lNewWidth <= 0 || lNewHeight <= 0) return bm

            return Bitmap.createScaledBitmap(bm, lNewWidth, lNewHeight, true)
        }

        /**
         * Null and false both map to "No"; the result is never null, even though the type allows
         * it.
         */
        fun booleanToStringYesNo(b: Boolean?): String? {
            return if (b == true) "Yes" else "No"
        }

      /**
       * color is a colour resource id. A menu item that is null or has no icon is left unchanged.
       */
      fun setColorIconMenuItem(color : Int, menuItem: MenuItem?, context: Context){
            val myIcon = menuItem?.icon
            if (myIcon != null) {
                // mutate() gives this icon its own state before tinting, so other drawables loaded
                // from the same resource keep their colour.
                myIcon.mutate()
                DrawableCompat.setTint(
                    DrawableCompat.wrap(myIcon),
                    ContextCompat.getColor(context, color)
                )
            }
        }

        /**
         * Toggles enabled and clickable together and shows the state by colour: white when
         * enabled, grey when disabled. A null view is ignored.
         */
        fun setClickableTextView(textView: TextView?,
                                 context: Context,
                                 isClickable: Boolean) {
            if (textView != null) {
                if (isClickable) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.white))
                    textView.isEnabled = true
                    textView.isClickable = true
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.grey))
                    textView.isEnabled = false
                    textView.isClickable = false
                }
            }
        }

        /**
         * Applies the same enable/click toggle to any View, shown by alpha 1.0 versus 0.5 instead
         * of colour.
         */
        fun setClickableButton(button: View?,
                               isClickable: Boolean) {
            if (button != null) {
                if (isClickable) {
                    button.alpha = 1.0f
                    button.isEnabled = true
                    button.isClickable = true
                } else {
                    button.alpha = 0.5f
                    button.isEnabled = false
                    button.isClickable = false
                }
            }
        }

        /**
         * Creates a text view, adds it to the toolbar, and places it at the end with a 15dp end
         * margin. The view is returned so the caller can change its text or visibility later.
         */
        fun initToolbarWithTextButton(
            text: String,
            context: Context,
            toolbar: Toolbar,
            listener: View.OnClickListener?
        ): TextView {
            val btn = TextView(context)
            btn.text = text
            btn.typeface =
                ResourcesCompat.getFont(context, R.font.roboto_medium)
            // addView must come first. Attaching gives the view Toolbar.LayoutParams, which the
            // cast below needs; before that, layoutParams is null and the cast would throw.
            toolbar.addView(btn)
            val lp: Toolbar.LayoutParams =
                btn.layoutParams as Toolbar.LayoutParams
            lp.gravity = Gravity.END
            lp.marginEnd = context.resources.getDimensionPixelOffset(R.dimen.dimen_15dp)
            btn.layoutParams = lp
            btn.requestLayout()
            btn.setOnClickListener(listener)
            return btn
        }

        /**
         * Compresses at JPEG quality 100 and prepends an image/jpeg data URI header. NO_WRAP keeps
         * the Base64 on one line. A null bitmap writes no bytes, so only the header is returned.
         * On OutOfMemoryError an alert is shown on the activity and an empty string is returned.
         */
        @Throws(OutOfMemoryError::class)
        fun bitmapToBase64(bitmap: Bitmap?, activity: BaseActivity): String {
            var encodedImage = ""
            val baos = ByteArrayOutputStream()
            try {
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                encodedImage =
                    "data:image/jpeg;base64," + Base64.encodeToString(baos.toByteArray(),
                        Base64.NO_WRAP)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (err: OutOfMemoryError) {
                activity.showDialogAlert(
                    activity.getString(R.string.common_image_too_large_message),
                    activity.getString(
                        R.string.common_alert
                    )
                )
            }
            return encodedImage
        }

        /**
         * Works like bitmapToBase64 but returns bare Base64 with no data URI header. A null bitmap
         * therefore gives an empty string.
         */
        @Throws(OutOfMemoryError::class)
        fun bitmapToBase64ForPackage(bitmap: Bitmap?, activity: BaseActivity): String {
            var encodedImage = ""
            val baos = ByteArrayOutputStream()
            try {
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                encodedImage =
                    Base64.encodeToString(baos.toByteArray(),
                        Base64.NO_WRAP)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (err: OutOfMemoryError) {
                activity.showDialogAlert(
                    activity.getString(R.string.common_image_too_large_message),
                    activity.getString(
                        R.string.common_alert
                    )
                )
            }
            return encodedImage
        }

        /**
         * Reads OpenableColumns.SIZE for the uri and divides the byte count by 1048576 (1024 times
         * 1024). For example, 5242880 bytes gives 5.0. A null uri or a null cursor leaves the size
         * at 0. use closes the cursor afterwards.
         */
        fun getFileSizeMB(uri : Uri?, context: Context) : Double {
            var fileSize: Long = 0
            uri?.let {
                context.contentResolver.query(uri, null, null, null, null)
            }?.use { cursor ->
                val sizeIndex: Int? = cursor?.getColumnIndex(OpenableColumns.SIZE)
                cursor?.moveToFirst()
                if (sizeIndex != null) {
                    fileSize = cursor.getLong(sizeIndex)
                }
            }
            Timber.d("getFileSizeMB: length $fileSize")

            return fileSize.toDouble() / 1048576
        }

        /**
         * Decodes each uri at full size, passes it through Utils.orientationForCameraImage, and
         * encodes it with the data URI header. Output order matches input order. A
         * FileNotFoundException stops the loop and returns the strings built so far; other
         * exceptions propagate.
         */
        @Throws(OutOfMemoryError::class)
        fun prepareSerializedBitmaps(uriList: List<Uri>, context: Context, activity: BaseActivity): ArrayList<String> {
            val serializedBitmapList = ArrayList<String>()
            try {
                for (uri in uriList) {
                    val bitmap = getBitmap(context.contentResolver,uri)
                    val newBitmap = Utils.orientationForCameraImage(uri, bitmap)
                    serializedBitmapList.add(bitmapToBase64(newBitmap, activity))
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            return serializedBitmapList
        }

        /**
         * Treats each string as a file path and skips paths that are not regular files. Failures
         * are caught per item, so one bad path does not stop the rest. The result can be shorter
         * than the input, with nothing marking which paths were dropped. Decoding runs on the
         * caller's thread.
         */
        @Throws(OutOfMemoryError::class)
        suspend fun prepareSerializedBitmapsFromPaths(context: Context, uriList: List<String>, activity: BaseActivity): ArrayList<String> {
            val serializedBitmapList = ArrayList<String>()
            for (uri in uriList) {
                try {
                    val file = File(uri)
                    if (file.isFile) {
                        val bitmap =
                            getBitmap(context.contentResolver,Uri.fromFile(file))
                        val newBitmap =
                            Utils.orientationForCameraImage(Uri.fromFile(file), bitmap)
                        serializedBitmapList.add(bitmapToBase64(newBitmap, activity))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return serializedBitmapList
        }

        /**
         * Encodes like prepareSerializedBitmaps, then strips the data URI header so only bare
         * Base64 remains. Nothing is caught here, so any decode failure reaches the caller.
         */
        @Throws(OutOfMemoryError::class)
        fun prepareSerializedBitmapsWithoutImageType(uriList: List<Uri>, context: Context, activity: BaseActivity): ArrayList<String> {
            val serializedBitmapList = ArrayList<String>()
            for (uri in uriList) {
                val bitmap = getBitmap(context.contentResolver,uri)
                val newBitmap = Utils.orientationForCameraImage(uri, bitmap)
                serializedBitmapList.add(bitmapToBase64(newBitmap, activity).replace("data:image/jpeg;base64,", "", false))
            }
            return serializedBitmapList
        }

        /**
         * Scales each decoded bitmap with the resizeByHeight extension before encoding it with the
         * header. There is no orientation step, and failures propagate.
         */
        fun prepareSerializedBitmapsWithResizeByHeight(uriList: List<Uri>, context: Context, activity: BaseActivity, height: Int): ArrayList<String> {
            val serializedBitmapList = ArrayList<String>()
            for (uri in uriList) {
                val bitmap = getBitmap(context.contentResolver,uri)
                val newBitmap = bitmap.resizeByHeight(height)
                serializedBitmapList.add(bitmapToBase64(newBitmap, activity))
            }
            return serializedBitmapList
        }

        /**
         * Encodes each file in order through encodeFileToBase64Binary. An IOException from opening
         * any file aborts the whole list.
         */
        @Throws(IOException::class)
        fun fileListToBase64(filesList: ArrayList<File>): ArrayList<String> {
            val serializedBitmapList = ArrayList<String>()
            for (item in filesList) {
                serializedBitmapList.add(encodeFileToBase64Binary(item))
            }
            return serializedBitmapList
        }

        /**
         * Reads the file into a buffer sized by its length and encodes it after an application/pdf
         * data URI header, whatever the file holds. A missing file throws FileNotFoundException
         * from the stream constructor, before the try. Errors inside the try leave the result
         * empty.
         */
        @Throws(IOException::class)
        fun encodeFileToBase64Binary(fileName: File): String {
            val inputStream = FileInputStream(fileName)
            val bytes: ByteArray?
            val buffer: Int = fileName.length().toInt()
            var encodedFile = ""
            try {
                bytes = ByteArray(buffer)
                inputStream.read(bytes, 0, buffer)
                encodedFile = "data:application/pdf;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (err: OutOfMemoryError) {
                err.printStackTrace()
            }
            return encodedFile
        }

        /**
         * Loads the stored avatar through the five-argument loadAvatarImage, with its default
         * 100dp resize. It then sets the toolbar title to the stored property name, except for the
         * one build flavor compared below.
         */
        fun loadInfoOnToolbar(
            toolbar: Toolbar,
            ivProfile: CircularImageView?,
            context: Context,
            progressBarAvatar: ProgressBar?
        ) {
            loadAvatarImage(
                App.dataManager.avatar,
                App.dataManager.symbolName,
                ivProfile,
                context,
                progressBarAvatar
            )
            if (BuildConfig.FLAVOR != "nema") {
                toolbar.title = App.dataManager.propertyName
            }
        }

        /**
         * Loads only the avatar; the toolbar title is left as it was.
         */
        fun loadInfoOnToolbarWithoutTitle(
            ivProfile: CircularImageView?,
            context: Context,
            progressBarAvatar: ProgressBar?
        ) {
            loadAvatarImage(
                App.dataManager.avatar,
                App.dataManager.symbolName,
                ivProfile,
                context,
                progressBarAvatar
            )
        }

        /**
         * Reads from the passed DataManager instead of App.dataManager. A null title falls back to
         * its property name.
         */
        fun loadInfoOnToolbarStaff(
            context: Context,
            dataManager: DataManager,
            toolbar: Toolbar,
            title: String?,
            ivProfile: CircularImageView?,
            progressBarAvatar: ProgressBar?
        ) {
            loadAvatarImage(
                dataManager.avatar,
                dataManager.symbolName,
                ivProfile,
                context,
                progressBarAvatar
            )
            toolbar.title = if (title != null) title else dataManager.propertyName
        }

        /**
         * Maps the EXIF orientation tag to rotation degrees: 90, 180 or 270. A missing tag
         * defaults to 1, the normal value. Normal, flipped or transposed orientations return 0,
         * and so does an unreadable file, whose IOException is printed.
         */
        fun getImageOrientation(file: File): Float {
            try {
                val exif = ExifInterface(file.absolutePath)
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)

                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    return 180f
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    return 90f
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    return 270f
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return 0f
        }

        /**
         * Returns the text from the last dot onward, dot included; for example, photo.scan.pdf
         * gives .pdf. With no dot, lastIndexOf returns -1 and substring throws, so the name must
         * contain a dot.
         */
        fun getFileExtension(item: String): String {
            return item.substring(item.lastIndexOf("."))
        }

        /**
         * A BitmapDrawable is returned as drawable.bitmap without drawing. Any other drawable is
         * drawn into a new 100 by 100 bitmap and stretched to fill it, whatever its intrinsic
         * size.
         */
        fun drawableToBitmap(drawable: Drawable): Bitmap {
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            }

            val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // setBounds changes the drawable's own bounds, so after this call it stays sized to
            // the 100 by 100 canvas.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        /**
         * Same as the one-argument overload but with a caller-chosen size; width and height must
         * be positive for createBitmap.
         */
        fun drawableToBitmap(width: Int, height: Int, drawable: Drawable): Bitmap {
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            }

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        /**
         * Finds the avatar, progress and title views inside the header; the avatar and progress
         * ids come from a different R class than the others. It then hides the camera icon when an
         * avatar is stored, loads the avatar, applies the header logo preference and sets the
         * unread badge.
         */
        fun loadInfoOnHeader(
            headerMainView: View,
            context: Context
        ) {
            val ivProfile = headerMainView.findViewById<CircularImageView>(com.garlero.exchangeeq.R.id.ivProfile)
            val progressBarAvatar = headerMainView.findViewById<ProgressBar>(com.garlero.exchangeeq.R.id.progressBarAvatar)
            val ivToolbarTitle = headerMainView.findViewById<ImageView>(R.id.ivToolbarTitle)
            val tvToolbarTitle = headerMainView.findViewById<TextView>(R.id.tvToolbarTitle)

            // Only a null avatar keeps the camera icon visible; a non-null empty string still
            // hides it.
            if (App.dataManager.avatar != null) {
                val icCamera = headerMainView.findViewById<ImageView>(R.id.icCamera)
                icCamera.gone()
            }
            loadAvatarImage(
                App.dataManager.avatar,
                App.dataManager.symbolName,
                ivProfile,
                context,
                progressBarAvatar
            )

            loadHeaderLogo(ivToolbarTitle, tvToolbarTitle, context)

            val totalUnreadNotifications = App.dataManager.getTotalUnreadNotificationsCountResident()

            // Null and zero both hide the badge. Any other count is shown as its decimal text with
            // no upper cap.
            if (totalUnreadNotifications == null || totalUnreadNotifications == 0) {
                val tvNotificationCount = headerMainView.findViewById<TextView>(R.id.tvNotificationCount)
                tvNotificationCount.gone()
            } else {
                val tvNotificationCount = headerMainView.findViewById<TextView>(R.id.tvNotificationCount)
                tvNotificationCount.visible()
                tvNotificationCount.text = totalUnreadNotifications.toString()
            }
        }

        /**
         * A variant of loadInfoOnHeader that shows the given plain title instead of the logo
         * preference and clears the title's padding. It also hides the avatar while the concierge
         * menu item is selected.
         */
        fun loadInfoOnHeaderWithTitle(
            headerMainView: View,
            context: Context,
            title: String,
            menuId: Int

        ) {
            val ivProfile = headerMainView.findViewById<CircularImageView>(com.garlero.exchangeeq.R.id.ivProfile)
            val progressBarAvatar = headerMainView.findViewById<ProgressBar>(com.garlero.exchangeeq.R.id.progressBarAvatar)
            val ivToolbarTitle = headerMainView.findViewById<ImageView>(R.id.ivToolbarTitle)
            val tvToolbarTitle = headerMainView.findViewById<TextView>(R.id.tvToolbarTitle)

            if (App.dataManager.avatar != null) {
                val icCamera = headerMainView.findViewById<ImageView>(R.id.icCamera)
                icCamera.gone()
            }
            loadAvatarImage(
                App.dataManager.avatar,
                App.dataManager.symbolName,
                ivProfile,
                context,
                progressBarAvatar
            )

            ivToolbarTitle.gone()
            tvToolbarTitle.visible()
            tvToolbarTitle.text = title
            // All four sides use the 0dp dimension, removing any padding the layout gave the
            // title.
            tvToolbarTitle.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.dimen_0dp),
                context.resources.getDimensionPixelSize(R.dimen.dimen_0dp),
                context.resources.getDimensionPixelSize(R.dimen.dimen_0dp),
                context.resources.getDimensionPixelSize(R.dimen.dimen_0dp)
            )

            // menuId is compared with the concierge navigation id; every other tab shows the
            // avatar again, so the visibility is restored when the user switches tabs.
            if (menuId == R.id.navigation_concierge) {
                ivProfile.gone()
            } else {
                ivProfile.visible()
            }

            val totalUnreadNotifications = App.dataManager.getTotalUnreadNotificationsCountResident()

            if (totalUnreadNotifications == null || totalUnreadNotifications == 0) {
                val tvNotificationCount = headerMainView.findViewById<TextView>(R.id.tvNotificationCount)
                tvNotificationCount.gone()
            } else {
                val tvNotificationCount = headerMainView.findViewById<TextView>(R.id.tvNotificationCount)
                tvNotificationCount.visible()
                tvNotificationCount.text = totalUnreadNotifications.toString()
            }
        }

        /**
         * Refreshes only the badge, using the same null-or-zero rule as the header loaders.
         */
        fun loadNotificationOnHeader(
            notificationCountView : TextView
        ) {


            val totalUnreadNotifications = App.dataManager.getTotalUnreadNotificationsCountResident()

            if (totalUnreadNotifications == null || totalUnreadNotifications == 0) {
                notificationCountView.gone()
            } else {
                notificationCountView.visible()
                notificationCountView.text = totalUnreadNotifications.toString()
            }
        }

        /**
         * Shows the stored user name and avatar; both are read from App.dataManager at call time.
         */
        fun loadInfoAboutCurrentUser(
            tvUserName: TextView, ivAvatar: CircularImageView, context: Context, progressBarAvatar: ProgressBar
        ) {
            tvUserName.text = App.dataManager.userName
            loadAvatarImage(
                App.dataManager.avatar,
                App.dataManager.symbolName,
                ivAvatar,
                context,
                progressBarAvatar
            )
        }

        /**
         * Drives the header title from two preferences. APP_HEADER_LOGO_TYPE chooses the mode, and
         * APP_HEADER_LOGO holds either an image path or, in text mode, the title text. A null or
         * empty type hides both views.
         */
        private fun loadHeaderLogo(
            ivToolbarTitle: ImageView?, tvToolbarTitle: TextView?, context: Context
        ) {
            val logoType: String? = App.dataManager.getPreferenceValueByKey("APP_HEADER_LOGO_TYPE")
            val logoUrl: String? = App.dataManager.getPreferenceValueByKey("APP_HEADER_LOGO")
            if (logoType != null && logoType.isNotEmpty()) {
                // Any type other than "text" is treated as an image. Both views are hidden first,
                // so nothing shows when the path is empty.
                if (logoType != "text") {
                    val defaultWidth: Int =
                        context.resources.getDimensionPixelSize(R.dimen.dimen_180dp)
                    val defaultHeight: Int =
                        context.resources.getDimensionPixelSize(R.dimen.dimen_60dp)
                    tvToolbarTitle?.gone()
                    ivToolbarTitle?.gone()
                    // Puts a solid header_logo_bg bitmap at the 180dp by 60dp logo size into the
                    // still-hidden image view before any network load starts.
                    ivToolbarTitle?.setImageBitmap(
                        createImage(
                            defaultWidth, defaultHeight, R.color.header_logo_bg, context
                        )
                    )
                    // Only a non-empty path reveals the image view and starts a resized load, with
                    // the base url prefixed and background_cart as the placeholder.
                    if (!logoUrl.isNullOrEmpty()) {
                        ivToolbarTitle?.visible()
                        ImageLoader.loadImageWithResizePlaceholder(
                            ivToolbarTitle,
                            BaseUtil.getBaseUrl(context) + logoUrl,
                            R.drawable.background_cart,
                            defaultWidth,
                            defaultHeight
                        )
                    }
                } else {
                    // For the text type the preference value holds the title text
                    if (!logoUrl.isNullOrEmpty()) {
                        ivToolbarTitle?.gone()
                        tvToolbarTitle?.visible()
                        tvToolbarTitle?.text = logoUrl
                    }
                }
            } else {
                tvToolbarTitle?.gone()
                ivToolbarTitle?.gone()
            }
        }

        /**
         * Adds a watcher that puts the prefix back whenever an edit removes it from the start. The
         * text is not set here, so the prefix first appears after an edit; text that already
         * starts with it is left alone.
         */
        fun setPrefixToEditText(editText: EditText, prefix: String) {
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Keep the prefix at the start of the text
                    if (s != null && !s.toString().startsWith(prefix)) {
                        // Anything typed after a broken prefix is discarded, because the whole
                        // content becomes just the prefix. setText fires afterTextChanged again,
                        // but the new text starts with the prefix, so it recurses only once.
                        editText.setText(prefix)
                        // Moves the cursor to just after the prefix, so typing continues behind
                        // it. prefix.length is in range because the text now equals the prefix.
                        editText.setSelection(prefix.length)
                    }
                }
            })
        }

        /**
         * Reads the EXIF orientation from the file at fullPath and returns a rotated bitmap for
         * 90, 180 or 270. Otherwise, or with a null path, it returns the same bitmap. An
         * unreadable path throws IOException from the ExifInterface constructor.
         */
        @Throws(IOException::class)
        fun fixRotation(bitmap: Bitmap, fullPath: String?): Bitmap {
            if (fullPath == null) {
                Timber.d("fullPath == null")
                return bitmap
            }
            val exif = ExifInterface(fullPath)
            var rotation = 0f

            val orientation: Int = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270f
                else -> {}
            }
            Timber.d("(fixRotation) rotation = $rotation")
            // Only a positive angle triggers rotation, so normal and flipped orientations keep the
            // original bitmap object.
            if (rotation > 0f) {
                return rotateBitmap(bitmap, rotation)
            }
            return bitmap
        }

        /**
         * Returns a new bitmap rotated by degrees; filtering is on to smooth the resampled pixels.
         * 90 and 270 swap the sides, so 400x300 becomes 300x400.
         */
        private fun rotateBitmap(src: Bitmap, degrees: Float): Bitmap {
            // create new matrix object
            val matrix = Matrix()
            // setup rotation degree
            matrix.postRotate(degrees)
            // create new bitmap based on the current bitmap
            return Bitmap.createBitmap(
                src, 0, 0,
                src.width, src.height, matrix, true
            )
        }

        /**
         * time is in milliseconds. API 26 and above use a one-shot effect at default amplitude,
         * and older versions call the older vibrate(long). Any exception, such as a failed cast or
         * a missing permission, is swallowed, so the call never throws.
         */
        fun vibrate(context: Context, time: Long) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    //deprecated in API 26
                    val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    v.vibrate(time)
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Formats the number with PhoneNumberUtils, using the country code of the app locale
         * returned by LocaleHelper.
         */
        fun formatPhoneNumber(phoneNumber: String): String {
            return PhoneNumberUtils.formatNumber(phoneNumber, LocaleHelper.getAppLocale().country)
        }

        /**
         * Looks up a cached bitmap in the lru of CacheUtils, keyed by the user name text. Returns
         * null when there is no instance or no entry. The value is cast to Bitmap, so the key must
         * map to a bitmap.
         */
        fun getUserNameBitmap(context: Context, userNameText: String): Bitmap? {
            if (CacheUtils.getInstance(context) != null) {
                // If we have a key in our memory cache, return it
                if (CacheUtils.getInstance(context).lru.get(userNameText) != null) {
                    return CacheUtils.getInstance(context).lru.get(userNameText) as Bitmap
                }
            }
            return null
        }

        /**
         * Parses the text as HTML in legacy mode, which separates block elements with blank lines,
         * and enables LinkMovementMethod so anchor spans respond to taps. A null view or null text
         * leaves the view unchanged.
         */
        fun loadHtmlData(tvHtmlData: TextView?, text: String?) {
            if (tvHtmlData != null && text != null) {
                tvHtmlData.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                tvHtmlData.movementMethod = LinkMovementMethod.getInstance() // make links work
            }
        }

        /**
         * Uses the same parsing as loadHtmlData, but links are not made tappable.
         */
        fun setHtmlData(tvHtmlData: TextView?, text: String?) {
            if (tvHtmlData != null && text != null) {
                tvHtmlData.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }

        /**
         * Decodes the file, optionally scales it with resizeByHeight(480), then rotates it by the
         * EXIF angle. decodeFile returns null for unreadable files, and that null is returned to
         * the caller.
         */
        fun getFileBitmap(imageFile: File, isResizeRequired: Boolean = false): Bitmap? {
            var bitmap: Bitmap? = null
            bitmap = if (isResizeRequired) {
                val newBitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
                newBitmap?.resizeByHeight(480)
            } else {
                BitmapFactory.decodeFile(imageFile.absolutePath)
            }

            // EXIF is read from the original file, but the rotation applies to the possibly
            // resized bitmap; getImageOrientation opens the file again on each of its two calls.
            if (getImageOrientation(imageFile) != 0f) {
                val matrix = Matrix()
                matrix.postRotate(getImageOrientation(imageFile))
                bitmap = bitmap?.let { Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true) }
            }
            return bitmap
        }

        /**
         * Colours the carrier label's background by an exact, case-sensitive name match. Any other
         * name, including different capitalisation, falls back to bluish_grey.
         */
        fun loadCarrierLogo(context: Context, carrier: String, tvCarrier: TextView) {
            when (carrier) {
                "DHL" -> {
                    changeBackground(context, tvCarrier, R.color.dhl_color)
                }
                "UPS" -> {
                    changeBackground(context, tvCarrier, R.color.ups_color)
                }
                "USPS" -> {
                    changeBackground(context, tvCarrier, R.color.usps_color)
                }
                "FedEx" -> {
                    changeBackground(context, tvCarrier, R.color.fedex_color)
                }
                "Purolator" -> {
                    changeBackground(context, tvCarrier, R.color.purolator_color)
                }
                "Amazon" -> {
                    changeBackground(context, tvCarrier, R.color.amazon_color)
                }
                "CanPar" -> {
                    changeBackground(context, tvCarrier, R.color.canpar_color)
                }
                "Canada Post" -> {
                    changeBackground(context, tvCarrier, R.color.canada_post_color)
                }
                else -> changeBackground(context, tvCarrier, R.color.bluish_grey)
            }
        }

        /**
         * The view's background must be a GradientDrawable; any other type, or a null background,
         * makes the cast throw. background is a colour resource id.
         */
        fun changeBackground(context: Context, view: View, background: Int) {
            val mDrawable = view.background as GradientDrawable
            mDrawable.mutate() // only change this instance of the xml, not all components using this xml
            mDrawable.setColor(ContextCompat.getColor(context, background))
        }

        /**
         * fontName is relative to the fonts folder in assets, so name.otf resolves to
         * fonts/name.otf. A new Typeface is created on each call.
         */
        fun getFontTypeFace(context: Context, fontName: String): Typeface {
            return Typeface.createFromAsset(context.assets, "fonts/$fontName")
        }

        /**
         * Encodes the bitmap as JPEG at quality 80 when compression is requested and 100
         * otherwise. The result is Base64 without line breaks, optionally prefixed with the
         * image/jpeg data URI header.
         */
        fun setImageByteArray(isCompressionNeeded: Boolean,
                              bitmap: Bitmap,
                              isPrefixRequired: Boolean = false): String {
            val baos = ByteArrayOutputStream()
            return if (isCompressionNeeded) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)
                val b = baos.toByteArray()
                if (isPrefixRequired) "data:image/jpeg;base64," + Base64.encodeToString(
                    b,
                    Base64.NO_WRAP
                ) else Base64.encodeToString(b, Base64.NO_WRAP)
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                val b = baos.toByteArray()
                if (isPrefixRequired) "data:image/jpeg;base64," + Base64.encodeToString(
                    b,
                    Base64.NO_WRAP
                ) else Base64.encodeToString(b, Base64.NO_WRAP)
            }
        }

        /**
         * Below API 28 uses the MediaStore helper and from 28 uses ImageDecoder. Both decode at
         * full size and throw on failure, which is why the callers above wrap or pass on the
         * exception.
         */
        fun getBitmap(contentResolver: ContentResolver, uri: Uri): Bitmap {
            return if (Build.VERSION.SDK_INT < 28) {
                MediaStore.Images.Media.getBitmap(contentResolver, uri)
            } else {
                val source = ImageDecoder.createSource(contentResolver, uri)
                ImageDecoder.decodeBitmap(source)
            }
        }

        /**
         * menuTextResource is a string resource and menuItemColor a colour resource. The span
         * covers the whole title, so the menu item shows the text in one colour.
         */
        fun setMenuTextColor(context: Context, menuItem : MenuItem, menuTextResource: Int, menuItemColor: Int) {
            val spanString = SpannableString(context.getString(menuTextResource))     //fetching title
            spanString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, menuItemColor)),
                0,
                spanString.length,
                0
            ) //apply color
            menuItem.title = spanString
        }
    }

}
