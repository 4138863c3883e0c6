/*
 * The local media kinds that IPeerManager.enableMedia turns on or off.
 */
package vc.lib.core.lib

enum class VCMedia {
    AUDIO, VIDEO
}
