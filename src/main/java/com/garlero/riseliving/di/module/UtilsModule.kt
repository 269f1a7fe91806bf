/*
 * None of these providers is scoped, so each injection calls them again.
 */
package com.garlero.riseliving.di.module

import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.realm.Realm

/**
 * The application context (also without qualifier), the "loginData" preferences that DataManager
 * reads, and the Realm that DBHelper works on.
 */
@Module
object UtilsModule {

    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context

    @Provides
    fun provideLoginPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("loginData", Context.MODE_PRIVATE)

    @Provides
    fun provideRealm(@ApplicationContext context: Context): Realm {
        // Realm.init has to run before getDefaultInstance; it runs on every provision, and the
        // returned Realm belongs to the calling thread.
        Realm.init(context)
        return Realm.getDefaultInstance()
    }
}
