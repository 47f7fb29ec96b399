/*
 * Stand-in for the Persian calendar library's AlmanacConverter, which no registry serves: it hands
 * the conversion on to the platform's ICU Persian calendar.
 */
package date.util;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

import date.date.GregorianCalendar;
import date.date.PersianCalendar;

public class AlmanacConverter {

    public static PersianCalendar toPersianCalendar(GregorianCalendar gregorianCalendar) {
        Calendar persian = Calendar.getInstance(new ULocale("@calendar=persian"));
        persian.setTimeInMillis(gregorianCalendar.getTimeInMillis());
        // ICU counts months from 0.
        return new PersianCalendar(persian.get(Calendar.YEAR), persian.get(Calendar.MONTH) + 1,
                persian.get(Calendar.DAY_OF_MONTH));
    }
}
