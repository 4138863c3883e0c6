package vc.lib.entity

import com.jalronex.vcp2plibrary.data.json.CandidateData

/**
 * An ICE candidate on the wire, from one participant to another.
 */
data class Candidates(
    var data: CandidateData? = null,
    var from: String? = null,
    var to: String? = null
)
