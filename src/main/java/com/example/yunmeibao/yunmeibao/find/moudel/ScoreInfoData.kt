package com.example.yunmeibao.yunmeibao.find.moudel

/**
 * The member's score and level: score is a number in text form, level the current level's name,
 * continuityCount the days signed in a row. levelList holds all levels (the current one has
 * isCurrent "1"); signList the days of the sign-in week, handed directly to the sign adapter.
 */
data class ScoreInfoData(
    val score: String,
    val level: String,
    val continuityCount: String,
    val levelList: List<Level>,
    val signList: MutableList<Sign>
)
