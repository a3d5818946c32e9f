/*
 * Renders a shareable award card to a JPEG file and returns a content URI for that file.
 * getAwardImageUrl inflates the share layout and fills its text and icon from a
 * FinishWorkoutViewModel. It then passes the inner constraint layout to getAwardBitmap, which
 * draws it offscreen. Finally saveBitmap writes the bitmap to app-specific external storage and
 * wraps the file with FileProvider.
 */
package com.cytelix.challenge.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import com.cytelix.challenge.BuildConfig
import com.cytelix.challenge.R
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class AwardImageFactory(val context: Context) {
    fun getAwardImageUrl(workout: FinishWorkoutViewModel): Uri {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated with no parent, so it is never attached to a window, and
        // getAwardBitmap has to measure and lay it out by hand.
        val view = inflater.inflate(R.layout.layout_share_image, null)
        val awardLayout: ConstraintLayout = view.findViewById(R.id.shareImageConstraintLayout)
        val message: TextView = view.findViewById(R.id.messageTextView)
        message.text = workout.shareMessage
        val awardName: TextView = view.findViewById(R.id.awardNameTextView)
        awardName.text = workout.achievedAwardName
        val datestamp: TextView = view.findViewById(R.id.dateTextView)
        datestamp.text = workout.doneDate
        val tagIcon: ImageView = view.findViewById(R.id.iconImageView)
        // award is passed to setImageResource, so it must hold a drawable resource id.
        tagIcon.setImageResource(workout.award)
        return saveBitmap(getAwardBitmap(awardLayout))
    }

    private fun getAwardBitmap(viewGroup: ViewGroup): Bitmap {
        // UNSPECIFIED with size 0 lets the layout take its natural size. Without this measure and
        // the layout call, the measured size would stay 0 and createBitmap would throw for a zero
        // width or height.
        viewGroup.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        viewGroup.layout(
            0, 0, viewGroup.measuredWidth,
            viewGroup.measuredHeight
        )
        viewGroup.buildDrawingCache(true)
        val bitmap = Bitmap.createBitmap(
            viewGroup.measuredWidth,
            viewGroup.measuredHeight, Bitmap.Config.ARGB_8888
        )
        // Drawing the laid-out view onto a Canvas backed by the bitmap copies it into the bitmap's
        // pixels.
        val canvas = Canvas(bitmap)
        viewGroup.draw(canvas)
        return bitmap
    }

    private fun saveBitmap(bitmap: Bitmap): Uri {
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_SCREENSHOTS)
        // The file name is fixed, so each call overwrites the card written by the previous call.
        val file = File(directory, "screenshot.jpg")
        try {
            val outputStream: OutputStream = FileOutputStream(file)
            outputStream.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            // A failed write removes the partial file.
            file.delete()
        }
        // The authority is the application id plus ".provider", and it has to match a FileProvider
        // entry. getUriForFile throws IllegalArgumentException if that provider's paths don't
        // cover the directory.
        return FileProvider
            .getUriForFile(context, BuildConfig.APPLICATION_ID + ".provider", file)
    }

}
