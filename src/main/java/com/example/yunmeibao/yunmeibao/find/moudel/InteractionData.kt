/*
 * Carries one entry's fields as strings and implements Serializable, which works because every
 * property is a String.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

import java.io.Serializable

/**
 * userName, thumbs and type are mutable, so equality and hashCode can change after construction.
 */
data class InteractionData(val picTwo: String,
                           val picThree: String,
                           val picOne: String,
                           val photo: String,
                           val id: String,
                           var userName: String,
                           val content: String,
                           val createDate: String,
                           var thumbs: String,
                           var type: String ) : Serializable
