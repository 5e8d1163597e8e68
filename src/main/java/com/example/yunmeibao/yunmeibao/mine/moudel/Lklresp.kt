/*
 * Holds only counter_url; toString prints it in the data-class form.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class Lklresp(var counter_url:String) {
    override fun toString(): String {
        return "Lklresp(counter_url=$counter_url)"
    }
}
