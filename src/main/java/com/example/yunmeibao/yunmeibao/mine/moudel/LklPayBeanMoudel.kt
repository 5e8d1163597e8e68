/*
 * Outer envelope holding code and msg strings around an LklPayBeanData payload.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class LklPayBeanMoudel(var code:String,var msg:String,var data:LklPayBeanData) {
}
