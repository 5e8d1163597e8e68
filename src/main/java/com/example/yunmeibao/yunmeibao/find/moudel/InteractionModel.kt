/*
 * Pairs a code and msg string with a list of InteractionData entries.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class InteractionModel(var code: String,
                            val data: List<InteractionData>,
                            var msg: String)
