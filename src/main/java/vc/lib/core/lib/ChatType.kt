package vc.lib.core.lib

/**
 * The chat rooms of a meeting.
 */
enum class ChatType {
    ACTIVE, PASSIVE, WAITING, INDIVIDUAL, BOT
}
