// Stand-in for LibKM's RxHttp error extensions (com.mtjsoft.www.kotlinmvputils, not served here): the property forms this app uses.
@file:JvmName("ErrorProperties")

package com.mtjsoft.www.kotlinmvputils.rxhttp.error

/** The HTTP status of a refused request, or -1 when the failure was not an HTTP answer. */
val Throwable.code: Int
    get() = errorCodeOf(this)

/** A message for the user describing the failure. */
val Throwable.msg: String
    get() = errorMessageOf(this)
