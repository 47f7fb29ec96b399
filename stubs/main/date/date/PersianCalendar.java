/*
 * Stand-in for the Persian calendar library's PersianCalendar, which no registry serves: a Persian
 * year, month (1 to 12) and day.
 */
package date.date;

public class PersianCalendar {
    private final int year, month, day;

    public PersianCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
