package simply.learn.logic;

public class DateFormatter {

    public static String format(org.joda.time.b_2 date) {
        return org.joda.time.e.j.c().a(date);
    }
}
