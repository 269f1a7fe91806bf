/*
 * Reports a click on a list item by its position.
 */
package com.garlero.riseliving.interfaces

interface OnItemClickListener {
    fun onClick(position: Int)
}
