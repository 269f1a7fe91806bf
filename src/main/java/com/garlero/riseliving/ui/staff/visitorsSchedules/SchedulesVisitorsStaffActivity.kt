package com.garlero.riseliving.ui.staff.visitorsSchedules

import com.garlero.riseliving.ui.staff.visitorsPreauthorizedList.VisitorsPreauthorizedListActivity

/**
 * Visitor schedules opened from a pass's details after the pass was deleted: the same list of
 * pre-authorised passes.
 */
class SchedulesVisitorsStaffActivity : VisitorsPreauthorizedListActivity()
