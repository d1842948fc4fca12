/*
 * Builds a random timestamp string close to the current moment. It picks either today or yesterday
 * with equal odds. For today it chooses a time up to a few hours before now; for yesterday it
 * chooses any time of day. The result is formatted with the device locale.
 */
package telvotro.lastseen.inseen.anonstory.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class RandomDateTime {

    /**
     * The year range has equal ends, so the year is always that one value, while the month comes
     * from the current date.
     */
    public static String main() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm:ss", Locale.getDefault());

       int year = randBetween(2022, 2022);
       int month = calendar.get(Calendar.MONTH);
       int day = calendar.get(Calendar.DAY_OF_MONTH);
       int hour = calendar.get(Calendar.HOUR_OF_DAY);
       int minute = calendar.get(Calendar.MINUTE);
       int second = calendar.get(Calendar.SECOND);


        GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month, 1);
       int dayVal = randBetween(day - 1, day);
       int hourVal;
       int secondVal;
       int minuteVal;

        // For today, the hour, minute and second are each drawn below the current value and may be
        // negative. The lenient calendar normalizes them, so minute -30 becomes 30 minutes into
        // the previous hour.
        if (dayVal == day) {
        hourVal = randBetween(hour - 2, hour);
        minuteVal = randBetween(minute - 180, minute);
        secondVal = randBetween(second -60, second);
        }else {
        hourVal = randBetween(0, 24);
        minuteVal = randBetween(0, 59);
        secondVal = randBetween(0, 59);
        }

        // This call replaces every field of the calendar, including the day 1 set when it was
        // built.
        gregorianCalendar.set(year, month, dayVal, hourVal, minuteVal,secondVal);



        return sdf.format(gregorianCalendar.getTime());
    }




    /**
     * Both ends can be returned. For example, randBetween(9, 10) gives 9 when the random value is
     * below 0.5 and 10 otherwise.
     */
    public static int randBetween(int start, int end) {
        return start + (int) Math.round(Math.random() * (end - start));
    }
}
