/*
 * Shows the terms-of-service page bundled in the app's assets in a WebView under a fixed title.
 * Both the system back key and the toolbar back button go through ExitAdHelper.showExitAd rather
 * than the default finish.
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

public class TermsandConditionActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleText;
    private WebView webView;

    private void initViews() {
        this.backButton = findViewById(R.id.btn_back);
        this.titleText = findViewById(R.id.txtTitle);
        this.webView = findViewById(R.id.webview);
    }

    /**
     * super.onBackPressed is not called, so closing this screen is left to ExitAdHelper.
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
        PosterConstant.FirebaseAnalytics(TermsandConditionActivity.this, TermsandConditionActivity.class.getName());
        // This must follow setContentView, because findViewById searches only the inflated layout.
        initViews();
        // JavaScript is switched on so any scripts in the asset page can run.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.titleText.setText("Terms of Service");
        this.webView.loadUrl("file:///android_asset/termsofservice.html");
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar button reuses onBackPressed, so both ways out show the same exit ad.
                TermsandConditionActivity.this.onBackPressed();
            }
        });
    }
}
