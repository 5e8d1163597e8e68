/*
 * Holds a user's profile as one immutable data class in which every field is a non-null String,
 * including flags, statuses, the birthday and the age.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * As a data class, its equals, hashCode, copy and toString cover all twenty-one constructor
 * properties.
 */
data class UserData( val IDCard:String,
                     val companyId:String,
                     val companyname:String,
                     val isDiver:String,
                     val isVip:String,
                     val license_status:String,
                     val loginName:String,
                     val memberType:String,
                     val menuRole:String,
                     val payPassword:String,
                     val realityname:String,
                     val stafftype:String,
                     val userId:String,
                     val userPhoto:String,
                     val vendername:String,
                     val progressData:String,
                     val wxNickName:String,
                     val idCardStatus:String,
                     val yundaoAge:String,
                     val sex:String,
                     val birthday:String

)
