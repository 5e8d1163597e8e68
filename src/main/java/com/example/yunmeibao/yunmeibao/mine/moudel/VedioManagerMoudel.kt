/*
 * Response envelope whose data is a java.util.ArrayList of strings.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

import java.util.ArrayList

data class VedioManagerMoudel (val code:String,val msg:String,val data:ArrayList<String>)
