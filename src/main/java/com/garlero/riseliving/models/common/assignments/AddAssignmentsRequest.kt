package com.garlero.riseliving.models.common.assignments

/**
 * Body of the add assignment call. The screen that fills it is not part of the project, so no
 * field is read or written yet.
 */
class AddAssignmentsRequest
