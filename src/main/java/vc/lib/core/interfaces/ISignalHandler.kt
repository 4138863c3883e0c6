package vc.lib.core.interfaces

/**
 * Takes each signalling event by its wire name with its payload as text.
 */
interface ISignalHandler {
    fun onSignal(event: String, data: String)
}
