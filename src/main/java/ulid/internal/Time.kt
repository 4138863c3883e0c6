package ulid.internal

import kotlinx.datetime.Clock

// Only the lower 48 bits may be used for a ULID timestamp.
internal fun requireTimestamp(timestamp: Long) {
    // The mask covers the sign bit as well, so negative timestamps are rejected too.
    require(timestamp and (-0x1000000000000L) == 0L) {
        "ULID does not support timestamps after +10889-08-02T05:31:50.655Z!"
    }
}

internal fun currentTimeMillis(): Long = Clock.System.now().toEpochMilliseconds()
