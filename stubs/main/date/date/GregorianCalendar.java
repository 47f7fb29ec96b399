/*
 * Stand-in for the Persian calendar library's GregorianCalendar, which no registry serves: it
 * holds the instant of the java.util.Calendar that it is given.
 */
package date.date;

public class GregorianCalendar {
    private final long timeInMillis;

    public GregorianCalendar(java.util.Calendar calendar) {
        timeInMillis = calendar.getTimeInMillis();
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }
}
