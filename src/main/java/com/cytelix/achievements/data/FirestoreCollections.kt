/*
 * Names Firestore collections and document field keys as string constants, so every reader and
 * writer shares one spelling. Users and total history are standalone collections. Workout types
 * form a hierarchy: Workout holds the shared field keys, and RunWorkout and ChallengeWorkout add
 * keys for their own type. Each singleton object then supplies its own collection name. No state
 * is kept; every value is a compile-time constant.
 */
package com.cytelix.achievements.data

class FirestoreCollections {

    /**
     * Users collections stored in firestore
     */
    object Users {
        const val collection: String = "users"

        object Columns {
            /**
             * Key of the user document field holding the authentication UID.
             */
            const val authId: String = "authUid"
        }
    }

    /**
     * Total achievement history collection stored in firestore
     */
    object TotalHistory {
        const val collection: String = "total_history"

        object Columns {

        }
    }

    /**
     * General information stored under a workout
     */
    open class Workout {

        object Columns {
            const val source: String = "source"

            /**
             * Matches FirestoreWorkout.originalId, the workout's ID in the project it was
             * completed from.
             */
            const val originalId: String = "originalId"
            const val currentId: String = "currentId"
            /**
             * Both date keys hold epoch milliseconds, matching the Long date properties of
             * FirestoreWorkout.
             */
            const val completedDateMillis: String = "completedDateMillis"
            const val savedDateMillis: String = "savedDateMillis"
        }
    }

    /**
     * Run workout specific
     */
    open class RunWorkout : Workout() {

        object Columns {
            const val week: String = "week"
            const val day: String = "day"
            const val distance: String = "distance"
            const val calories: String = "calories"
        }
    }

    /**
     * Each program object names its own collection and inherits from RunWorkout.
     */
    object C25K : RunWorkout() {
        const val collection: String = "c25k"
    }

    object C13K : RunWorkout() {
        const val collection: String = "c13k"
    }

    object C10K : RunWorkout() {
        const val collection: String = "c10k"
    }

    object C26K : RunWorkout() {
        const val collection: String = "c26k"
    }

    /**
     * Normal run equivalent
     */
    object RUNSPACE : RunWorkout() {
        const val collection: String = "runspace"
    }

    /**
     * Challenge workout specific
     */
    open class ChallengeWorkout : Workout() {

        object Column {
            /**
             * Match the numberOfExercises and nameOfExercise properties of
             * ChallengeFirestoreWorkout.
             */
            const val numberOfExercises: String = "numberOfExercises"
            const val nameOfExercise: String = "nameOfExercise"
        }
    }

    /**
     * Pull-Ups equivalent
     */
    object PULLUPS : ChallengeWorkout() {
        const val collection: String = "pullups"
    }

    /**
     * Push-Ups equivalent
     */
    object PUSHUPS : ChallengeWorkout() {
        const val collection: String = "pushups"
    }

    /**
     * Squats equivalent
     */
    object SQUATS : ChallengeWorkout() {
        const val collection: String = "squats"
    }

    /**
     * Sit-Ups equivalent
     */
    object SITUPS : ChallengeWorkout() {
        const val collection: String = "situps"
    }

    /**
     * 7 Minute workout specific
     */
    object SEVEN_MINUTES : Workout() {
        /**
         * Extends Workout directly rather than a run or challenge subtype, declaring its own
         * exercise name and calories keys.
         */
        const val collection: String = "seven_minutes"

        object Column {
            const val exerciseName: String = "exerciseName"
            const val calories: String = "calories"
        }
    }
}
