/*
 * Shows a full-screen bottom sheet with a tabbed ViewPager whose pages are fragments for drafts,
 * templates, photos, backgrounds, gallery images and, in the full layout, elements. onCreateView
 * uses CompactPagerAdapter (five pages) when isDesignCategories is true and FullPagerAdapter (six
 * pages) otherwise, then opens the stored page index. A selection travels from a page fragment's
 * callback to the adapter's listener, and from there to the listener given through setListener.
 * The inner adapters read the dialog's flags and activity directly, so the pages get whatever the
 * constructor stored.
 */
package com.belrotor.postermaker.NewAdded.Anotherview.Bottomsheet;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrotor.postermaker.NewAdded.Activity.ElementFragment;
import com.belrotor.postermaker.NewAdded.Activity.MyDraftInnerFragment;
import com.belrotor.postermaker.NewAdded.Activity.NewAddHomeFragment;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.BackGroundPhoto;
import com.belrotor.postermaker.fragment.ImageAlbumFragment;
import com.belrotor.postermaker.fragment.UnsplashPhotoFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;

import layerButton.ItemClickListener;

public class FragmentDialog extends BottomSheetDialogFragment {
    private RelativeLayout relViewPager_nk, relViewResize_nk, relViewOpenClose;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Final target of every page selection; only setListener assigns it, so it is null in any
     * instance built through the empty constructor.
     */
    private ItemClickListener<String, Integer, String, Activity> listener;
    /**
     * Index of the tab opened first; ViewPager clamps it to the page range, so 5 in the compact
     * layout opens page 4.
     */
    private int mItemId;
    /**
     * Handed on to the page fragments; isDesignCategories also decides which adapter is used.
     */
    private boolean isDesignCategories, isDesignTemplate, haveDraftPermission;

    /**
     * No-argument constructor the fragment framework uses to re-create the dialog; it leaves every
     * flag false, mItemId at 0 and the listener null.
     */
    public FragmentDialog() {

    }

    /**
     * The first argument goes to setStyle as the dialog theme, mItemSize becomes the starting page
     * index and mItemName is stored as haveDraftPermission; none of these are saved in fragment
     * arguments, so a re-created instance loses them.
     */
    public FragmentDialog(int mItemId, int mItemSize, boolean isDesignCategories, boolean isDesignTemplate, boolean mItemName) {
        setStyle(DialogFragment.STYLE_NO_FRAME, mItemId);
        this.mItemId = mItemSize;
        this.isDesignCategories = isDesignCategories;
        this.isDesignTemplate = isDesignTemplate;
        this.haveDraftPermission = mItemName;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system (rotation, process restore) through the empty constructor, the
        // sheet has no listener, and its restored pages have no callbacks, so it closes.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottomsheetforallbgtemp, container);
        // Both branches paint the status bar white; Resources.getColor(int, Theme) exists only
        // from API 23, so older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getDialog().getWindow().setStatusBarColor(getResources().getColor(R.color.white, getActivity().getTheme()));
        } else {
            getDialog().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        relViewPager_nk = rootView.findViewById(R.id.relviewpager_nk);
        relViewResize_nk = rootView.findViewById(R.id.relviewresize_nk);
        relViewOpenClose = rootView.findViewById(R.id.relviewopenclose);
        // Only the pager part of the layout is shown; the resize part stays hidden.
        relViewResize_nk.setVisibility(View.GONE);
        relViewPager_nk.setVisibility(View.VISIBLE);
        viewPager = rootView.findViewById(R.id.viewPager);
        tabLayout = rootView.findViewById(R.id.tabs);
        // Closing this way reports nothing to the listener.
        relViewOpenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        // The listener set on each adapter reads this dialog's listener field at click time, so it
        // follows whatever setListener last stored.
        if (isDesignCategories) {
            CompactPagerAdapter adapter = new CompactPagerAdapter(getChildFragmentManager());
            adapter.setListener(new ItemClickListener<String, Integer, String, Activity>() {
                @Override
                public void onItemClick(String item,Integer type,String path,Activity activity) {
                    listener.onItemClick(item, type,path, activity);
                }
            });
            // Calling this before setAdapter works because TabLayout watches the pager for adapter
            // changes and builds its tabs from getPageTitle once the adapter arrives.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setAdapter(adapter);
            // Must follow setAdapter, since the pager ignores a selection while it has no adapter.
            viewPager.setCurrentItem(mItemId);
        } else {
            FullPagerAdapter adapter = new FullPagerAdapter(getChildFragmentManager());
            adapter.setListener(new ItemClickListener<String, Integer, String, Activity>() {
                @Override
                public void onItemClick(String item,Integer type,String path,Activity activity) {
                    listener.onItemClick(item,type,path,  activity);
                }
            });
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(mItemId);
        }

        // A limit of 6 reaches every page of either adapter from any position, so each page
        // fragment is created once and kept while the sheet is open.
        viewPager.setOffscreenPageLimit(6);
        ViewCompat.setNestedScrollingEnabled(viewPager, true);
        return rootView;
    }

    /**
     * Raw type, accepting any ItemClickListener; it must be called before the dialog is added,
     * otherwise onCreate dismisses it.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Six-page adapter used when isDesignCategories is false; FragmentPagerAdapter calls getItem
     * only for pages its fragment manager does not already hold.
     */
    public class FullPagerAdapter extends FragmentPagerAdapter {

        /**
         * Set by onCreateView before the adapter reaches the pager; the page callbacks read it at
         * click time.
         */
        private ItemClickListener<String, Integer, String, Activity> listener;

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        public FullPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = MyDraftInnerFragment.newInstance(isDesignCategories);
                ((MyDraftInnerFragment) fragment).setCallback(new ItemClickListener<String, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(String item,Integer type,String path,Activity activity) {
                        listener.onItemClick(item,type,path, activity);
                    }
                });
            } else if (position == 1) {
                fragment = new NewAddHomeFragment().newInstance(false, getActivity());
            } else if (position == 2) {
                fragment = new UnsplashPhotoFragment();
                // Receives its page index 2, the numbers 1080 and 1920 and all three dialog flags.
                fragment = UnsplashPhotoFragment.newInstance(position, 1080, 1920, isDesignCategories, isDesignTemplate, haveDraftPermission);
                ((UnsplashPhotoFragment) fragment).setSelectionListener(new ItemClickListener<String, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(String item,Integer type,String path,Activity activity) {
                        listener.onItemClick(item,type,path, activity);
                    }
                });
            } else if (position == 3) {
                fragment = new BackGroundPhoto();
                // Same arguments as the photos page, with page index 3.
                fragment = BackGroundPhoto.newInstance(position, 1080, 1920, isDesignCategories, isDesignTemplate, haveDraftPermission);
                ((BackGroundPhoto) fragment).setResultCallback(new ItemClickListener<String, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(String item,Integer type,String path,Activity activity) {
                        listener.onItemClick(item,type,path, activity);
                    }
                });
            } else if (position == 4) {
                fragment = new ImageAlbumFragment();
                fragment = ImageAlbumFragment.newInstance(isDesignCategories, "", isDesignTemplate, haveDraftPermission);
                ((ImageAlbumFragment) fragment).setResultCallback(new ItemClickListener<String, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(String item,Integer type,String path,Activity activity) {
                        listener.onItemClick(item,type,path, activity);
                    }
                });
            } else if (position == 5) {
                // Built with its constructor rather than a factory, so it gets none of the dialog
                // flags.
                fragment = new ElementFragment();
                ((ElementFragment) fragment).setItemClickCallback(new ItemClickListener<String, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(String item,Integer type,String path,Activity activity) {
                        listener.onItemClick(item,type,path, activity);
                    }
                });
            }

            // Null only for positions outside 0 to 5, which getCount keeps the pager from
            // requesting.
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay in step with getItem and getPageTitle; a larger count would hand the pager
            // a null fragment.
            return 6;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "   Draft   ";
                case 1:
                    return "  Templates   ";
                case 2:
                    return "  Photos   ";
                case 3:
                    return "  Background   ";
                case 4:
                    return "  Gallery   ";
                case 5:
                    return "  Elements  ";
                default:
                    return null;
            }
        }
    }

    /**
     * Five-page adapter used when isDesignCategories is true; positions 0 to 4 match
     * FullPagerAdapter and there is no Elements page.
     */
    public class CompactPagerAdapter extends FragmentPagerAdapter {
        private ItemClickListener<String, Integer, String, Activity> listener;

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        public CompactPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                // isDesignCategories is always true here, since onCreateView only builds this
                // adapter in that case.
                fragment = MyDraftInnerFragment.newInstance(isDesignCategories);
                ((MyDraftInnerFragment) fragment).setCallback(new ItemClickListener<String, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(String item,Integer type,String path,Activity activity) {
                        listener.onItemClick(item,type,path, activity);
                    }
                });
            } else if (position == 1) {
                fragment = new NewAddHomeFragment().newInstance(false, getActivity());
            } else if (position == 2) {
                fragment = new UnsplashPhotoFragment();
                fragment = UnsplashPhotoFragment.newInstance(position, 1080, 1920, isDesignCategories, isDesignTemplate, haveDraftPermission);
                ((UnsplashPhotoFragment) fragment).setSelectionListener(new ItemClickListener<String, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(String item,Integer type,String path,Activity activity) {
                        listener.onItemClick(item,type, path,activity);
                    }
                });
            } else if (position == 3) {
                fragment = new BackGroundPhoto();
                fragment = BackGroundPhoto.newInstance(position, 1080, 1920, isDesignCategories, isDesignTemplate, haveDraftPermission);
                ((BackGroundPhoto) fragment).setResultCallback(new ItemClickListener<String, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(String item,Integer type,String path,Activity activity) {
                        listener.onItemClick(item,type, path,activity);
                    }
                });
            } else if (position == 4) {
                fragment = new ImageAlbumFragment();
                fragment = ImageAlbumFragment.newInstance(isDesignCategories, "", isDesignTemplate, haveDraftPermission);
                ((ImageAlbumFragment) fragment).setResultCallback(new ItemClickListener<String, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(String item,Integer type,String path,Activity activity) {
                        listener.onItemClick(item,type ,path, activity);
                    }
                });
            }

            // Null only beyond position 4, outside what getCount allows.
            return fragment;
        }

        @Override
        public int getCount() {
            // Kept in step with getItem and getPageTitle; a start index of 5 is clamped to 4 here.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "   Draft   ";
                case 1:
                    return "  Templates   ";
                case 2:
                    return "  Photos   ";
                case 3:
                    return "  Background   ";
                case 4:
                    return "  Gallery   ";
                default:
                    return null;
            }
        }
    }
}
