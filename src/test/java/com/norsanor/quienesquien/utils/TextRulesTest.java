/*
 * Checks the outputs that StringUtils and DateUtils are expected to give for name cleanup, accent
 * removal and elapsed-time text.
 */
package com.norsanor.quienesquien.utils;

import com.norsanor.quienesquien.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The text and time rules that the stored people and the search rest on.
 */
public class TextRulesTest extends AppTestCase {

    @Test
    public void namesAreCapitalisedPerWordAndAccentFreeCopiesKeepOnlyAscii() {
        // Expected: the lone "y" and the doubled space disappear, and each remaining word gets one
        // leading capital.
        assertEquals("Juan Maria", StringUtils.capitalizeFirst("juan y  MARIA"));
        // The literal text "null" counts as no value here, so both helpers give an empty string.
        assertEquals("", StringUtils.capitalizeFirst("null"));
        assertEquals("", StringUtils.handleNull("null"));
        assertEquals("Jose Nunez 10", StringUtils.getTextWithoutAccents("José Núñez 10€"));
    }

    @Test
    public void timeSinceShowsDaysOnlyPastOneDay() {
        long now = System.currentTimeMillis();
        // 90061000 ms is 86400 + 3600 + 60 + 1 seconds, so each field reads 01.
        assertEquals("01d.01h.01m.01s", DateUtils.getDifferencesFromNow(now - 90061000L));
        // 86399000 ms is one second short of a day, so the day field is left out.
        assertEquals("23h.59m.59s", DateUtils.getDifferencesFromNow(now - 86399000L));
    }
}
