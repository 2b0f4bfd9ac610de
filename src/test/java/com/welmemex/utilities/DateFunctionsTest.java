/*
 * Checks the date helpers that the lists, histories and tools rely on: converting stored
 * yyyy-MM-dd text to the display form, parsing text that is not a date, reading age strings and
 * working out elapsed calendar time. Each test compares helper output with dates built by the
 * local day helper, so both sides use the JVM's default time zone. Text that is not a real date is
 * expected to pass through conversion unchanged and to parse to a date earlier than real ones.
 */
package com.welmemex.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/**
 * The date rules the lists, histories and tools rest on.
 */
public class DateFunctionsTest {

    /**
     * Parses yyyy-MM-dd text to a Date at midnight in the default zone, the same form the
     * assertions expect from DateFunctions.
     */
    private static Date day(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").parse(text);
    }

    @Test
    public void storedDatesShowInTheDisplayFormAndReadBack() throws Exception {
        // Converting with codes 5 and 9 must match SimpleDateFormat's dd MMM yyyy output for the
        // same day, and stringToDate must read that text back to the identical Date.
        String shown = DateFunctions.convertDate("2026-03-01", 5, 9);
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(day("2026-03-01")), shown);
        assertEquals(day("2026-03-01"), DateFunctions.stringToDate(shown));
        // Date.toString text converted with code 6 gives the same display string, so both stored
        // shapes end up alike.
        assertEquals(shown, DateFunctions.convertDate(day("2026-03-01").toString(), 6, 9));
        // Codes 5 and 7 must give equal text for today.
        assertEquals(DateFunctions.getTodaysDate(5), DateFunctions.getTodaysDate(7));
    }

    @Test
    public void textThatIsNotADateIsKeptAndSortsFirst() throws Exception {
        // Inputs that are not real dates, such as 30 February, come back unchanged rather than
        // being rolled into March.
        assertEquals("", DateFunctions.convertDate("", 5, 9));
        assertEquals("0000-00-00", DateFunctions.convertDate("0000-00-00", 5, 9));
        assertEquals("2026-02-30", DateFunctions.convertDate("2026-02-30", 5, 9));
        // "Unknown" parses to a date before 1 January 1900 in display form, so a column holding
        // such values puts unknowns ahead of any real date.
        assertTrue(DateFunctions.stringToDate("Unknown").before(DateFunctions.stringToDate(DateFunctions.convertDate("1900-01-01", 5, 9))));
    }

    @Test
    public void agesReadBackAsDaysMonthsYearsAndSortInOrder() throws Exception {
        // ageToDMY returns {days, months, years}, so "1 years 2 months 5 days" gives {5, 2, 1}; a
        // missing part counts as 0 and a trailing "(64 days)" total is ignored.
        assertArrayEquals(new int[] { 5, 2, 1 }, DateFunctions.ageToDMY("1 years 2 months 5 days"));
        assertArrayEquals(new int[] { 0, 3, 0 }, DateFunctions.ageToDMY("3 months "));
        assertArrayEquals(new int[] { 0, 0, 0 }, DateFunctions.ageToDMY(""));
        assertArrayEquals(new int[] { 3, 2, 0 }, DateFunctions.ageToDMY("2 months 3 days (64 days)"));
        // getDateWithZeroTime takes years, months and days, hence indexes 2, 1, 0; its results
        // compare as numbers, and "Unknown" must come below an empty age.
        int[] unknown = DateFunctions.ageToDMY("Unknown");
        int[] young = DateFunctions.ageToDMY("");
        int[] old = DateFunctions.ageToDMY("1 years 31 days");
        assertTrue(DateFunctions.getDateWithZeroTime(unknown[2], unknown[1], unknown[0])
                < DateFunctions.getDateWithZeroTime(young[2], young[1], young[0]));
        // 0 years 11 months 30 days must be less than 1 year 31 days, so a larger year count
        // outweighs larger month and day counts.
        assertTrue(DateFunctions.getDateWithZeroTime(0, 11, 30) < DateFunctions.getDateWithZeroTime(old[2], old[1], old[0]));
    }

    @Test
    public void elapsedTimeIsACalendarDifference() throws Exception {
        // From 27 Jan 2024, one year reaches 27 Jan 2025, two months reach 27 Mar 2025, and five
        // more days reach 1 Apr 2025, hence {5, 2, 1}.
        assertArrayEquals(new int[] { 5, 2, 1 }, DateFunctions.getElapsedTime(day("2024-01-27"), day("2025-04-01")));
        // A null start date gives all zeros instead of failing.
        assertArrayEquals(new int[] { 0, 0, 0 }, DateFunctions.getElapsedTime(null, day("2025-04-01")));
        // Going back two days from 1 March 2026 crosses into February, which has 28 days that
        // year, and lands on 27 February.
        assertEquals(day("2026-02-27"), DateFunctions.addDaysToDate(-2, day("2026-03-01")));
    }
}
