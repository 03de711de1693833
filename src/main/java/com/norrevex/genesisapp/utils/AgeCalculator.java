/*
 * Computes the elapsed years, months and days between a given date and the current time, using
 * default-time-zone calendar fields for both. The result is wrapped in Age, which exposes only the
 * years plus a readable summary.
 */
package com.norrevex.genesisapp.utils;

import java.util.Calendar;
import java.util.Date;

public class AgeCalculator {

    public static class Age {
        private int days;
        private int months;
        private int years;

        Age(int days, int months, int years) {
            this.days = days;
            this.months = months;
            this.years = years;
        }

        public int getYears() {
            return years;
        }

        @Override
        public String toString() {
            return years + " Years, " + months + " Months, " + days + " Days";
        }
    }

    public static Age calculateAge(Date targetDate) {
        Calendar age = Calendar.getInstance();
        age.setTimeInMillis(targetDate.getTime());

        long currentTime = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTime);

        // Starts from the raw difference in years, then takes one back when this year's
        // anniversary has not yet been reached.
        int years = now.get(Calendar.YEAR) - age.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        int dateOfBirthMonth = age.get(Calendar.MONTH) + 1;
        int months = currentMonth - dateOfBirthMonth;
        // Example: born in October (10), now March (3): months = -7, so years drops by one and
        // months = 12 - 10 + 3 = 5, or 4 if today's day of month is before the birth day.
        if (months < 0) {
            years--;
            months = 12 - dateOfBirthMonth + currentMonth;
            if (now.get(Calendar.DATE) < age.get(Calendar.DATE))
                months--;
        }
        else if (months == 0 && now.get(Calendar.DATE) < age.get(Calendar.DATE)) {
            // Same month but the day is not yet reached, so the last anniversary was almost a year
            // ago, which makes 11 full months.
            years--;
            months = 11;
        }
        else if (now.get(Calendar.DATE) < age.get(Calendar.DATE)) {
            // The current month's monthly anniversary has not arrived, so that month is not yet
            // complete.
            months--;
        }

        int days;
        if (now.get(Calendar.DATE) > age.get(Calendar.DATE))
            days = now.get(Calendar.DATE) - age.get(Calendar.DATE);
        else if (now.get(Calendar.DATE) < age.get(Calendar.DATE)) {
            // Borrows days from the previous month. Example: born on the 20th, today is 5 March in
            // a non-leap year: February has 28 days, so 28 - 20 + 5 = 13.
            int today = now.get(Calendar.DAY_OF_MONTH);
            // Mutates now, which is safe because every other read of now has already happened.
            now.add(Calendar.MONTH, -1);
            days = now.getActualMaximum(Calendar.DAY_OF_MONTH)-age.get(Calendar.DAY_OF_MONTH)+today;
        }
        else {
            days = 0;
            // Turns a count of twelve months into one whole year.
            if (months == 12) {
                years++;
                months = 0;
            }
        }

        return new Age(days, months, years);
    }
}
