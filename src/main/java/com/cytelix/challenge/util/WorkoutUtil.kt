/*
 * Loads the workout plan from the bundled exercise.xml asset and offers two helpers that split an
 * interval string of space-separated integers. readWorkouts walks the document with a pull parser,
 * keeping the latest text and copying it into a field whenever a known closing tag appears; each
 * closing award_name tag emits one Workout from the fields gathered so far.
 */
package com.cytelix.challenge.util

import android.content.Context
import com.cytelix.challenge.database.Workout
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

class WorkoutUtil(private val context: Context) {

    /**
     * reading workouts from exercise.xml
     */
    @Throws(XmlPullParserException::class, IOException::class)
    fun readWorkouts(): ArrayList<Workout> {
        val workoutList = arrayListOf<Workout>()
        // The asset is opened outside the try block, so a missing asset throws IOException
        // straight to the caller, while errors during parsing are caught below.
        val inputStream: InputStream = context.applicationContext.assets.open("exercise.xml")

        try {
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true
            val xpp: XmlPullParser = factory.newPullParser()
            xpp.setInput(inputStream, null)

            var eventType = xpp.eventType
            // These fields are never reset between workouts, so a workout whose XML omits a tag
            // inherits the previous workout's value; award_name must therefore close last in each
            // entry.
            var value = ""
            var week = 1
            var day = 1
            var restValue = -1.0
            var intervals = ""
            var awardIconName = ""
            var awardName = ""

            while (eventType != XmlPullParser.END_DOCUMENT) {

                val tagName = xpp.name

                when (eventType) {
                    // Only text events update value; at an END_TAG it still holds the text read
                    // just before, which is the element's content.
                    XmlPullParser.TEXT -> value = xpp.text
                    XmlPullParser.END_TAG ->
                        when {
                            // For week
                            tagName.equals("week", ignoreCase = true) -> week = value.toInt()

                            // For day
                            tagName.equals("day", ignoreCase = true) -> day = value.toInt()

                            // For rest_value
                            tagName.equals("rest_value", ignoreCase = true) -> restValue =
                                value.toInt().toDouble()

                            // For intervals
                            tagName.equals("intervals", ignoreCase = true) -> intervals = value

                            // For award_icon
                            tagName.equals("award_icon", ignoreCase = true) -> awardIconName = value

                            // For award_name
                            tagName.equals("award_name", ignoreCase = true) -> {
                                awardName = value
                                // Only the workout for week 1, day 1 gets 1 as its first
                                // constructor argument; every other workout gets 0.
                                if (week == 1 && day == 1) {
                                    workoutList.add(
                                        Workout(
                                            1,
                                            week,
                                            day,
                                            intervals,
                                            "",
                                            awardIconName,
                                            awardName,
                                            "0",
                                            restValue,
                                            1
                                        )
                                    )
                                } else {
                                    workoutList.add(
                                        Workout(
                                            0,
                                            week,
                                            day,
                                            intervals,
                                            "",
                                            awardIconName,
                                            awardName,
                                            "0",
                                            restValue,
                                            1
                                        )
                                    )
                                }
                            }
                        }
                }
                eventType = xpp.next()
            }
        } catch (e: XmlPullParserException) {
            // Parse failures are only printed, so the caller receives whatever workouts were added
            // before the error.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            inputStream.close()
        }

        return workoutList
    }

    /**
     * Sums the space-separated numbers of an interval
     */
    fun calculatePercentage(interval: String): Int {
        // Splits on single spaces: "30 40 30" yields 100, but an empty string or a double space
        // produces an empty token, and toInt then throws NumberFormatException.
        val split = interval.split(" ")

        var percentage = 0
        for (s in split) {
            val p = s.toInt()
            percentage += p
        }

        return percentage
    }

    /**
     * Method for extracting exercise number
     */
    fun getWorkoutExercises(interval: String): ArrayList<Int> {
        // Keeps the tokens in order, so "3 5 7" yields [3, 5, 7]; the same single-space and
        // integer rules as calculatePercentage apply.
        val list = arrayListOf<Int>()
        val split = interval.split(" ")

        for (s in split) {
            list.add(s.toInt())
        }

        return list
    }
}
