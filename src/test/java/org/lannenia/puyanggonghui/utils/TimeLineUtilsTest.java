/*
 * Checks how TimeLineUtils words a message time relative to a fixed current time.
 */
package org.lannenia.puyanggonghui.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeLineUtilsTest {
    private static final long HOUR = 3600_000L;

    @Test
    public void wordingFollowsTheAgeOfTheMessage() throws Exception {
        // Anything under two hours old, and any time in the future, reads as just now. Older times
        // show month and day. Exactly 24 hours switches to year, month and day, even though 23
        // hours back already falls on the previous day.
        Date now = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-03-05 18:00");
        assertEquals("刚刚", at(now, HOUR + 59 * 60_000L));
        assertEquals("刚刚", at(now, -HOUR));
        assertEquals("03/05", at(now, 2 * HOUR));
        assertEquals("03/04", at(now, 23 * HOUR));
        assertEquals("2026/03/04", at(now, 24 * HOUR));
    }

    private static String at(Date now, long age) {
        return TimeLineUtils.formatByDateTime(new Date(now.getTime() - age), now, TimeLineUtils.FORMAT_CHINESE);
    }
}
