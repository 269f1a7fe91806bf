/*
 * Carries no properties; a parsed body leaves nothing behind.
 */
package com.garlero.riseliving.models.staff.visitors

class VisitorsListForPropertyResponse
