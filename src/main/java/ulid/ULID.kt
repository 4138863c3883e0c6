package ulid

import ulid.internal.currentTimeMillis
import ulid.internal.requireTimestamp
import java.security.SecureRandom

/**
 * A universally unique, lexicographically sortable identifier: a 48-bit millisecond timestamp
 * followed by 80 random bits, written as 26 Crockford base-32 characters.
 */
class ULID private constructor(private val mostSignificantBits: Long, private val leastSignificantBits: Long) {

    override fun toString(): String {
        val chars = CharArray(26)
        for (i in 0 until 26) {
            // Character i holds the five bits that start (25 - i) * 5 bits above the lowest bit.
            val offset = (25 - i) * 5
            val bits = when {
                offset >= 64 -> mostSignificantBits ushr (offset - 64)
                offset + 5 <= 64 -> leastSignificantBits ushr offset
                else -> (leastSignificantBits ushr offset) or (mostSignificantBits shl (64 - offset))
            }
            chars[i] = ENCODING[(bits and 31).toInt()]
        }
        return String(chars)
    }

    override fun equals(other: Any?): Boolean = other is ULID &&
        other.mostSignificantBits == mostSignificantBits && other.leastSignificantBits == leastSignificantBits

    override fun hashCode(): Int = (mostSignificantBits xor leastSignificantBits).hashCode()

    companion object {
        private const val ENCODING = "0123456789ABCDEFGHJKMNPQRSTVWXYZ"
        private val random = SecureRandom()

        /** A new ULID for [timestamp] (now by default) with fresh random bits. */
        fun nextULID(timestamp: Long = currentTimeMillis()): ULID {
            requireTimestamp(timestamp)
            return ULID((timestamp shl 16) or (random.nextInt() and 0xFFFF).toLong(), random.nextLong())
        }

        /** The ULID whose 16 bytes (timestamp first, big-endian) are [data]. */
        fun fromBytes(data: ByteArray): ULID {
            require(data.size == 16) { "data must be 16 bytes in length!" }
            var msb = 0L
            var lsb = 0L
            for (i in 0 until 8) msb = (msb shl 8) or (data[i].toLong() and 0xFF)
            for (i in 8 until 16) lsb = (lsb shl 8) or (data[i].toLong() and 0xFF)
            return ULID(msb, lsb)
        }
    }
}
