/*
 * Settings screen with a looping promo video that opens the subscription screen, plus buttons for
 * clearing the cache, rating, privacy policy, feedback mail, sharing and more apps. initViews
 * wires everything once the layout is inflated. The video's MediaPlayer exists only between
 * surfaceCreated and surfaceDestroyed. onResume decides whether the top purchase banner shows, and
 * cacheSize carries the byte count from deleteRecursive to the clear-cache toast.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.bitmap.PosterUtils;
import billing.BillingManager;
import com.android.billingclient.api.Purchase;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Map;

import prefs.PrefsHelper;

public class SettingsFragment extends Fragment {
    /**
     * Non-null only while the surface exists; it is released and set to null in surfaceDestroyed.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceView videoView;
    private ImageView btnClearCache,btnRateApp,btnPrivacyPolicy,btnFeedback,btnShareApp,btnMoreApp;
    private FrameLayout topBanner;
    /**
     * Bytes of files removed during the current clear. deleteRecursive adds to it, and the
     * clear-cache handler resets it to 0 after showing it.
     */
    private long cacheSize = 0;
    private void initViews(View view) {
        videoView = view.findViewById(R.id.surfaceView);
        btnClearCache = view.findViewById(R.id.btnClearCache);
        btnRateApp = view.findViewById(R.id.btnRateApp);
        btnPrivacyPolicy = view.findViewById(R.id.btnPrivacyPolicy);
        btnFeedback = view.findViewById(R.id.btnFeedbck);
        btnShareApp = view.findViewById(R.id.btnShareApp);
        btnMoreApp = view.findViewById(R.id.btnMoreApp);
        topBanner = view.findViewById(R.id.topPursBanner);

        // Builds an android.resource URI from the package name and the raw resource's numeric id,
        // which MediaPlayer.create can open.
        String videoUri = "android.resource://" + getActivity().getPackageName() + File.separator+ R.raw.subscription_control;

        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player needs the holder, so it is created only once the surface exists, and
                // it is created again each time the surface comes back.
                mediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(videoUri), holder);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();

                int vw = videoView.getWidth();
                int vh = videoView.getHeight();
                float vхр = (float) vw;
                float vyp = (float) vh;
                float fvw = (float) mediaPlayer.getVideoWidth();
                float fvh = (float) mediaPlayer.getVideoHeight();

                float videoProportion = (float) fvw / (float) fvh;

                // Fit the video inside the surface while keeping its aspect ratio
                android.view.ViewGroup.LayoutParams lp = videoView.getLayoutParams();
                // Comparing the two scale factors picks the tighter side. For a 1080x1920 surface
                // and a 1280x720 video the factors are 0.84 and 2.67, so the else branch keeps
                // width 1080 and sets height to 1080 / 1.78 ≈ 607. When the height factor is the
                // smaller one, height is kept and width becomes height × proportion.
                if (vхр / fvw > vyp / fvh) {
                    lp.width = (int)((float) vyp * (float) videoProportion);
                    lp.height = vh;
                } else {
                    lp.width = vw;
                    lp.height = (int)((float) vхр / videoProportion);
                }

                videoView.setLayoutParams(lp);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }


        });

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterConstant.FirebaseContolAnalytics(getActivity(), "Subscription Control click","Subscription Control click name","Subscription");
                Intent intent = new Intent(getActivity(), SubScriptionActivity.class);
                if (AdsManager.isNetworkConnected(getActivity())) {
                    AdsManager.showAdThenStart(getActivity(),intent);
                } else {
                    PosterUtils.showNoInternetDialog(getActivity(),false);
                }
            }
        });

        btnClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecursive(getActivity().getCacheDir());

                // Bytes are divided by 1024 twice and shown with at most two decimals; for
                // example, 1,572,864 bytes shows as "1.5 MB".
                String strCacheSize = (new DecimalFormat("##.##").format(cacheSize / 1024F / 1024D)) + " MB";
                // A duration of 1 equals Toast.LENGTH_LONG.
                Toast.makeText(getActivity(), strCacheSize + "  Cache Clear.", 1).show();

                // Resetting keeps the next clear from adding onto the previous total.
                cacheSize = 0;
            }
        });

        btnRateApp.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            PosterConstant.FirebaseContolAnalytics(getActivity(), "Rate app click","rate app click","");
            PosterUtils.openAppOnStore(getActivity(),getActivity().getPackageName());
        }
        });

        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            if (AdsManager.isNetworkConnected(getActivity())) {
                AdsManager.showAdThenStart(getActivity(),intent);
            } else {
                PosterUtils.showNoInternetDialog(getActivity(),false);
            }

        }
        });

        btnFeedback.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            PosterUtils.sendEmail(getActivity(),getActivity().getResources().getString(R.string.support_mail_id),getActivity().getResources().getString(R.string.feedback_title));
        }});

        btnShareApp.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            PosterConstant.FirebaseContolAnalytics(getActivity(), "Share app click","Share app click","");
            PosterUtils.shareApp(getActivity());
        }});

        btnMoreApp.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            PosterConstant.FirebaseContolAnalytics(getActivity(), "More app click","More app click","");
            PosterUtils.openUrl(getActivity(),getActivity().getResources().getString(R.string.more_app_link));
        }});

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.settings_fragment, container, false);
        initViews(root);
        PosterConstant.FirebaseAnalytics(getActivity(),SettingsFragment.class.getName());

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The banner is hidden only for subscribers whose queried purchases include the yearly
        // product key. Non-subscribers, and subscribers without that key, see it.
        if(PrefsHelper.getBoolean(getActivity(), "SUBSCRIBE", false)){

            BillingManager.getInstance().queryPurchases(new BillingManager.PurchasesQueryCallback() {
                @Override
                public void onPurchasesQueried(Map<String, Purchase> purchases) {

                    if(purchases.keySet().contains("com.belrotor.postermaker.editor.yearly")){
                        topBanner.setVisibility(View.GONE);
                    }else {
                        topBanner.setVisibility(View.VISIBLE);
                    }

                }
            });

        } else {
            topBanner.setVisibility(View.VISIBLE);
        }
    }

    // Deletes a file or directory tree, adding deleted file sizes to cacheSize
    public boolean deleteRecursive(File fileOrDirectory) {

        // Starts true and becomes false once any child fails, then stays false; a null argument
        // returns true.
        boolean temp = true;

        if (fileOrDirectory != null ) {
            // Directories are only walked: the files inside them are deleted, and the directory
            // entries themselves are kept.
            if (fileOrDirectory.isDirectory()) {
                String[] children = fileOrDirectory.list();

                for (int i = 0; i < children.length; i++) {

                    if (deleteRecursive(new File(fileOrDirectory, children[i]))){
                        if (temp== true)
                            temp = true;
                        else
                            temp = false;
                    }
                    else {
                        temp = false;
                    }


                }
            } else {

                // Size is read before delete, since a deleted file reports length 0.
                cacheSize += fileOrDirectory.length();
                temp = fileOrDirectory.delete();
            }
        }

        return temp;
    }
}
