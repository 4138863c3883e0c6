package vc.lib.builders.params

/**
 * Connection settings: preferRelay makes ICE use relay (TURN) candidates only.
 */
data class Configuration(val preferRelay: Boolean = false)
