/*
 * Shows a forum page in a WebView with home, back, forward and refresh buttons, and answers the
 * page's file inputs with an image from the camera or the gallery. When the page asks for a file,
 * the WebChromeClient stores its callback in mFilePathCallback and openFileChooser shows a dialog
 * with two options. Picking the camera checks or requests the permission and then starts a capture
 * intent; picking the gallery starts a content picker. The result comes back through
 * onRequestPermissionsResult or onActivityResult, and answerFileChooser passes a URI array or null
 * to the stored callback and then clears it.
 */
package com.cytelix.challenge.ui.forum

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.FragmentForumBinding
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.dialog.DialogFactory
import org.koin.android.ext.android.inject
import java.io.File
import java.io.IOException

class ForumFragment : Fragment() {

    private val TAG: String? = ForumFragment::class.java.canonicalName

    private val resourceProvider: ResourceProvider by inject()

    /**
     * Callback for the page's pending file input; set in onShowFileChooser and released by
     * answerFileChooser once any answer, null included, has been sent.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private val FORUM_URL = "https://forums.example"
    /**
     * Absolute path of the temp photo file; createImageFile writes it before the camera starts,
     * and onActivityResult reads it to build the result URI.
     */
    private var mCurrentPhotoPath: String? = null
    /**
     * onActivityResult tells camera from gallery by these codes, so 0 and 2 must stay distinct; 3
     * is matched only in onRequestPermissionsResult.
     */
    private var REQUEST_CHOOSE_PHOTO_FROM_GALLERY = 0
    private val REQUEST_TAKE_PHOTO_WITH_CAMERA = 2
    private val REQUEST_CODE_CAMERA_PERMISSION = 3
    private lateinit var binding: FragmentForumBinding
    /**
     * Stops openFileChooser from stacking a second dialog; set true just before show and false
     * once an option is picked.
     */
    private var isShowingAlertDialog: Boolean = false
    private var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses pop the navigation stack instead of stepping through WebView history, which
        // only backImageView does.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        // With this fragment as lifecycle owner, the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentForumBinding.inflate(
            LayoutInflater.from(container?.context), container, false
        )

        val view = binding.root
        return view
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "Forum started")
        // enable javascript, DOM storage and file access on this webview
        binding.forumWebView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
        }
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        binding.forumWebView.webViewClient = WebViewClient()
        // register a web chrome client to show file chooser prompt
        binding.forumWebView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Stored before the dialog opens so that every later path, whether camera,
                // gallery, denial or failure, can answer the same callback.
                mFilePathCallback = filePathCallback
                openFileChooser()
                // Returning true tells WebView that the fragment keeps the callback and will call
                // onReceiveValue later.
                return true
            }
        }
        binding.forumWebView.loadUrl(FORUM_URL)
        initializeNavigationButtons()
    }

    private fun initializeNavigationButtons() {
        // navigate to the start page
        binding.homeImageView.setOnClickListener {
            binding.forumWebView.loadUrl(FORUM_URL)
        }
        // go back in forum history
        binding.backImageView.setOnClickListener {
            if (binding.forumWebView.canGoBack()) {
                binding.forumWebView.goBack()
            }
        }
        // go forward in forum history
        binding.forwardImageView.setOnClickListener {
            if (binding.forumWebView.canGoForward()) {
                binding.forumWebView.goForward()
            }
        }
        // refresh page
        binding.refreshImageView.setOnClickListener {
            binding.forumWebView.reload()
        }
    }

    private fun openFileChooser() {
        val options = arrayOf(
            resourceProvider.getString(R.string.camera),
            resourceProvider.getString(R.string.gallery)
        )
        // If a dialog is already open, nothing new is shown; the callback stored just before waits
        // for that dialog's choice.
        if (!isShowingAlertDialog) {
            alertDialog = context?.let {
                DialogFactory.createAlertDialogWithOptions(
                    it,
                    resourceProvider.getString(R.string.choose_image),
                    options
                ) { itemId ->
                    isShowingAlertDialog = false
                    // itemId 0 takes the camera path, and any other value takes the gallery path.
                    if (itemId == 0) {
                        val hasCameraPermission = ContextCompat.checkSelfPermission(it,
                            Manifest.permission.CAMERA
                        )
                        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                            openCameraIntent()
                        } else {
                            // The answer arrives in onRequestPermissionsResult with code 3, which
                            // either opens the camera or cancels the input.
                            requestPermissions(
                                arrayOf(Manifest.permission.CAMERA),
                                REQUEST_CODE_CAMERA_PERMISSION
                            )
                        }
                    } else {
                        openGalleryIntent()
                    }
                }
            }
            // alertDialog is null when the fragment has no context; the flag then stays false and
            // nothing is shown.
            alertDialog?.let {
                isShowingAlertDialog = true
                it.show()
            }
        }
    }

    private fun openCameraIntent() {
        Log.i(TAG, "Take photo with the camera")
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // ensure there's a camera activity to handle the intent
        if (activity?.packageManager?.let { takePictureIntent.resolveActivity(it) } != null) {
            // create the file where the photo should go
            var photoFile: File? = null
            // An IOException is only printed; photoFile stays null and the else branch cancels the
            // page's input.
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            // continue only if the file was successfully created
            if (photoFile != null && context != null) {
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for the app; the camera app writes to this content URI, which is passed
                // as EXTRA_OUTPUT.
                val photoURI = FileProvider.getUriForFile(
                    context!!,
                    context!!.packageName + ".provider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO_WITH_CAMERA)
            } else {
                answerFileChooser(null)
            }
        }
    }

    /**
     * createTempFile puts a generated part between "photo" and ".jpg", so each call makes a new
     * file; a null directory (no activity) sends it to the system temp directory.
     */
    private fun createImageFile(): File {
        val imageFile =
            File.createTempFile(
                "photo",
                ".jpg",
                activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            )
        mCurrentPhotoPath = imageFile.absolutePath
        return imageFile
    }

    private fun openGalleryIntent() {
        Log.i(TAG, "Choose photo from gallery")
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_CHOOSE_PHOTO_FROM_GALLERY)
    }

    /**
     * A null array cancels the page's input; clearing the field afterwards turns a second call
     * into a no-op.
     */
    private fun answerFileChooser(uris: Array<Uri>?) {
        mFilePathCallback?.onReceiveValue(uris)
        mFilePathCallback = null
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the camera permission code is handled; any other code is ignored.
        when (requestCode) {
            REQUEST_CODE_CAMERA_PERMISSION -> {
                // grantResults can be empty when the request is interrupted, and that is treated
                // as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCameraIntent()
                } else {
                    answerFileChooser(null)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Stays null for any other request code, for a result other than RESULT_OK, or when no
        // file or data is found, and the input is then cancelled.
        var result: Uri? = null
        when (requestCode) {
            REQUEST_TAKE_PHOTO_WITH_CAMERA -> if (resultCode == Activity.RESULT_OK) {
                // Example: RESULT_OK with a stored path whose file exists yields a one-element
                // array holding a file URI for that path.
                mCurrentPhotoPath?.let { currentPhotoPath ->
                    val photoFile = File(currentPhotoPath)
                    if (photoFile.exists()) {
                        result = Uri.fromFile(photoFile)
                    }
                }
            }
            REQUEST_CHOOSE_PHOTO_FROM_GALLERY -> {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // The gallery app returns the chosen item's URI in data.data.
                    result = data.data
                }
            }
        }
        // The URI goes to the page's file input. Without a URI the input is answered with null,
        // which cancels it.
        answerFileChooser(result?.let { arrayOf(it) })
    }

}
