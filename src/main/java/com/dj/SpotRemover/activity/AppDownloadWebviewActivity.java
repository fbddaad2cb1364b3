/*
 * Shows one app's web page: the title bar takes the AppName extra, and the web view loads the url
 * extra only when its scheme is http or https.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.view.FontTextView;

public class AppDownloadWebviewActivity extends Activity {

    @Bind(R.id.ll_commonTopHead_back)
    LinearLayout llCommonTopHeadBack;
    @Bind(R.id.tv_commonTopHead_title)
    FontTextView tvCommonTopHeadTitle;
    @Bind(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app_download);
        ButterKnife.bind(this);
        String AppName = getIntent().getStringExtra("AppName");
        String url = getIntent().getStringExtra("url");
        tvCommonTopHeadTitle.setText(AppName);
        // A missing or non-web url leaves the web view empty.
        if (isWebUrl(url)) {
            webView.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @OnClick(R.id.ll_commonTopHead_back)
    public void onClick() {
        onBackPressed();
    }
}
