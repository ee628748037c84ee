/*
 * Shows the privacy policy page bundled in the app's assets in a WebView under a fixed title. The
 * system back key and the toolbar button both route through ExitAdHelper.showExitAd.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.editor.R;

import base.BaseActivity;

public class WebActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleText;
    private WebView webView;

    private void initViews() {
        this.backButton = findViewById(R.id.btn_back);
        this.titleText = findViewById(R.id.txtTitle);
        this.webView = findViewById(R.id.webview);
    }

    /**
     * super.onBackPressed is not called, so whether the screen closes depends on ExitAdHelper.
     */
    @Override
    public void onBackPressed() {
        ExitAdHelper.showExitAd(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.webview);
        // Logs this screen to analytics under the class's fully qualified name.
        PosterConstant.FirebaseAnalytics(WebActivity.this, WebActivity.class.getName());
        // This runs after setContentView so the lookups find the views of the webview layout.
        initViews();
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.titleText.setText("Privacy Policy");
        // The asset URL loads from inside the app package, so the page shows without a connection.
        this.webView.loadUrl("file:///android_asset/privacy_policy.html");
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.this.onBackPressed();
            }
        });
    }
}
