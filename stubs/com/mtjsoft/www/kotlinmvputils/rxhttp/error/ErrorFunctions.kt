// Stand-in for LibKM's RxHttp error extensions (com.mtjsoft.www.kotlinmvputils, not served here): the function forms this app uses.
@file:JvmName("ErrorFunctions")

package com.mtjsoft.www.kotlinmvputils.rxhttp.error

import com.google.gson.JsonParseException
import rxhttp.wrapper.exception.HttpStatusCodeException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** The HTTP status of a refused request, or -1 when the failure was not an HTTP answer. */
fun Throwable.getCode(): Int = errorCodeOf(this)

/** A message for the user describing the failure. */
fun Throwable.getMsg(): String = errorMessageOf(this)

internal fun errorCodeOf(t: Throwable): Int =
    if (t is HttpStatusCodeException) t.statusCode else -1

internal fun errorMessageOf(t: Throwable): String = when (t) {
    is HttpStatusCodeException -> t.message ?: "HTTP ${t.statusCode}"
    is UnknownHostException, is ConnectException -> "网络连接失败，请检查网络"
    is SocketTimeoutException -> "网络连接超时，请稍后再试"
    is JsonParseException -> "数据解析失败"
    else -> t.message ?: t.javaClass.simpleName
}
