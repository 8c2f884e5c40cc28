// Stand-in for DKPlayer's StandardVideoController (com.dueeeke.videocontroller): shows the title.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class StandardVideoController extends TextView {

    public StandardVideoController(Context context) {
        super(context);
        setTextColor(Color.WHITE);
    }

    /**
     * isLive is ignored here, unlike in DKPlayer.
     */
    public void addDefaultControlComponent(String title, boolean isLive) {
        setText(title);
    }
}
