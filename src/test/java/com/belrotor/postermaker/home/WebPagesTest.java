/*
 * Robolectric checks of the terms and privacy screens. For each screen, the shared helper checks
 * the title text and that the bundled HTML asset is loaded into the WebView. It also checks that
 * the asset text contains the title and that the back button finishes the screen.
 */
package com.belrotor.postermaker.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrotor.postermaker.NewAdded.Activity.TermsandConditionActivity;
import com.belrotor.postermaker.NewAdded.Activity.WebActivity;
import com.belrotor.postermaker.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private void check(Activity page, String title, String asset) throws Exception {
        assertEquals(title, ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
        WebView web = page.findViewById(R.id.webview);
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open(asset)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // asset as one token.
            assertTrue(new Scanner(in).useDelimiter("\\A").next().contains(title));
        }
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void termsPageShowsTheBundledTerms() throws Exception {
        check(Robolectric.buildActivity(TermsandConditionActivity.class).setup().get(), "Terms of Service", "termsofservice.html");
    }

    @Test
    public void privacyPageShowsTheBundledPolicy() throws Exception {
        check(Robolectric.buildActivity(WebActivity.class).setup().get(), "Privacy Policy", "privacy_policy.html");
    }
}
