/*
 * Checks CallUtils.isInvalidClick, a per-view click debounce, against real elapsed time.
 */
package org.lannenia.puyanggonghui.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallUtilsTest {
    @Test
    public void aClickWithinTheWindowOfTheLastAcceptedOneIsInvalid() throws Exception {
        // State is kept per view: a second click on the same view within 60 seconds is rejected,
        // and a new view is accepted. After 30 ms a 20 ms window has passed, so that click is
        // accepted and starts a new window for the next call.
        View button = new View(RuntimeEnvironment.getApplication());
        assertFalse(CallUtils.isInvalidClick(button, 60_000));
        assertTrue(CallUtils.isInvalidClick(button, 60_000));
        assertFalse(CallUtils.isInvalidClick(new View(RuntimeEnvironment.getApplication()), 60_000));
        Thread.sleep(30);
        assertFalse(CallUtils.isInvalidClick(button, 20));
        assertTrue(CallUtils.isInvalidClick(button, 60_000));
    }
}
