/*
 * Checks that the second video screen plays the address, title and view count from its intent,
 * lists category 1's 23 videos two to a row, and on a tap of position 3 switches to video 104 and
 * that row's title.
 */
package com.meldadex.yigao.activity;

import static com.meldadex.yigao.activity.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldadex.yigao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Video_twoActivityTest {

    @Test
    public void playsTheIntentsVideoListsTheCategoryAndPlaysATappedOne() {
        reset();
        String url = "http://localhost/media/video/x.mp4";
        Video_twoActivity a = start(Video_twoActivity.class, new Intent().putExtra("url", url)
                .putExtra("title", "开局").putExtra("id", "1").putExtra("upvote", "7"));
        TextView title = a.findViewById(R.id.title);
        assertEquals(url, path(a, R.id.video1));
        assertEquals("开局", title.getText().toString());
        // The view count is shown as the intent's upvote value followed by the viewers suffix.
        assertEquals("7人观看", ((TextView) a.findViewById(R.id.upVote)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.class_rec_view);
        assertEquals(23, rv.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // Position 3 is the fourth row, which matches video 104 and lesson 4 in the title.
        tap(a, R.id.class_rec_view, 3);
        assertEquals("http://localhost/media/video/104.mp4", path(a, R.id.video1));
        assertEquals("象棋开局第4讲：起马局", title.getText().toString());
    }
}
