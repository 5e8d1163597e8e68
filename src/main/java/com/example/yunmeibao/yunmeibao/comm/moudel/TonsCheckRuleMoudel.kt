/*
 * Holds a response envelope: a code, a message and a TonsCheckRuleData payload.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class TonsCheckRuleMoudel(val code:String,val  msg:String,val  data:TonsCheckRuleData )
