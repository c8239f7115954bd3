/*
 * A single-page browser screen: one WebView loads the address passed in the intent.
 */
package com.priterel.edu.three.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import app.detail.callback.WebViewUrlClient;

import com.priterel.edu.three.R;

/**
 * Shows the page at the "url" extra in a WebView; WebViewUrlClient keeps every link inside it.
 * The address is trimmed, since a starter may pass it with a leading space.
 */
public class WebActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.web_view);
        // The client is set before loading, so the first page already uses it.
        webView.setWebViewClient(new WebViewUrlClient(this));
        // Expects the "url" extra to be present, since trim is called on it.
        webView.loadUrl(getIntent().getStringExtra("url").trim());
    }
}
