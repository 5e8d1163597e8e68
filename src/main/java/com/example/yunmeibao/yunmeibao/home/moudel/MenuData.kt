package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A menu or medal tile: menu_name is the label, menu_sort the status text under it and img_id the
 * local icon resource. The first four fields are passed empty by every screen that builds tiles.
 */
data class MenuData(
    val id: String,
    val menu_url: String,
    val menu_icon: String,
    val menu_type: String,
    val menu_name: String,
    val menu_sort: String,
    val img_id: Int
)
