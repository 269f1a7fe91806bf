/*
 * Generic callback that hands over a list of T through onCacheLoad.
 */
package com.garlero.riseliving.interfaces

interface OnDbCacheLoadListener<T> {
    fun onCacheLoad(list: List<T>)
}
