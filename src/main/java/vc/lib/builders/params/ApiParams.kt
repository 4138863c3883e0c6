package vc.lib.builders.params

/**
 * Base URL of the server API that the library may call.
 */
data class ApiParams(val baseUrl: String)
