/*
 * Holds file name, MIME type, size, dimensions and thumbnail details, every field nullable and
 * starting null.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class FileMetaData(
    var fileName:String?=null,
    var mimeType:String?=null,
    var size:Double?=null,
    var width:Double?=null,
    var height:Double?=null,
    var thumbnailUrl:String?=null,
    var thumbnailMetadata:ThumbnailMetaData?=null

)
