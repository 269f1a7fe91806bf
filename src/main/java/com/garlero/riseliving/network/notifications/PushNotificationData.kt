package com.garlero.riseliving.network.notifications

import io.realm.RealmObject

/**
 * The push notification kept in Realm; DBHelper reads the first one stored.
 */
open class PushNotificationData : RealmObject()
