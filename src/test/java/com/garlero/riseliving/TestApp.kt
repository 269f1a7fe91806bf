package com.garlero.riseliving

import io.realm.Realm
import retrofit2.Retrofit

// Robolectric starts the app with this class in place of App (its "Test" + name rule). Its JVM
// is not Dalvik, so Retrofit would answer calls on OkHttp's threads; as on a device, Retrofit is
// made to answer on the main thread. OkHttp keeps the JVM's platform. Each test starts, as on a
// fresh install, with an empty local database (the Realm replacement keeps its store in memory
// across tests, while Robolectric resets the preferences).
class TestApp : App() {

    override fun onCreate() {
        okhttp3.internal.platform.Platform.get()
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Retrofit.Builder()
        } finally {
            System.setProperty("java.vm.name", vm)
        }
        Realm.getDefaultInstance().apply { executeTransaction { it.deleteAll() } }.close()
        super.onCreate()
    }
}
