package com.garlero.riseliving.models.resident.common

/* Body of the notification count call; no caller reads it */
class NotificationsCount
