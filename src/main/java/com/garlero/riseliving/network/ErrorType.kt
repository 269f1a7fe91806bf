package com.garlero.riseliving.network

import kotlin.reflect.KClass

/**
 * Put on a ServerAPI method whose Rx call should turn HTTP errors into
 * NetworkModule.NetworkException, with the error body parsed into [type].
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorType(val type: KClass<out Any>)
