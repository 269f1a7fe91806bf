package com.garlero.riseliving.ui.resident.assignments.addAssignment

import io.realm.RealmObject

/**
 * Realm-cached assignment category. The present callers only read the cached list as a whole.
 */
open class CategoryAssignments : RealmObject()
