package com.example.yunmeibao.yunmeibao.message.moudel

/**
 * A province of the bundled region list (省/市/区), read with Gson. The picker shows entries with
 * String.valueOf, so toString gives the province name.
 */
data class ShengBean(
    val name: String,
    val city: List<CityBean>
) {
    override fun toString(): String {
        return name
    }

    /**
     * A city of the province with its districts; area may be missing.
     */
    data class CityBean(
        val name: String,
        val area: List<String>?
    )
}
