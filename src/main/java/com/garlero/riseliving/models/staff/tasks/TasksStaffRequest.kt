/*
 * Declares nothing, so as a body it sends an empty object.
 */
package com.garlero.riseliving.models.staff.tasks

class TasksStaffRequest
