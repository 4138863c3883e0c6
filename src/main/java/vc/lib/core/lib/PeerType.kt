/*
 * Names the kinds of peer connection a meeting can use.
 */
package vc.lib.core.lib

enum class PeerType {
    P2P, MCU, SFU, CONTENT
}
