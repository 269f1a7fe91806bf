package com.garlero.riseliving.models.staff.newsfeed

class PollDetailsRequest
