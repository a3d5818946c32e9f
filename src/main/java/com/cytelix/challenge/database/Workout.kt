/*
 * Defines one row of the workout table: a week and day slot with its status, completion date,
 * award fields, app type, rest value and unlock flag.
 */
package com.cytelix.challenge.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "workout")
data class Workout (
        val status : Int,
        val week : Int,
        val day : Int,
        val interval : String,
        val doneDate : String,
        val award : String,
        val achievedAwardName : String,
        val appType : String,
        val restValue : Double,
        val isUnlocked : Int,
        @PrimaryKey(autoGenerate = true)
        val id : Int = 0)
