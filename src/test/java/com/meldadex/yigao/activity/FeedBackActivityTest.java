/*
 * Checks that blank feedback is refused with a toast and no request, and that real text is sent,
 * thanked and closes the screen.
 */
package com.meldadex.yigao.activity;

import static org.junit.Assert.*;
import static com.meldadex.yigao.activity.Screens.*;

import android.widget.EditText;

import com.meldadex.yigao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void emptyRefusedThenSent() {
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.feedback_content)).setText("   ");
        a.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Idling lets any request that was sent answer; a total of one toast shows that no reply
        // produced a second one.
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.feedback_content)).setText("视频很清楚");
        a.findViewById(R.id.feedback_submit).performClick();
        idle();
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the screen, so the user returns to where they came from.
        assertTrue(a.isFinishing());
    }
}
