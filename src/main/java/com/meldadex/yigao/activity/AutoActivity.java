/*
 * Shows the auto-renewal explanation screen, whose text lives entirely in its layout; onCreate
 * only colours the window bars, pads the top bar below the status bar and wires the back arrow.
 */
package com.meldadex.yigao.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.meldadex.yigao.R;
import com.meldadex.yigao.base.system.StatusBarUtil;

/**
 * @desc 自动续费说明页面，文字写在布局里
 */
public class AutoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        // 全面屏顶部导航栏兼容
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        // The back arrow closes the screen after any shared-element return transition runs, rather
        // than with a plain finish.
        findViewById(R.id.iv_back).setOnClickListener((View v) -> supportFinishAfterTransition());
    }
}
