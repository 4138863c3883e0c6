package vc.lib.core.lib

/**
 * How the local participant leaves: EXIT alone, or EXIT_AND_REMOVE_ALL ending the meeting for all.
 */
enum class ExitType {
    EXIT, EXIT_AND_REMOVE_ALL
}
