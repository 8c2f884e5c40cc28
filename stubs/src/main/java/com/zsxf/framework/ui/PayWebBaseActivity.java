// Stand-in for the WeChat H5 billing page of the app framework: shows the page, pays nothing, and
// leaving it returns a result with data to the caller.
package com.zsxf.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PayWebBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        WebView web = new WebView(this);
        root.addView(title);
        root.addView(web, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        web.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void finish() {
        setResult(RESULT_CANCELED, new Intent());
        super.finish();
    }
}
