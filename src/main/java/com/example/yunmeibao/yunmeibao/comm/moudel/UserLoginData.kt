/*
 * Holds login details; menuRole, id, hyId and appointmentDate are var, so they can be reassigned
 * after construction.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class UserLoginData(
        val loginName:String,
        val realityname:String,
        val userId:String,
        val userPhoto:String,
        var menuRole:String,
        var id:String,
        var hyId:String,
        var appointmentDate:String
)
