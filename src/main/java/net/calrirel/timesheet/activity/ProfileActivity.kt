/*
 * Shows the current user's profile from the local store and lets the user replace the photo from
 * the camera or the gallery. onCreate registers the activity as its own result and permission
 * listener, looks up the views, and then fills them in setData. Picking a source stores a request
 * code through initRequestCode and launches an intent. onActivityResult branches on that code to
 * scale or resize the image and show it. In the profile-photo cases it then puts the image path in
 * strProfileImage and calls saveData, which writes the photo record locally and starts a
 * profile-photo sync.
 */
package net.calrirel.timesheet.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date

import net.calrirel.timesheet.R
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.listener.OnActivityResultListener
import net.calrirel.timesheet.model.Age
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.permissionUtils.OnPermissionDeniedListener
import net.calrirel.timesheet.permissionUtils.OnPermissionGrantedListener
import net.calrirel.timesheet.permissionUtils.OnPermissionPermanentlyDeniedListener
import net.calrirel.timesheet.service.SyncDataService
import net.calrirel.timesheet.utility.Validation

private val REQ_CAPTURE = 100
private val RES_IMAGE = 100

/**
 * In onCreate the activity registers itself as each of these listeners, so activity results and
 * permission outcomes come back to the overrides below.
 */
class ProfileActivity : BaseActivity(), OnActivityResultListener,
    OnPermissionPermanentlyDeniedListener,
    OnPermissionGrantedListener, OnPermissionDeniedListener,
    View.OnClickListener {

    private var toolbar: Toolbar? = null
    var profile_image : ShapeableImageView? = null
    var imageButton : ImageButton? = null
    var textViewEmpName : TextView? = null
    var textViewEmpDesignation : TextView? = null
    var textViewMobileNo1 : TextView? = null
    var textViewMobileNo2 : TextView? = null
    var textViewEmpStatus : TextView? = null
    var textViewEmailId : TextView? = null
    var textViewBirthDate : TextView? = null
    var textViewAge : TextView? = null
    var textViewDepartment : TextView? = null
    /**
     * Both fields hold this activity. They are only used from onCreate onward, when the activity
     * already has its base context.
     */
    private var context: Context? = this
    private var activity: Activity? = this
    private var profilePhotoBitmap: Bitmap? = null
    /**
     * Copied from the stored profile in setData and passed as the first value of the
     * EmployeeMaster record in saveData.
     */
    var _id: Int = 0
    var empCd: Int? = null
    var empName: String? = null
    var mobileNo1: String? = null
    var mobileNo2: String? = null
    var profilePhoto: String? = null
    var empStatus: Int? = null
    var deptName: String? = null
    var empDesg: String? = null
    var email : String? = null
    var birthDate : String? = null
    var user : User? = null
    /**
     * Set in onActivityResult to the path of a captured or picked photo, just before saveData
     * reads it.
     */
    private var strProfileImage : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters. setData writes into the views through !!, so initializeView must find
        // them first, or a NullPointerException follows.
        super.onCreate(savedInstanceState)
        setOnActivityResultListener(this)
        setOnPermissionDeniedListener(this)
        setOnPermissionGrantedListener(this)
        setOnPermissionPermanentlyDeniedListener(this)
        initializeView()
        setData()
    }
    private val KK_CAMERA_REQUEST = 100
    private val KK_GALLERY_REQUEST = 101

    /**
     * The views that initializeView looks up by id are expected in this layout.
     */
    override fun findContentView(): Int {
        return R.layout.activity_profile

    }
    private fun initializeView() {
        setToolBarTitle(resources.getString(R.string.title_profile))
        profile_image = findViewById(R.id.profile_image)
        imageButton = findViewById(R.id.imageButton)
        textViewEmpName = findViewById(R.id.textViewEmpName)
        textViewEmpDesignation = findViewById(R.id.textViewEmpDesignation)
        textViewMobileNo1 = findViewById(R.id.textViewMobileNo1)
        textViewMobileNo2 = findViewById(R.id.textViewMobileNo2)
        textViewEmpStatus = findViewById(R.id.textViewEmpStatus)
        textViewEmailId = findViewById(R.id.textViewEmailId)
        textViewBirthDate = findViewById(R.id.textViewBirthDate)
        textViewAge = findViewById(R.id.textViewAge)
        textViewDepartment = findViewById(R.id.textViewDepartment)
        // Clicks are routed to onClick, which matches the view by identity.
        imageButton!!.setOnClickListener(this)
    }

    private fun setToolBarTitle(toolBarTitle: String?) {
        // The title is set after setSupportActionBar so that it shows on this toolbar.
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        title = toolBarTitle
        toolbar!!.setTitleTextColor(Color.WHITE)
    }
    override fun onClick(v: View?) {
        // Only the photo button is handled; clicks on any other view do nothing.
        when (v) {
            imageButton -> {
                alertSelectImage()
            }
        }
    }
    /**
     * Tells OnPermissionGranted which gallery pick to open after checkPermissions: 1 resizes the
     * image, 2 only shows it, and any other value opens nothing.
     */
    var button_click_code: Int = 0
    ///set the data for profile screen
    fun setData() {
        empCd = MasterLocalDao(context).getUserDetail().employee_Cd
        user = MasterLocalDao(context).getProfileDetails(empCd!!)
        mobileNo1 = user!!.mobileNo1
        mobileNo2 = user!!.mobileNo2
        empStatus = user!!.active
        // empCd is overwritten with the code held in the profile itself.
        empCd = user!!.employee_Cd
        _id = user!!._id!!
        empName = user!!.empName
        deptName = user!!.deptName
        empDesg = user!!.desgName
        profilePhoto = user!!.profilePhoto
        email = user!!.email
        birthDate = user!!.birthDate
        textViewEmpName!!.setText(empName)
        textViewEmpDesignation!!.setText(empDesg)
        textViewMobileNo1!!.setText(mobileNo1)
        textViewMobileNo2!!.setText(mobileNo2)
        textViewEmailId!!.setText(email)
        // The birth date is expected as yyyy-MM-dd, and a string in any other form makes parse
        // throw. For example, "1990-04-23" is shown as "23/04/1990", with the years field of
        // Age().calculateAge as the age. The same formatter is reused by switching its pattern
        // after parsing.
        if(!TextUtils.isEmpty(birthDate)){
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val date: Date = simpleDateFormat.parse(birthDate!!.trim().toString())
            simpleDateFormat.applyPattern("dd/MM/yyyy")
            val formatedBirthDate: String = simpleDateFormat.format(date)
            val formatedAge = Age().calculateAge(date).years.toString()

            textViewBirthDate!!.setText(formatedBirthDate)
            textViewAge!!.setText(formatedAge)
        }
        // Any status other than 1, including null, is shown as Not Active.
        if(empStatus!=1) {
            textViewEmpStatus!!.setText("Not Active")
        } else {
            textViewEmpStatus!!.setText("Active")
        }
        textViewDepartment!!.setText(deptName)

        // For network image
        if (profilePhoto!= null && !TextUtils.isEmpty(profilePhoto)) {
            // Only a string that URLUtil accepts as a URL is loaded by Glide, with both the disk
            // and memory caches skipped so a new photo at the same URL is fetched again. An empty,
            // null or invalid value shows the logo instead.
            if (URLUtil.isValidUrl(profilePhoto)) {
                val drawableRequestBuilder = Glide.with(context!!)
                    .load(profilePhoto)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                drawableRequestBuilder.into(profile_image!!)
            } else {
                profile_image?.setImageResource(R.drawable.logo)
            }
        } else {
            profile_image?.setImageResource(R.drawable.logo)
        }
    }

    /**
     * The choices are matched by their label text, so a renamed item must also be renamed in the
     * comparisons. Camera goes straight to capture once the device reports any camera. Gallery
     * first sets button_click_code to 1 and then goes through checkPermissions, and the pick
     * continues in OnPermissionGranted.
     */
    fun alertSelectImage() {
        val no = { dialog: DialogInterface, id: Int ->
            Toast.makeText(
                context, android.R.string.no,
                Toast.LENGTH_SHORT
            ).show()
        }
        val items = arrayOf("Camera", "Gallery")
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle("Select Image from ")
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Camera") {
                if (builder.context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    clickPhoto(REQUEST_IMAGE_CAPTURE_WITH_SCALE)
                } else {
                    Toast.makeText(
                        builder.context,
                        "No camera available on this device.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else if (items[item] == "Gallery") {
                button_click_code = 1
                checkPermissions()
            }
        }
        builder.show()
    }

    /**
     * Returns true when the hidden .TimeSheet folder under the external storage root already
     * exists or was just created. mkdir creates only this one level.
     */
    fun checkFolder(): Boolean {
        File(Environment.getExternalStorageDirectory().absolutePath + "/.TimeSheet/")
            .also {
                val check = it.exists()
                return if (!check) it.mkdir() else check
            }
    }

    /**
     * Any failure while clearing the cache directory is printed, not thrown.
     */
    fun deleteCache(context: Context) {
        try {
            val dir = context.cacheDir
            deleteDir(dir)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes depth-first and stops at the first child that fails, leaving the rest in place.
     * Returns false for null or for a path that is neither a file nor a directory.
     */
    fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
            return dir.delete()
        } else return if (dir != null && dir.isFile) {
            dir.delete()
        } else {
            false
        }
    }

    /**
     * Reads the MediaStore DATA column of the URI. If there is no cursor or no row it returns the
     * text "Not found", and callers store that text as the profile image path. A null uri throws
     * through !!.
     */
    fun getPath(context: Context, uri: Uri?): String {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cr = context.contentResolver
        val cursor = cr.query(uri!!, projection, null, null, null)
        var fileName: String? = null
        cursor?.let {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndexOrThrow(projection[0])
                fileName = it.getString(columnIndex)
            }
            it.close()
        }
        return fileName ?: "Not found"
    }

    /**
     * The pick is launched only if some activity resolves the intent; otherwise nothing happens
     * and no message is shown.
     */
    private fun openGallery(requestCode: Int) {
        mimeType = "image/*"
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri("external")
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        try {
            val intent = Intent(Intent.ACTION_PICK, uri)
            intent.type = mimeType
            if (intent.resolveActivity(packageManager) != null) {
                initRequestCode(intent, requestCode)
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, e.message.toString(), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The image file is created first; on IOException a toast is shown and nothing is launched.
     * The authority string must match the FileProvider declared for the app.
     */
    fun clickPhoto(requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            val photoFile: File? = try {
                createImageFile()
            } catch (e: IOException) {
                Toast.makeText(this, e.message.toString(), Toast.LENGTH_LONG).show()
                null
            }
            photoFile?.also {
                val photoUri: Uri = FileProvider.getUriForFile(
                    this,
                    "net.calrirel.timesheet.provider",
                    it
                )
                mimeType = "image/*"
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, getNewFileName())
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, getImageDirectoryPath())
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // Below Android 11 the camera writes to the FileProvider URI of the new file,
                    // and currentPhotoPath stays as set elsewhere.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                } else {
                    // From Android 11 the photo is written straight into the media store
                    val imageUri = contentResolver.insert(
                        MediaStore.Images.Media.getContentUri("external"),
                        values
                    )
                    // If the insert returns null, currentPhotoPath and shareUri keep their earlier
                    // values and the camera gets a null output URI.
                    if (imageUri != null) {
                        currentPhotoPath = imageUri.toString()
                        shareUri = imageUri
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                }
                initRequestCode(intent, requestCode)
            }
        }
    }

    private fun initRequestCode(takePictureIntent: Intent, requestImageCapture: Int) {
        // Only one request code is kept, so a later launch replaces it before the earlier result
        // can be matched.
        currentRequestCode = requestImageCapture
        startActivityForResult.launch(takePictureIntent)
    }

    /**
     * REQUEST_IMAGE_CAPTURE_WITHOUT_SCALE for capture new photo without scale and save in share uri
     * REQUEST_IMAGE_CAPTURE_WITH_SCALE for capture new photo with scale, save in share uri and save it as profile photo
     * PICK_IMG_FILE_WITH_COMPRESSION for resize image from gallery, save in share uri and save it as profile photo
     * PICK_IMG_FILE_WITHOUT_COMPRESSION for show image from gallery without resizing it and save in share uri
     * PICK_PDF_FILE for open the picked pdf file and save in share uri
     * WRITE_REQUEST_CODE for handle write permission
     *
     * @param result
     * @param currentRequestCode
     */
    override fun onActivityResult(result: ActivityResult, currentRequestCode: Int) {
        // Below Android 11 currentPhotoPath is a file path and shareUri is built from it. From
        // Android 11 it holds the content URI string stored by clickPhoto.
        if (currentRequestCode == REQUEST_IMAGE_CAPTURE_WITHOUT_SCALE) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                val file = File(currentPhotoPath)
                shareUri = FileProvider.getUriForFile(
                    this,
                    "net.calrirel.timesheet.provider", file
                )
                load(profile_image!!, currentPhotoPath)
            } else {
                val uri = Uri.parse(currentPhotoPath)
                getBitmapFromContentResolver(uri)
                load(profile_image!!, currentPhotoPath)
            }
            addImageInGallery()
        } else if (currentRequestCode == REQUEST_IMAGE_CAPTURE_WITH_SCALE) {
            // The image is scaled first. The stored path is then the file path below Android 11,
            // or the DATA column looked up for shareUri from Android 11. strProfileImage must be
            // set before saveData reads it.
            val file: File
            var filePath: String? = null
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                file = File(currentPhotoPath)
                shareUri = FileProvider.getUriForFile(
                    this,
                    "net.calrirel.timesheet.provider", file
                )
                scaleImage()
                load(profile_image!!, currentPhotoPath)
                filePath = currentPhotoPath.toString()
                Log.e("FilePathCaptureBelow11",filePath)
            } else {
                scaleImage2()
                val uri = Uri.parse(currentPhotoPath)
                getBitmapFromContentResolver(uri)
                load(profile_image!!, currentPhotoPath)
                filePath = getPath(
                    context!!,shareUri!!
                )
                Log.e("FilePathCaptureAboveOr=11",filePath)
            }
            strProfileImage = filePath
            saveData()
            addImageInGallery()
        } else if (currentRequestCode == PICK_IMG_FILE_WITH_COMPRESSION) {
            //Resizing image
            result.data?.let {
                // The picked URI becomes shareUri and goes to resizeImage. Its DATA path is then
                // stored as the new profile photo.
                it.data?.let { uri ->
                    shareUri = uri
                    resizeImage(uri)
                    load(profile_image!!, shareUri.toString())

                    val filePath = getPath(
                        context!!,shareUri!!
                    )
                    Log.e("FilePathGallery",getPath(context!!,shareUri!!))
                    strProfileImage = filePath
                    saveData()
                }
            }
        } else if (currentRequestCode == PICK_IMG_FILE_WITHOUT_COMPRESSION) {
            //Showing image
            result.data?.let {
                // The picked image is only shown; nothing is saved.
                it.data?.let { uri ->
                    shareUri = uri
                    load(profile_image!!, shareUri.toString())
                }
            }
        } else if (currentRequestCode == PICK_PDF_FILE) {
            //Opening pdf
            mimeType = "application/pdf"
            result.data?.let {
                it.data?.let { uri ->
                    shareUri = uri
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(shareUri, mimeType)
                    // The viewer gets read access to the picked URI, and NO_HISTORY keeps the
                    // viewer out of the back stack.
                    intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION

                    this.startActivity(intent)
                }
            }
        } else if (currentRequestCode == WRITE_REQUEST_CODE) {

            Toast.makeText(this, "Request Granted", Toast.LENGTH_LONG).show()
        }
    }

    private fun resizeImage(uri: Uri) {
        alterDocument(uri)
    }

    //Permission
    override fun OnPermissionDenied() {
        // A plain denial calls ShowPrompt with false; a permanent denial below calls it with true.
        ShowPrompt(false)
    }

    override fun OnPermissionGranted() {
        // A button_click_code of 0 or any other value opens no gallery.
        if (button_click_code == 1) {
            openGallery(PICK_IMG_FILE_WITH_COMPRESSION)
        } else if (button_click_code == 2) {
            openGallery(PICK_IMG_FILE_WITHOUT_COMPRESSION)
        }
    }

    override fun OnPermissionPermanentlyDenied() {
        ShowPrompt(true)
    }

    /**
     * Decodes twice: first only the bounds, then a subsampled bitmap, so the full-size image is
     * never loaded just to measure it. The result is shown and then passed, with the orientation
     * result, to saveImage below Android 11 or to creatNewImageFile from Android 11.
     */
    private fun scaleImage() {
        // Target dimensions of the image
        val targetW: Int = 816
        val targetH: Int = 612

        val bmOptions = BitmapFactory.Options().apply {
            // Get the dimensions of the bitmap
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(currentPhotoPath, this)

            val photoW: Int = outWidth
            val photoH: Int = outHeight

            // Determine how much to scale down the image
            val scaleFactor: Float = Math.min(
                photoW / targetW.toFloat(), photoH / targetH.toFloat()
            ).coerceAtLeast(1f)

            // Decode the image file into a scaled-down Bitmap
            inJustDecodeBounds = false
            inSampleSize = scaleFactor.toInt()
            inPurgeable = true
        }
        val bitmap = BitmapFactory.decodeFile(currentPhotoPath, bmOptions)
        if (bitmap != null) {
            // getOrientation2 is used from API 24 (N), and getOrientation below that. Both read
            // shareUri, so shareUri must be set before this runs.
            val matrix = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val orientation = getOrientation2(shareUri!!)
                orientation
            } else {
                val orientation = getOrientation(shareUri!!)
                orientation
            }
            val bmp = bitmap
            profile_image!!.setImageBitmap(bmp)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                saveImage(bmp, matrix, currentPhotoPath)
            } else {
                creatNewImageFile(bmp, matrix, currentPhotoPath)
            }
        }
    }

    /**
     * Does the same two-pass decode as scaleImage, but reads shareUri through a file descriptor
     * instead of a file path. Both decodes finish before the stream and descriptor are closed, and
     * a null stream or descriptor throws through !!.
     */
    private fun scaleImage2() {
        val contentResolver = contentResolver
        val inputStream: InputStream = contentResolver.openInputStream(shareUri!!)!!
        val parcelFileDescriptor = contentResolver.openFileDescriptor(shareUri!!, "r")
        val fileDescriptor = parcelFileDescriptor!!.fileDescriptor

        // Target dimensions of the image
        val targetW: Int = 816
        val targetH: Int = 612

        // Get the dimensions of the bitmap
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)

        val photoW: Int = options.outWidth
        val photoH: Int = options.outHeight

        // Determine how much to scale down the image
        val scaleFactor: Float = Math.min(
            photoW / targetW.toFloat(),
            photoH / targetH.toFloat()
        ).coerceAtLeast(1f)

        // Decode the image file into a scaled-down Bitmap
        options.inJustDecodeBounds = false
        options.inSampleSize = scaleFactor.toInt()
        options.inPurgeable = true
        val bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
        inputStream.close()
        parcelFileDescriptor.close()
        if (bitmap != null) {
            val matrix = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val orientation = getOrientation2(shareUri!!)
                orientation
            } else {
                val orientation = getOrientation(shareUri!!)
                orientation
            }
            val bmp = bitmap
            profile_image!!.setImageBitmap(bmp)
            creatNewImageFile(bitmap, matrix, currentPhotoPath)
        }
    }

    /**
     * Builds the record from _id, strProfileImage, empCd, the stored user name and the system
     * time. It saves the record locally before starting the profile-photo sync. empCd must already
     * be set by setData, or !! throws.
     */
    fun saveData(){
        Log.d("Save","Save")
        val userName = MasterLocalDao(context).getUserDetail().userName
        val systemDateTime = Validation().systemDateTime
        Log.d("Save Data","" + strProfileImage+empCd+userName+systemDateTime)
        val employeeMasterLocalDb = EmployeeMaster(_id,
            strProfileImage,
            empCd!!,
            userName,
            systemDateTime)
        val employeeMasterLocalDao = MasterLocalDao(context)
        employeeMasterLocalDao.saveEmployeeMasterProfileImageLocalDb(employeeMasterLocalDb)
        SyncDataService(context,activity!!,false, userName,APIUrl.APP_NAME).syncProfilePhoto()
    }
}
