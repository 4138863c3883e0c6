/*
 * Coil decoder factory that decodes each source it is given as a video frame, whatever its type or
 * image loader.
 */
package com.jalronex.jetpackui.screens.chat

import coil.ImageLoader
import coil.decode.Decoder
import coil.decode.VideoFrameDecoder
import coil.fetch.SourceResult
import coil.request.Options

private object VideoFrameDecoderFactory : Decoder.Factory {
    override fun create(result: SourceResult, options: Options, imageLoader: ImageLoader): Decoder {
        return VideoFrameDecoder(result.source, options)
    }
}
