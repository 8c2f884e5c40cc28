/*
 * Tests the category video screen opened on category 1: how its list pages, what it loads and
 * plays, the mark on the current row, and how the start button gates playback through a free play,
 * login and membership. setUp builds a new screen for each test after reset, so the free play and
 * any login are used up only within one test.
 */
package com.meldadex.yigao.activity;

import static com.meldadex.yigao.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.VideoView;
import com.meldadex.yigao.R;
import com.meldadex.yigao.bean.ResponseUtils;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private VideoActivity a;

    @Before
    public void setUp() {
        reset();
        // coverImage is passed as a drawable resource id, not as an address.
        a = start(VideoActivity.class, new Intent().putExtra("categoryId", "1").putExtra("coverImage", R.mipmap.ic_launcher));
    }

    private boolean playing() {
        return ((VideoView) a.findViewById(R.id.video1)).isPlaying();
    }

    /**
     * The first page holds 10 rows and loads the first row's video without playing it; an upward
     * drag loads a second page (10 to 20), and tapping position 2 marks it and loads video 103.
     */
    @Test
    public void pagesPlaysAndMovesTheMark() {
        RecyclerView rv = a.findViewById(R.id.class_rec_view);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fm_image).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.start_image).getVisibility());
        assertEquals("http://localhost/media/video/101.mp4", path(a, R.id.video1));
        assertFalse(playing());
        assertEquals("热度值：3200", ((TextView) a.findViewById(R.id.upVote)).getText().toString());
        // Lays the list out before the drag so the touch lands on a list that has height.
        lay(a, R.id.class_rec_view);
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 2000, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500, 1000, 0));
        idle();
        assertEquals(20, rv.getAdapter().getItemCount());
        tap(a, R.id.class_rec_view, 2);
        // Lays the list out again because the tap re-binds rows, and the mark is read from the new
        // holder.
        TextView mark = lay(a, R.id.class_rec_view).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.class_item_views);
        assertEquals("学习中", mark.getText().toString());
        assertEquals("http://localhost/media/video/103.mp4", path(a, R.id.video1));
    }

    /**
     * The first click plays for free. After two more clicks nothing plays and login is requested.
     * Once logged in, a click opens recharge, and returning from it without membership shows the
     * buy-membership dialog.
     */
    @Test
    public void startSpendsTheFreePlayThenAsksForLoginThenRecharge() {
        View start = a.findViewById(R.id.start_image);
        start.performClick();
        assertTrue(playing());
        start.performClick();
        start.performClick();
        assertFalse(playing());
        IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginBaseActivity.class.getName(), login.intent.getComponent().getClassName());
        String token = login(login.intent, "u1");
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("resultKey", token));
        assertEquals(token, ResponseUtils.getUserToken());
        start.performClick();
        IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RechangeActivity.class.getName(), pay.intent.getComponent().getClassName());
        // Starting recharge on the captured intent shows the account name from the token stored
        // just before.
        TextView name = start(RechangeActivity.class, pay.intent).findViewById(R.id.rechage_user_name);
        assertEquals("u1", name.getText().toString());
        shadowOf(a).receiveResult(pay.intent, Activity.RESULT_OK, new Intent());
        TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(msg.getText().toString().startsWith("购买会员即可观看"));
    }
}
