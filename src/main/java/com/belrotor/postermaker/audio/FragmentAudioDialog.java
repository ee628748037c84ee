/*
 * Shows a full-screen bottom sheet with two tabbed pages for picking audio: the first page is a
 * ServerAudioFragment and the second a LocalAudioFragment. The inner adapter builds each page from
 * the shared mediaType field, and the TabLayout takes its labels from the adapter's page titles.
 * Each created view stores the dialog in a static field, so other code can reach the open sheet
 * and close it through dismissDialog.
 */
package com.belrotor.postermaker.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrotor.postermaker.audio.fragment.LocalAudioFragment;
import com.belrotor.postermaker.audio.fragment.ServerAudioFragment;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;

public class FragmentAudioDialog extends BottomSheetDialogFragment {
    private int mediaType;
    private ViewPager viewPager;
    private TabLayout tabs;
    private RelativeLayout optionsLayout;
    /**
     * Reassigned on every onCreateView, so it holds the dialog that last built its view.
     */
    public static FragmentAudioDialog instance;

    public static FragmentAudioDialog getInstance() {
        return instance;
    }

    public static void setInstance(FragmentAudioDialog instance) {
        FragmentAudioDialog.instance = instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_audio_dialog, container);
        // Resizes the dialog window itself to fill the screen, not only the inflated content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.optionsLayout = view.findViewById(R.id.relviewopenclose);
        this.viewPager = view.findViewById(R.id.viewPager);
        this.tabs = view.findViewById(R.id.tabs);
        this.optionsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        // The child fragment manager makes the page fragments belong to this dialog rather than to
        // the host activity.
        SheetPagerAdapter adapter = new SheetPagerAdapter(getChildFragmentManager());
        // With autoRefresh set to true, the tabs follow adapter changes, so setting the adapter on
        // the next line still builds both tabs from getPageTitle.
        this.tabs.setupWithViewPager(this.viewPager,true);
        this.viewPager.setAdapter(adapter);

        setInstance(FragmentAudioDialog.this);
        return view;
    }


    public class SheetPagerAdapter extends FragmentPagerAdapter {
        public SheetPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called only for positions below getCount, so the final null is never reached while the
         * count stays at 2.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new ServerAudioFragment().newInstance(mediaType);
            } else if (position == 1) {
                return new LocalAudioFragment().newInstance(mediaType);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle; a larger count would hand the
            // pager a null fragment.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0: {
                    return "Default Music";
                }
                case 1: {
                    return "Storage Music";
                }
            }
            return null;
        }
    }

    public void dismissDialog() {
        getDialog().dismiss();

    }
}
