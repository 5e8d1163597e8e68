/*
 * A response wrapper pairing code and msg strings with a list of FootprintListData entries.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class FootprintListModel(var code: String,
                              val data: List<FootprintListData>,
                              var msg: String) {

}
