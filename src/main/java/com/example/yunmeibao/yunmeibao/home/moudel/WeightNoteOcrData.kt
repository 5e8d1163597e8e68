/*
 * Holds platenum, charge, tareWeight, crossWeight and netWeight as read-only strings, so weights
 * need parsing before any arithmetic.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class WeightNoteOcrData(val platenum: String,
                             val tareWeight: String,
                             val crossWeight: String,
                             val charge: String,
                             val netWeight: String)
