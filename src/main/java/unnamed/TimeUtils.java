/*
 * Parses xs:dateTime text to epoch milliseconds with one regex. The date and time fields build a
 * UTC instant, then any fractional seconds are added and any zone offset is subtracted. Also
 * decodes UTF-8 bytes.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TimeUtils {
    private static final Pattern XS_DATE_TIME = Pattern.compile(
        "(\\d{4})-(\\d\\d)-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)(?:\\.(\\d+))?(?:([Zz])|([+-])(\\d\\d):?(\\d\\d))?");

    public static String decodeUtf8(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Milliseconds since the epoch of an xs:dateTime; a time without a zone is taken as UTC. */
    public static long parseDateTime(String value) throws DataParseException {
        Matcher m = XS_DATE_TIME.matcher(value.trim());
        if (!m.matches()) {
            throw new DataParseException("Invalid date/time format: " + value);
        }
        long ms;
        try {
            // Out-of-range fields such as month 13 make LocalDateTime throw, which becomes a
            // DataParseException.
            ms = LocalDateTime.of(num(m, 1), num(m, 2), num(m, 3), num(m, 4), num(m, 5), num(m, 6)).toEpochSecond(ZoneOffset.UTC) * 1000;
        } catch (RuntimeException e) {
            throw new DataParseException("Invalid date/time: " + value);
        }
        if (m.group(7) != null) {
            // Fraction digits become milliseconds: ".5" adds 500 and ".1234" rounds to 123.
            ms += Math.round(Double.parseDouble("0." + m.group(7)) * 1000);
        }
        if (m.group(9) != null) {
            int offsetMinutes = num(m, 10) * 60 + num(m, 11);
            // An offset is local time minus UTC, so +05:30 subtracts 330 minutes (19,800,000 ms)
            // and -05:30 adds them. Z leaves the value as it is.
            ms -= ("-".equals(m.group(9)) ? -offsetMinutes : offsetMinutes) * 60000L;
        }
        return ms;
    }

    private static int num(Matcher m, int group) {
        return Integer.parseInt(m.group(group));
    }
}
