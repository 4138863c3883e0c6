package vc.di

/**
 * Koin scope type of one conference; every conference object lives in the scope with id CONF_SCOPE.
 */
class ConferenceScope {
    companion object {
        const val CONF_SCOPE = "vc_conference_scope"
    }
}
