/*
 * Restricts string values annotated with GettingAttachmentType to IMAGE or OTHER; SOURCE retention
 * means lint alone checks it.
 */
package com.garlero.riseliving.ui.common.typedef

import androidx.annotation.StringDef

class AttachmentTypedef {
    @StringDef(IMAGE, OTHER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class GettingAttachmentType

    companion object {
        const val IMAGE = "IMAGE"
        const val OTHER = "OTHER"
    }
}
