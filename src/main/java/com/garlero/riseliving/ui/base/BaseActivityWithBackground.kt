/*
 * Picks the background for screens that call setBackGround. When the stored user is active and has
 * a property image, the image goes to the host's setBackgroundMainLayout together with the
 * optional ScaleImageView; otherwise mainLayout gets the app background drawable.
 */
package com.garlero.riseliving.ui.base

import android.view.View
import com.garlero.riseliving.R
import com.garlero.riseliving.utils.ScaleImageView

/**
 * Base of the screens drawn over a full background: the property image once a user with a
 * property image is logged in, otherwise the app's own background.
 */
abstract class BaseActivityWithBackground : BaseActivity() {

    /**
     * Call after setContentView; a layout without a mainLayout view is left as it is.
     */
    fun setBackGround() {
        val mainLayout = findViewById<View>(R.id.mainLayout) ?: return
        val propertyImage = dataManager.propertyImg
        // Comparing with == true treats a null isActive as inactive.
        if (dataManager.isActive == true && !propertyImage.isNullOrEmpty()) {
            setBackgroundMainLayout(mainLayout, findViewById<View>(R.id.ivBackground) as? ScaleImageView, propertyImage)
        } else {
            mainLayout.setBackgroundResource(R.drawable.app_background)
        }
    }
}
