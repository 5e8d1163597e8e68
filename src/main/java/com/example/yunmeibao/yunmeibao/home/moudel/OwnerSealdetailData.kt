/*
 * Serializing this needs SealsData to be Serializable too, or writing the object fails at runtime.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class OwnerSealdetailData constructor(
        val seals: SealsData,
        val hasQrList: List<String>
) : Serializable
