package com.garlero.riseliving.models.common

/**
 * Reply of the delete labor and delete material calls; callers only wait for it, so no field is
 * read.
 */
class APIResponse
