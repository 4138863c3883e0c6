// Stand-in for the in-house PDF viewer module (com.example.tstpdfviewer), which no registry
// serves: the callbacks TstPdfManager reports its work through, as the chat and co-watch view
// models implement them.
package com.example.tstpdfviewer

import android.graphics.Bitmap
import java.io.File

interface RenderingResults {
    fun totalPageCount(count: Int)
    fun pagePreview(bitmap: Bitmap?)
    fun downloadingProgress(vararg values: Int?)
    fun currentPageIndex(index: Int)
    fun localFilePath(file: File?)
}
