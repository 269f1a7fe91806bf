package com.garlero.riseliving.models.staff.polls

class PollsListResponse
