/*
 * Shows an article's HTML string in a WebView; with a null base URL the page gets the default
 * about:blank base, so relative addresses in it resolve against no site.
 */
package com.meldadex.yigao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Shows an article's HTML.
 */
public class RichEditor extends WebView {

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
