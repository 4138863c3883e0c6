/*
 * Holds the single integer rating sent as a feedback request body.
 */
package com.jalronex.vconsol.ui.meetingv2.rejoin.data

data class FeedbackRequestBody(
    var rating: Int
)
