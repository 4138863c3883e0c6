/*
 * Shows a full-screen preview of content picked for a chat upload, with a close icon at the top, a
 * preview body and a send icon at the bottom. The body depends on the MIME type of the view
 * model's contentUri: images load through Coil, and PDFs and other files show a tinted icon with
 * the file name. While composing, it also writes "image", "pdf" or "document" into the shared view
 * model's payLoadType. Close and send taps are passed to the hosting fragment.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.chatv2.ChatsV2ViewModel
import com.jalronex.vconsol.ui.meetingv2.chatv2.ContentuploadPreviewFragmentV2
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.FileUtils
import java.io.File

@Composable
fun ContentuploadPreviewComposeV2(
    model: ChatsV2ViewModel?,
    context: Context?,
    contentuploadPreviewFragment: ContentuploadPreviewFragmentV2
) {

    // SpaceBetween with End alignment puts the close icon top-right and the send icon
    // bottom-right, while the weighted body fills the height between them.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.End
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(50.dp)
                .padding(10.dp)
                .clickable {
                    contentuploadPreviewFragment.dismiss()
                }
        )
        // The branch order decides the type: "image" is tested first, then "pdf", and any other or
        // unknown type falls through to "document". For example, "application/pdf" lands in the
        // second branch. A null context throws here.
        if (FileUtils.getMimeType(model?.contentUri, context!!).contains("image")) {
            // This assignment runs during composition, so it is repeated on every recomposition.
            model!!.payLoadType = "image"
            Image(
                painter = rememberAsyncImagePainter(model.contentUri),
                contentDescription = null,
                modifier = Modifier.weight(1f).fillMaxSize()
            )
        } else if (FileUtils.getMimeType(model?.contentUri, context!!).contains("pdf")) {
            model!!.payLoadType = "pdf"
            SingleImageWithBottomTitleCompose(
                painterResource(id = R.drawable.ic_pdf),
                context,
                model,
                Modifier.weight(1f).fillMaxSize()
            )
        } else {
            model!!.payLoadType = "document"
            SingleImageWithBottomTitleCompose(
                painterResource(id = R.drawable.ic_docs),
                context,
                model,
                Modifier.weight(1f).fillMaxSize()
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_sent),
            contentDescription = "chat sent",
            modifier = Modifier
                .size(50.dp)
                .padding(5.dp)
                .clickable { contentuploadPreviewFragment.sendButtonClicked() },
            colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary),
        )
    }


}

/**
 * Centers the given icon, tinted with the brand colour, above the file name and fills whatever
 * space the caller's modifier assigns.
 */
@Composable
private fun SingleImageWithBottomTitleCompose(
    painterResource: Painter,
    context: Context?,
    model: ChatsV2ViewModel?,
    modifier: Modifier
) {
    // The File wraps the path string returned from copying the uri into "uploads". The copy isn't
    // remembered, so it runs again on each recomposition.
    val copiedFile = File(FileUtils.copyFileToInternalStorage(model?.contentUri, "uploads", context!!))

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource,
            contentDescription = null,
            modifier = Modifier.size(100.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary),
        )
        // Only the file name of the copied path is shown, with the font size taken from a
        // dimension resource and used as sp.
        vconsolTextview(
            copiedFile.name,
            fontSize = dimensionResource(id = R.dimen.font_conference_title).value.sp,
            modifier = Modifier,
            )
    }

}
