// Working replacement for the parts of Anko (org.jetbrains.anko) the code calls; see README.
package org.jetbrains.anko

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

var View.backgroundColor: Int
    get() = throw AnkoException("'View.backgroundColor' property does not have a getter")
    set(value) = setBackgroundColor(value)

var View.backgroundColorResource: Int
    get() = throw AnkoException("'View.backgroundColorResource' property does not have a getter")
    set(colorId) = setBackgroundColor(ContextCompat.getColor(context, colorId))

var TextView.textColor: Int
    get() = throw AnkoException("'TextView.textColor' property does not have a getter")
    set(value) = setTextColor(value)

var ImageView.imageResource: Int
    get() = throw AnkoException("'ImageView.imageResource' property does not have a getter")
    set(value) = setImageResource(value)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

var TextView.singleLine: Boolean
    get() = throw AnkoException("'TextView.singleLine' property does not have a getter")
    set(value) = setSingleLine(value)
