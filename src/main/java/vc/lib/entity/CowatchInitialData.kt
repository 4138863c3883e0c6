package vc.lib.entity

/**
 * The shared watching already going on when this participant joined.
 */
data class CowatchInitialData(var cowatchData: CowatchData? = null)
