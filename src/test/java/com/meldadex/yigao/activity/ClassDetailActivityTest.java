/*
 * Launches ClassDetailActivity with a video address, title, view count and item id in its intent.
 * It checks playback, the two lists filled from the local server, the member check on locked rows,
 * and the in-screen ad dialog. Row 0 of each list plays in place. Row 1 opens RechangeActivity
 * while paid videos are on, and plays once the pay flag is off.
 */
package com.meldadex.yigao.activity;

import static com.meldadex.yigao.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.VideoView;
import com.meldadex.yigao.R;
import com.meldadex.yigao.config.InitAdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClassDetailActivityTest {
    private static final String URL = "http://localhost/media/video/intent.mp4";
    /**
     * Kept so a test can drive the lifecycle, for example pause and resume.
     */
    private ActivityController<ClassDetailActivity> screen;
    private ClassDetailActivity a;

    private void open(String adFlag) {
        screen = launch(ClassDetailActivity.class, new Intent().putExtra("sourceUrl", URL).putExtra("sourceTitle", "课程")
                .putExtra("sourceViews", "12").putExtra("sourceItemId", "1").putExtra("adFlag", adFlag));
        a = screen.get();
    }

    // title shown, or screen started
    private String tapRow(int list, int row) {
        tap(a, list, row);
        Intent next = shadowOf(a).getNextStartedActivity();
        return next != null ? next.getComponent().getShortClassName() : ((TextView) a.findViewById(R.id.curr_video_title)).getText().toString();
    }

    @Test
    public void playsTheIntentsVideoThenTheServersRowsBehindTheMemberCheck() {
        reset();
        open(null);
        a.findViewById(R.id.ic_play_btn).performClick();
        // Play loads the intent's own address and hides the details panel while the player shows.
        assertEquals(URL, path(a, R.id.dk_player));
        assertEquals(View.GONE, a.findViewById(R.id.video_detail_container).getVisibility());
        VideoView player = a.findViewById(R.id.dk_player);
        // Pausing the screen stops playback, and resuming must not start it again.
        screen.pause().resume();
        assertFalse(player.isPlaying());
        // The player's second child toggles between playing and paused on each tap.
        player.getChildAt(1).performClick();
        assertTrue(player.isPlaying());
        player.getChildAt(1).performClick();
        assertFalse(player.isPlaying());
        // The server supplies 23 video rows and 3 material rows; in both lists row 0 is free and
        // row 1 is locked.
        assertEquals(23, ((RecyclerView) a.findViewById(R.id.video_rec_view)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.detail_rec_view)).getAdapter().getItemCount());
        assertEquals("象棋开局第1讲：中炮对屏风马", tapRow(R.id.video_rec_view, 0));
        assertEquals("http://localhost/media/video/101.mp4", path(a, R.id.dk_player));
        assertEquals("开局要点总结", tapRow(R.id.detail_rec_view, 0));
        assertEquals("http://localhost/media/material/1-0.mp4", path(a, R.id.dk_player));
        assertEquals(".activity.RechangeActivity", tapRow(R.id.video_rec_view, 1));
        assertEquals(".activity.RechangeActivity", tapRow(R.id.detail_rec_view, 1));
        InitAdConfig.setOpenPayFlag(false);
        // With paid videos switched off, the same locked row plays instead of opening the purchase
        // screen.
        assertEquals("象棋开局第2讲：仙人指路", tapRow(R.id.video_rec_view, 1));
    }

    @Test
    public void adFlagShowsTheInScreenAdUnlessAdsAreOff() {
        reset();
        open("1");
        // adFlag "1" shows a dialog on open, titled "会员限时优惠".
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("会员限时优惠", title.getText().toString());
        InitAdConfig.setOpenFlag(false);
        open("1");
        // The count still includes the first screen's dialog, so exactly 1 means the second
        // screen, opened with ads off, showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
