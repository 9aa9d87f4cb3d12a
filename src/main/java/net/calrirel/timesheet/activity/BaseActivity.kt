/*
 * Inflates a layout chosen by the subclass, builds a progress dialog, and passes permission and
 * activity-result outcomes to listeners that subclasses set through the setters. Permission
 * launchers registered at construction sort each outcome into granted, denied or permanently
 * denied and call the matching listener. The image helpers read a bitmap and its orientation from
 * a content Uri, rotate it when needed, and write it as JPEG at quality 80. Below Android R the
 * JPEG goes into an app-specific pictures folder; on R and later it goes into MediaStore.
 * currentPhotoPath and shareUri keep the location of the last written image.
 */
package net.calrirel.timesheet.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import net.calrirel.timesheet.R
import net.calrirel.timesheet.listener.OnActivityResultListener
import net.calrirel.timesheet.permissionUtils.OnPermissionDeniedListener
import net.calrirel.timesheet.permissionUtils.OnPermissionGrantedListener
import net.calrirel.timesheet.permissionUtils.OnPermissionPermanentlyDeniedListener
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date

abstract class BaseActivity : AppCompatActivity() {
    /**
     * The listeners are lateinit, so a callback that fires before its setter was called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onPermissionDeniedListener: OnPermissionDeniedListener
    private lateinit var onPermissionGrantedListener: OnPermissionGrantedListener
    private lateinit var onPermissionPermanentlyDeniedListener: OnPermissionPermanentlyDeniedListener
    private lateinit var onActivityResultListener: OnActivityResultListener
    fun setOnPermissionDeniedListener(listener: OnPermissionDeniedListener) { onPermissionDeniedListener = listener }
    fun setOnPermissionGrantedListener(listener: OnPermissionGrantedListener) { onPermissionGrantedListener = listener }
    fun setOnPermissionPermanentlyDeniedListener(listener: OnPermissionPermanentlyDeniedListener) { onPermissionPermanentlyDeniedListener = listener }
    fun setOnActivityResultListener(listener: OnActivityResultListener) { onActivityResultListener = listener }
    /**
     * Set only by creatNewImageFile(image, orientation), to the MediaStore Uri it inserted.
     */
    var shareUri: Uri? = null
    /**
     * Set by createImageFile; addImageInGallery reads it, so calling that first throws.
     */
    lateinit var currentPhotoPath: String
    /**
     * These codes are not read here; the result launchers pass currentRequestCode unchanged to the
     * listener, so whatever a caller stores there before launching comes back with the result.
     */
    val REQUEST_IMAGE_CAPTURE_WITHOUT_SCALE = 1
    val PICK_IMG_FILE_WITH_COMPRESSION=2
    val PICK_IMG_FILE_WITHOUT_COMPRESSION=3
    val PICK_PDF_FILE=4
    val WRITE_REQUEST_CODE=5
    val REQUEST_IMAGE_CAPTURE_WITH_SCALE = 6
    var mimeType=""
    var currentRequestCode = 0
    /**
     * Built in onCreate by createAlertDialog; showLoader or hideLoader before then throws.
     */
    lateinit var dialog : androidx.appcompat.app.AlertDialog


    /**
     * Layout resource id that onCreate inflates.
     */
    abstract fun findContentView(): Int
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(findContentView())
        // Runs after setContentView so the loader dialog exists once onCreate returns.
        createAlertDialog()
    }

    fun getNewFileName(): String {
        //timeStamp will be appended in the file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // The name follows JPEG_yyyyMMdd_HHmmss_.jpg, so two images named within the same second
        // get the same display name.
        return "JPEG_${timeStamp}_.jpg"
    }

    fun getImageDirectoryPath() : String{
        // Relative path for MediaStore, which resolves to Pictures/TimeSheet; unlike the audio
        // path it has no trailing separator.
        return Environment.DIRECTORY_PICTURES + File.separator + "TimeSheet"
    }

    fun getAudioDirectoryPath(): String {
        return Environment.DIRECTORY_MUSIC + File.separator + "TimeSheet" + File.separator
    }

    /**
     * Asks the user to grant access. Once the system will no longer show its own dialog,
     * requesting again does nothing, so a permanent denial leads to the app settings screen
     * instead.
     */
    fun ShowPrompt(isPermanentlyDenied: Boolean) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(true)
        builder.setTitle("Permission necessary")
        builder.setMessage("Allow this app to access Photos and videos?")
        builder.setPositiveButton(android.R.string.yes) { dialog, which ->
            if (isPermanentlyDenied) showSettings() else checkPermissions()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Creates a permission launcher using
     * ActivityResultContracts.RequestMultiplePermissions, that will automatically map the results
     * to the specified callbacks.
     */
    val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            var permissionGranted = 2
            // Starts at 2 (granted), and every denied entry overwrites it: 1 if a rationale should
            // be shown, else 0. The last denied entry wins, so {A denied with rationale, B denied
            // without} ends at 0. An empty result map counts as granted.
            result.entries.forEach {
                if (it.value == false) permissionGranted =
                    if (shouldShowRequestPermissionRationale(it.key)) 1 else 0
                Log.e("DEBUG", "${it.key} = ${it.value}")
            }
            // Rationale false after a denial is treated as "don't ask again", which is why 0 goes
            // to the permanently-denied listener.
            when (permissionGranted) {
                1 -> {
                    onPermissionDeniedListener.OnPermissionDenied()
                }
                0 -> {
                    onPermissionPermanentlyDeniedListener.OnPermissionPermanentlyDenied()
                }
                else -> {
                    onPermissionGrantedListener.OnPermissionGranted()
                }
            }

        }

    /**
     * The callback reads singlePermission, so this launcher must be started through
     * checkSinglePermission, which sets that field first.
     */
    val requestSinglePermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        when {
            isGranted -> {
                onPermissionGrantedListener.OnPermissionGranted()
            }
            // With no stored permission name there is nothing to ask a rationale for, so that case
            // counts as a plain denial.
            singlePermission.isEmpty() || shouldShowRequestPermissionRationale(singlePermission) -> {
                onPermissionDeniedListener.OnPermissionDenied()
            }
            else -> {
                onPermissionPermanentlyDeniedListener.OnPermissionPermanentlyDenied()
            }
        }
    }
    /**
     * Declared after the launcher, but only read when the callback runs, by which point it is
     * initialized.
     */
    private var singlePermission = ""
    fun checkSinglePermission(permission: String) {
        singlePermission = permission
        requestSinglePermission.launch(permission)
    }

    fun checkPermissions() {
        // Only one permission is requested, so its single entry decides the outcome in the
        // multiple-permission callback.
        requestMultiplePermissions.launch(
            arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )
    }

    fun showSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A "package:<packageName>" Uri makes the settings screen open on this app's details page.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Results other than RESULT_OK are dropped, and the listener is not called for them.
     */
    val startSenderForResult = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            onActivityResultListener.onActivityResult(result, currentRequestCode)
        }
    }

    /**
     * As with the intent-sender launcher, a cancelled or failed activity never reaches the
     * listener.
     */
    val startActivityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            onActivityResultListener.onActivityResult(result, currentRequestCode)
        }
    }

    @Suppress("SameParameterValue")
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // With DIRECTORY_PICTURES as the album, the folder is <external files
        // dir>/Pictures/TimeSheet, which is private to the app.
        val storageDir: File =
            getAppSpecificAlbumStorageDir(this, Environment.DIRECTORY_PICTURES, "TimeSheet")

        // createTempFile puts random digits between the prefix and the suffix, so files from the
        // same second still get distinct names.
        return File.createTempFile(
            "JPEG_${timeStamp}_", ".jpg", storageDir
        ).apply {
            currentPhotoPath = absolutePath
        }
    }

    fun getAppSpecificAlbumStorageDir(context: Context, albumName: String, subAlbumName: String): File {
        val file = File(context.getExternalFilesDir(albumName), subAlbumName)
        // mkdirs also returns false when the folder already exists, so this log appears on every
        // call after the first; the File is returned either way.
        if (!file.mkdirs()) {
            Log.e("fssfsf", "Directory not created")
        }
        return file
    }

    /**
     * The member and the extension would both compile to load(AppCompatImageView, String) on the
     * JVM; the JvmName keeps their signatures apart.
     */
    @JvmName("loadInto")
    fun load(imageView: AppCompatImageView, strImage: String) = imageView.load(strImage)

    fun AppCompatImageView.load(strImage: String) {
        // Glide loads the string as a path or URL and fades the image in over 200 ms.
        Glide.with(context).asDrawable().load(strImage).transition(DrawableTransitionOptions.withCrossFade(200)).into(this)
    }

    fun alterDocument(uri: Uri) {
        val img: Bitmap = getBitmapFromContentResolver(uri)
        // Reads the MediaStore ORIENTATION column, which is in degrees, matching the degree-based
        // overloads used below.
        val orientation = getOrientation(uri)
        // On R and later the image goes through MediaStore with RELATIVE_PATH; on older versions
        // it is written as a file in the app's own folder.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            saveImage(img, orientation)
        } else {
            creatNewImageFile(img, orientation)
        }
    }

    fun getBitmapFromContentResolver(shareUri: Uri): Bitmap {
        // The !! throws if the provider returns no descriptor. The descriptor is closed once the
        // bitmap has been decoded into memory.
        val parcelFileDescriptor: ParcelFileDescriptor = this.contentResolver.openFileDescriptor(
            shareUri, "r"
        )!!
        val fileDescriptor = parcelFileDescriptor.fileDescriptor
        val image: Bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor)
        parcelFileDescriptor.close()
        return image
    }

    fun getOrientation(shareUri: Uri): Int {
        // Stays -1 when there is no cursor, no row or no column; the save methods treat -1 as "no
        // rotation".
        var result = -1
        val orientationColumn = arrayOf<String?>(MediaStore.Images.Media.ORIENTATION)
        val cur: Cursor? = this.contentResolver.query(
            shareUri, orientationColumn, null, null, null
        )
        if (cur != null && cur.moveToFirst()) {
            if (cur.columnCount > 0) result =
                cur.getInt(cur.getColumnIndex(orientationColumn[0]))
        }
        cur?.close()
        return result
    }

    fun getOrientation2(shareUri: Uri): Int {
        // Reads the EXIF tag instead of MediaStore; use closes the stream, and the !! throws if
        // the Uri cannot be opened.
        val inputStream: InputStream? = this.contentResolver.openInputStream(shareUri)
        return inputStream!!.use { getOrientation3(it) }
    }

    private fun getOrientation3(inputStream: InputStream): Int {
        // -1 only on an IOException. A missing tag yields ORIENTATION_UNDEFINED (0). EXIF codes
        // are not degrees (ROTATE_90 is 6), so results from here belong with the when-based
        // overloads.
        var resultExif = -1
        try {
            val exif = ExifInterface(inputStream)
            resultExif = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            Log.d("EXIF", "Exif: $resultExif")
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return resultExif
    }

    /**
     * Writes to a new file from createImageFile and expects orientation in degrees.
     */
    fun saveImage(image: Bitmap, orientation: Int) {
        val fos: BufferedOutputStream
        try {
            var myBitmap: Bitmap = image
            val imageFile: File? = createImageFile()
            fos = BufferedOutputStream(FileOutputStream(imageFile))
            // Both -1 and 0 skip rotation; 90 turns the bitmap by 90 degrees, and createBitmap
            // then swaps its width and height.
            if (orientation != -1 && orientation != 0) {
                val matrix = Matrix()
                // rotate the Bitmap
                matrix.postRotate(orientation.toFloat())
                myBitmap = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
            }
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Overwrites the file at filePath and expects an EXIF orientation code rather than degrees.
     */
    fun saveImage(image: Bitmap, orientation: Int, filePath: String) {
        val fos: BufferedOutputStream
        try {
            var imageFile: File? = null
            var myBitmap: Bitmap
            imageFile = File(filePath)
            fos = BufferedOutputStream(FileOutputStream(imageFile))
            myBitmap = image
            if (orientation != -1 && orientation != 0) {
                val matrix = Matrix()
                // Maps EXIF codes to degrees, e.g. 6 becomes 90 and 8 becomes 270; flip or
                // transpose codes reach else and get a zero rotation.
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        // rotate the Bitmap
                        matrix.postRotate(90f)
                        Log.d("EXIF", "Exif: $orientation")
                    }
                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        // rotate the Bitmap
                        matrix.postRotate(180f)
                        Log.d("EXIF", "Exif: $orientation")
                    }
                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        // rotate the Bitmap
                        matrix.postRotate(270f)
                        Log.d("EXIF", "Exif: $orientation")
                    }
                    else -> {
                        // other codes leave the Bitmap unrotated
                        matrix.postRotate(0f)
                    }
                }
                myBitmap = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
            }
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }
    /**
     * Creates a new MediaStore image on the external volume and writes the bitmap into it;
     * orientation is in degrees.
     */
    fun creatNewImageFile(image: Bitmap, orientation: Int) {

        mimeType = "image/*"

        //image content values
        val cv = ContentValues()

        //put needed info in content values
        cv.put(MediaStore.Images.Media.DISPLAY_NAME, getNewFileName())
        cv.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        cv.put(MediaStore.Images.Media.RELATIVE_PATH, getImageDirectoryPath())

        //create a file on disk
        val uri =
            contentResolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), cv)
        //get an output stream of the created file
        var stream = contentResolver.openOutputStream(uri!!) as FileOutputStream
        var myBitmap: Bitmap = image
        if (orientation != -1 && orientation != 0) {
            val matrix = Matrix()

            // rotate the Bitmap
            matrix.postRotate(orientation.toFloat())
            myBitmap = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
        }
        //compress the image and write in the stream
        stream.use { myBitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }

        if (uri != null) {
            shareUri = uri
        }
    }

    fun creatNewImageFile(image: Bitmap, orientation: Int, filePath: String) {
        mimeType = "image/*"
        // filePath is parsed as a Uri string, not a file path. "wt" truncates the existing
        // content, so a shorter JPEG leaves no old bytes behind.
        var stream = contentResolver.openOutputStream(Uri.parse(filePath), "wt") as FileOutputStream
        var myBitmap: Bitmap = image
        if (orientation != -1 && orientation != 0) {
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    // rotate the Bitmap
                    matrix.postRotate(90f)
                    Log.d("EXIF", "Exif: $orientation")
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    // rotate the Bitmap
                    matrix.postRotate(180f)
                    Log.d("EXIF", "Exif: $orientation")
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    // rotate the Bitmap
                    matrix.postRotate(270f)
                    Log.d("EXIF", "Exif: $orientation")
                }
                else -> {
                    // other codes leave the Bitmap unrotated
                    matrix.postRotate(0f)
                }
            }
            myBitmap = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
        }
        //compress the image and write in the stream
        stream.use { myBitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
    }
    fun addImageInGallery() {
        val f = File(currentPhotoPath)
        // Asks the media scanner to index the file so it appears in gallery apps; the callback
        // only logs the resulting Uri.
        MediaScannerConnection.scanFile(this, arrayOf(f.absolutePath), null
        ) { s: String, uri: Uri? ->
            Log.i("ExternalStorage", "Scanned $s:")
            Log.i("ExternalStorage", "-> uri=$uri")
        }
    }
    fun createAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false) // if you want user to wait for some process to finish,
        // The layout shows progress, and because the dialog cannot be cancelled only hideLoader
        // closes it.
        builder.setView(R.layout.progress_dialog)
        dialog = builder.create()
    }


    fun showLoader() {
        // Shows the same dialog instance each time, the one built in onCreate.
        dialog.show()
    }

    fun hideLoader() {
        dialog.dismiss()
    }
}
