package com.cytelix.challenge.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the version-1 table "exercise", read once to move old progress into "workout".
 */
@Entity(tableName = "exercise")
data class Exercise(
        val status: Int?,
        val week: Int?,
        val day: Int?,
        val interval: String,
        @ColumnInfo(name = "done_date") val doneDate: String,
        val award: String,
        @ColumnInfo(name = "achieved_award_name") val achievedAwardName: String,
        @ColumnInfo(name = "app_type") val appType: String,
        @ColumnInfo(name = "rest_value") val restValue: Int?,
        @ColumnInfo(name = "is_unlocked") val isUnlocked: Int?,
        @PrimaryKey val id: Int?)
