/*
 * Data-binding adapters that fill home feed views from layout attributes. They put a description
 * into an expandable text view, today's date in a given format, and weather fields read from a
 * HomeNewsFeedItem's weatherResult. The three temperature adapters share one pattern: hide the
 * view when the value is null or NaN. Otherwise they show it as an integer with a degree sign and
 * a unit letter from getTemperatureType, and the low and high values add a localized label on a
 * second line.
 */
package com.garlero.riseliving.ui.resident.home.view.recentFeed

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.resident.home.homeFeed.HomeNewsFeedItem
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.views.ExpandCollapseTextView
import com.garlero.riseliving.visible

@BindingAdapter(value = ["feedDescription"])
fun setFeedDescription(tvFeedDescription: ExpandCollapseTextView, feedDescription: String) {
    tvFeedDescription.displayExpandableText("" + feedDescription)
}

@BindingAdapter(value = ["todayDateFormat"])
fun setCurrentDate(tvCurrentDate: TextView, todayDateFormat: String) {
    tvCurrentDate.text = TimeUtil.getTodayByFormat(todayDateFormat)
}

@BindingAdapter(value = ["locationTitle"])
fun setLocationTitle(tvLocationTitle: TextView, homeNewsFeedItem: HomeNewsFeedItem?) {
    // If the item, its weather result or the location name is null, the view keeps whatever text
    // it already had.
    homeNewsFeedItem?.weatherResult?.locationName?.let {
        tvLocationTitle.text = it
    }
}

@BindingAdapter(value = ["temperatureDescription"])
fun setTemperatureDescription(tvTempDescription: TextView, homeNewsFeedItem: HomeNewsFeedItem?) {
    // Only the first icon entry's description is shown; a null or empty list leaves the text
    // untouched.
    if (homeNewsFeedItem?.weatherResult?.weatherIcon.isNullOrEmpty().not()) {
        homeNewsFeedItem?.weatherResult?.weatherIcon?.get(0)?.description?.let {
            // Capitalizes the first letter of each space-separated word, e.g. "light rain" becomes
            // "Light Rain".
            val firstCapChar = it.split(' ').joinToString(" ") { s ->
                s.replaceFirstChar { c -> c.uppercase() }
            }
            tvTempDescription.text = firstCapChar
        }
    }
}

@BindingAdapter(value = ["temperatureAverage"])
fun setTemperature(tvTempAverage: TextView, temperatureAverage: HomeNewsFeedItem?) {
    if (temperatureAverage?.weatherResult?.weatherMain?.temp == null
        || temperatureAverage?.weatherResult?.weatherMain?.temp?.isNaN()!!
    ) {
        tvTempAverage.gone()
    } else {
        tvTempAverage.visible()
        // toInt truncates toward zero, e.g. 21.8 with unit "metric" shows "21° C" and -3.7 shows
        // "-3° C".
        tvTempAverage.text =
            "${temperatureAverage.weatherResult?.weatherMain?.temp?.toInt()}\u00b0 ${
                getTemperatureType(
                    temperatureAverage.weatherResult?.temperatureUnit
                )
            }"
    }
}


@BindingAdapter(value = ["lowTemperature"])
fun setLowTemperature(tvTempMin: TextView, lowTemperature: HomeNewsFeedItem?) {
    if (lowTemperature?.weatherResult?.weatherMain?.tempMin == null
        || lowTemperature?.weatherResult?.weatherMain?.tempMin?.isNaN()!!
    ) {
        tvTempMin.gone()
    } else {
        tvTempMin.visible()
        // Same format as the average, followed by a newline and the common_temp_low string.
        tvTempMin.text =
            "${lowTemperature.weatherResult?.weatherMain?.tempMin?.toInt()}\u00b0 ${
                getTemperatureType(
                    lowTemperature.weatherResult?.temperatureUnit
                )
            }\n${tvTempMin.context.resources.getString(R.string.common_temp_low)}"
    }
}

@BindingAdapter(value = ["highTemperature"])
fun setHighTemperature(tvTempMax: TextView, highTemperature: HomeNewsFeedItem?) {
    if (highTemperature?.weatherResult?.weatherMain?.tempMax == null
        || highTemperature?.weatherResult?.weatherMain?.tempMax?.isNaN()!!
    ) {
        tvTempMax.gone()
    } else {
        tvTempMax.visible()
        tvTempMax.text =
            "${highTemperature.weatherResult?.weatherMain?.tempMax?.toInt()}\u00b0 ${
                getTemperatureType(
                    highTemperature.weatherResult?.temperatureUnit
                )
            }\n${tvTempMax.context.resources.getString(R.string.common_temp_high)}"
    }
}

/**
 * Any unit other than exactly "metric", including null, yields "F".
 */
private fun getTemperatureType(temperatureUnit: String?) =
    if (temperatureUnit == "metric") "C" else "F"
