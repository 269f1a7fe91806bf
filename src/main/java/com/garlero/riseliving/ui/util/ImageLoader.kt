/*
 * Every loader returns at once when its view is null; otherwise it builds one Glide request and
 * adds size, placeholders and a progress listener through the private helpers. Requests made with
 * Glide.with(view) follow that view's lifecycle. loadBitmapWithListener uses the application
 * context and loadBlurImage the context it is given. Those two hand bitmaps to custom targets
 * instead of views, and loadAvatarImage falls back to drawn initials.
 */
package com.garlero.riseliving.ui.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.interfaces.OnBitmapLoadListener
import com.garlero.riseliving.utils.TextDrawable
import com.garlero.riseliving.visible

/**
 * Loads images from the server or the phone into views with Glide. Where a progress bar is
 * given it shows while loading and goes when the load ends either way. Sizes are in pixels; a
 * size of 0 or less keeps the image's own size.
 */
object ImageLoader {

    private fun <T> RequestBuilder<T>.sized(width: Int, height: Int): RequestBuilder<T> {
        // Both sides must be positive, so 300 by 0 is treated like no size at all rather than as a
        // fixed width.
        return if (width > 0 && height > 0) override(width, height) else this
    }

    private fun <T> RequestBuilder<T>.withProgress(progressBar: ProgressBar?): RequestBuilder<T> {
        if (progressBar == null) return this
        // The bar is shown as soon as the request is built, before loading starts.
        progressBar.visible()
        // Glide's listener replaces any listener already set on this builder.
        return listener(object : RequestListener<T> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean): Boolean {
                progressBar.gone()
                // Returning false lets Glide go on to set the error drawable or the resource on
                // the target as usual.
                return false
            }

            override fun onResourceReady(resource: T, model: Any?, target: Target<T>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                progressBar.gone()
                return false
            }
        })
    }

    /**
     * A spinner used as placeholder; without start() it stays still.
     */
    private fun circularPlaceholder(context: Context): Drawable {
        return CircularProgressDrawable(context).apply {
            strokeWidth = 5f
            centerRadius = 30f
            start()
        }
    }

    fun loadImage(imageView: ImageView?, url: String?, progressBar: ProgressBar?) {
        imageView ?: return
        // A null url makes Glide fail the load, which still hides the progress bar.
        Glide.with(imageView).load(url).withProgress(progressBar).into(imageView)
    }

    fun loadImageResize(imageView: ImageView?, url: String?, width: Int, height: Int) {
        imageView ?: return
        Glide.with(imageView).load(url).sized(width, height).into(imageView)
    }

    /**
     * placeholder is a drawable or colour resource shown while loading and when the load fails.
     */
    fun loadImageWithPlaceholder(imageView: ImageView?, url: String?, placeholder: Int) {
        imageView ?: return
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    fun loadImageWithResizePlaceholder(imageView: ImageView?, url: String?, placeholder: Int, width: Int, height: Int) {
        imageView ?: return
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).sized(width, height).into(imageView)
    }

    fun loadImageResizeWithCircularPlaceHolder(imageView: ImageView?, url: String?, width: Int, height: Int) {
        imageView ?: return
        // A new spinner is made per call, so each view animates its own.
        Glide.with(imageView).load(url).placeholder(circularPlaceholder(imageView.context))
            .sized(width, height).into(imageView)
    }

    fun loadImageWithResizeAndProgress(imageView: ImageView?, url: String?, width: Int, height: Int, progressBar: ProgressBar?) {
        imageView ?: return
        Glide.with(imageView).load(url).sized(width, height).withProgress(progressBar).into(imageView)
    }

    /**
     * The default drawable shows while loading and when the load fails.
     */
    fun loadResizedImage(
        imageView: ImageView?,
        imageUrl: String?,
        desiredWidth: Int,
        desiredHeight: Int,
        defaultDrawableId: Int = R.drawable.no_image,
        pbLoader: ProgressBar? = null
    ) {
        imageView ?: return
        // The defaults give R.drawable.no_image and no progress bar, so callers can pass only the
        // view, url and size.
        Glide.with(imageView).load(imageUrl).placeholder(defaultDrawableId).error(defaultDrawableId)
            .sized(desiredWidth, desiredHeight).withProgress(pbLoader).into(imageView)
    }

    /**
     * isResize keeps the image to the given size; without it the image is loaded at its own size.
     */
    fun loadConciergeImage(imageView: ImageView?, url: String?, progressBar: ProgressBar?, width: Int, height: Int, isResize: Boolean) {
        imageView ?: return
        // centerCrop fills the view's bounds and cuts off what sticks out. With isResize false,
        // width and height are ignored.
        val request = Glide.with(imageView).load(url).centerCrop().withProgress(progressBar)
        (if (isResize) request.sized(width, height) else request).into(imageView)
    }

    /**
     * An image from a path on the phone.
     */
    fun loadLocalImage(path: String?, width: Int, height: Int, imageView: ImageView?) {
        imageView ?: return
        // A null path is passed to Glide as null instead of being wrapped in a File.
        Glide.with(imageView).load(path?.let { java.io.File(it) }).sized(width, height).into(imageView)
    }

    fun loadBackgroundImageView(imageView: ImageView?, url: String?) {
        imageView ?: return
        Glide.with(imageView).load(url).centerCrop().into(imageView)
    }

    /**
     * Sets the image as the background of any view.
     */
    fun loadBackgroundInView(view: View, url: String?) {
        // A custom target is used because the drawable becomes the view's background rather than
        // an image.
        Glide.with(view).load(url).centerCrop().into(object : CustomViewTarget<View, Drawable>(view) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            // On failure or clearing, the current background is left as it is.
            override fun onLoadFailed(errorDrawable: Drawable?) {}

            override fun onResourceCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * The image as a bitmap for the listener; isResize keeps it to the given size.
     */
    fun loadBitmapWithListener(url: String?, width: Int, height: Int, isResize: Boolean, listener: OnBitmapLoadListener) {
        // Without an application context nothing is loaded and the listener is never called.
        val context = App.context ?: return
        // The request follows the application's lifecycle rather than a screen's, so it keeps
        // running after the asking screen is gone.
        val request = Glide.with(context).asBitmap().load(url)
        (if (isResize) request.sized(width, height) else request).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                listener.onBitmapSuccess(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                listener.onBitmapError()
            }

            // Nothing is held here, so there is nothing to drop when Glide clears the target.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * A blurred copy of the image: it is shrunk by blurRadius and drawn back at full size.
     */
    fun loadBlurImage(
        context: Context,
        url: String?,
        width: Int,
        height: Int,
        isResize: Boolean,
        imageView: ImageView?,
        progressBar: ProgressBar?,
        blurRadius: Float
    ) {
        imageView ?: return
        // Shown before loading; both the ready and the failed callbacks hide it.
        progressBar?.visible()
        val request = Glide.with(context).asBitmap().load(url)
        (if (isResize) request.sized(width, height) else request).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // A radius of 1 or less keeps the factor at 1, so the picture is never enlarged by
                // dividing by a factor below 1.
                val factor = if (blurRadius > 1f) blurRadius else 1f
                // A 400 by 200 bitmap with blurRadius 8 shrinks to 50 by 25. maxOf keeps tiny
                // sides at 1 pixel, so createScaledBitmap never gets 0.
                val small = Bitmap.createScaledBitmap(
                    resource,
                    maxOf(1, (resource.width / factor).toInt()),
                    maxOf(1, (resource.height / factor).toInt()),
                    true
                )
                // Scaling back up with filtering smears the lost detail, which gives the blur at
                // the original size.
                val blurred = Bitmap.createScaledBitmap(small, resource.width, resource.height, true)
                imageView.setImageBitmap(blurred)
                progressBar?.gone()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                progressBar?.gone()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * The avatar photo, or the initials on a round colour background when there is no url or it
     * can't be loaded. colour is a "#RRGGBB" text; without it the avatar background colour is used.
     */
    fun loadAvatarImage(
        url: String?,
        symbolsName: String?,
        ivAvatar: ImageView?,
        context: Context,
        progressBar: ProgressBar?,
        isResize: Boolean,
        colour: String? = null,
        width: Int = 0,
        height: Int = 0
    ) {
        ivAvatar ?: return
        // A bad colour text makes parseColor throw, and that falls back to the avatar background
        // colour, as a null or empty text does.
        val backgroundColor = try {
            if (!colour.isNullOrEmpty()) android.graphics.Color.parseColor(colour)
            else ContextCompat.getColor(context, R.color.avatarBackground)
        } catch (e: IllegalArgumentException) {
            ContextCompat.getColor(context, R.color.avatarBackground)
        }
        // The initials are built even when a photo follows, because they are the photo request's
        // error image.
        val initials = TextDrawable.builder().buildRound(symbolsName, backgroundColor)
        // With no url the initials show at once and no Glide request is made.
        if (url.isNullOrEmpty()) {
            progressBar?.gone()
            ivAvatar.setImageDrawable(initials)
            return
        }
        // circleCrop makes the photo round like the initials. On failure the initials appear, and
        // the progress bar is hidden either way.
        val request = Glide.with(context).load(url).circleCrop().error(initials).withProgress(progressBar)
        (if (isResize) request.sized(width, height) else request).into(ivAvatar)
    }
}
