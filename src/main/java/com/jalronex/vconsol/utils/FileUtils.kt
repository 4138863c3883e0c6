package com.jalronex.vconsol.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

/** File helpers for picked content: copy it into the app's storage, type it, keep pictures upright. */
object FileUtils {

    /** The MIME type of [uri]: the resolver's for content, else from the extension; "" if unknown. */
    @JvmStatic
    fun getMimeType(uri: Uri?, context: Context): String {
        if (uri == null) return ""
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) return context.contentResolver.getType(uri) ?: ""
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
    }

    /**
     * Copies the content at [uri] into files/[newDirName] under its display name and returns the
     * copy's path; "" when there is nothing to read.
     */
    @JvmStatic
    fun copyFileToInternalStorage(uri: Uri?, newDirName: String, context: Context): String {
        if (uri == null) return ""
        val dir = File(context.filesDir, newDirName).apply { mkdirs() }
        val output = File(dir, displayName(uri, context))
        val input = context.contentResolver.openInputStream(uri) ?: return ""
        input.use { source -> output.outputStream().use { source.copyTo(it) } }
        return output.path
    }

    private fun displayName(uri: Uri, context: Context): String {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) return File(it.getString(0)).name
            }
        }
        return uri.lastPathSegment?.let { File(it).name }?.takeIf { it.isNotEmpty() } ?: "file_${System.currentTimeMillis()}"
    }

    /** Turns [bitmap] as the camera's orientation tag in [imageFile] says. */
    @JvmStatic
    fun fixImageOrientation(imageFile: File, bitmap: Bitmap): Bitmap {
        val degrees = when (ExifInterface(imageFile.path).getAttributeInt(
            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Writes [bitmap] as a JPEG named [fileName] in the cache folder and returns the file. */
    @JvmStatic
    fun bitmapToFile(context: Context, bitmap: Bitmap, fileName: String): File {
        val file = File(context.cacheDir, fileName)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }
}
