package com.garlero.riseliving.models.staff

class SaveNotificationsSettingsResponse
