package vc.v1.core.core

import vc.lib.core.interfaces.IConferenceFunctions

/**
 * The conference functions under their earlier name.
 */
typealias ConferenceManager = IConferenceFunctions
