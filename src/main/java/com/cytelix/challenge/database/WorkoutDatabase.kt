/*
 * Room database of the program's workout and exercise tables, at schema version 2.
 */
package com.cytelix.challenge.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [Workout::class, Exercise::class], version = 2, exportSchema = false)
abstract class WorkoutDatabase : RoomDatabase() {
    abstract fun workoutDao(): WorkoutDao
}
