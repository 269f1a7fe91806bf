/*
 * A plain holder with no Gson or Realm annotations; isSelected stays null until set, and null is
 * distinct from false.
 */
package com.garlero.riseliving.models.common

/**
 * One language of the change-language list: locale is applied on the device, requestLocale is
 * sent to the server.
 */
class LanguageMaster {
    var locale: String? = null
    var requestLocale: String? = null
    var isSelected: Boolean? = null
}
