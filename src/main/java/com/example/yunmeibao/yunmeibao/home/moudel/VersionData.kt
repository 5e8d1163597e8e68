/*
 * Carries version and apk details as seven read-only strings; isForce and versionCode are strings
 * too, so comparisons need parsing first.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class VersionData(val apkUrl: String,
                       val size: String,
                       val isForce: String,
                       val versionName: String,
                       val versionCode: String,
                       val content: String,
                       val type: String)
