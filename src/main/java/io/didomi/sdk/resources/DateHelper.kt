package io.didomi.sdk.resources

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateHelper {

    /**
     * An ISO 8601 format in UTC, such as 2026-12-12T08:30:00.000Z.
     */
    @JvmStatic
    fun getDateFormatForISOString(): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            // Without UTC here, the literal Z would mislabel device local time.
            timeZone = TimeZone.getTimeZone("UTC")
        }
}
