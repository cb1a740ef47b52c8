/*
 * Formats a Joda DateTime as an ISO 8601 timestamp in UTC with milliseconds.
 */
package simply.learn.logic;

public class DateFormatter {

    public static String format(org.joda.time.DateTime date) {
        return org.joda.time.format.ISODateTimeFormat.dateTime().withZoneUTC().print(date);
    }
}
