/*
 * Declares only a private file-level log tag, "CommonUtils", usable within this file.
 */
package vc.lib.utils

private const val TAG = "CommonUtils"
