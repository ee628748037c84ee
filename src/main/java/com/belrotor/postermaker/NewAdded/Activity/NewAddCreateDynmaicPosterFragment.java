/*
 * Shows a two-column grid of poster sizes and turns a tap into either the custom-size screen or
 * the image editor, once camera and image permissions are granted. The first cell opens
 * Inadding_selectdimensionActivity. For any other cell, the size string is parsed, converted to
 * pixels and written to PosterUtils.posterWidth and posterHeight, which openImageEditor then
 * reads. When either permission is missing, requestCameraPermissions shows an explanation sheet
 * that requests both with code 100.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.bitmap.PosterUtils;
import layerButton.ItemClickListener;
import app.elements.StaggeredAdapter;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.safedk.android.utils.Logger;

public class NewAddCreateDynmaicPosterFragment extends Fragment {

    private RecyclerView recyclerView;

    /**
     * Last chosen size in pixels, also copied to PosterUtils for the editor.
     */
    private int selectedWidth;
    private int selectedHeight;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_dynamicposter_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.recycleviewcustomize);

        PosterConstant.FirebaseAnalytics(getActivity(), NewAddCreateDynmaicPosterFragment.class.getName()
        );
        // The adapter reports the tapped position, which indexes the same dimensionSizes array
        // read below, so the icon, name and size arrays must stay aligned.
        StaggeredAdapter staggeredAdapter = new StaggeredAdapter(getActivity(), PosterUtils.dimensionIcons, PosterUtils.dimensionTypeNames, PosterUtils.dimensionSizes, false);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(staggeredAdapter);
        staggeredAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object obj, Object o, Object o1, Object o2) {
                int position = (int) o;
                // Position 0 is the custom-size entry and is never parsed as a size.
                if (position == 0) {

                    // Below API 23, permissions are granted at install, so the check is skipped there.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity().checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(PosterUtils.getImagePermission()) == PackageManager.PERMISSION_GRANTED) {
                        Intent createCustomIntnet = new Intent(getActivity(), Inadding_selectdimensionActivity.class);
                        // False marks that this launch does not come from resizing.
                        createCustomIntnet.putExtra("isfromreszingarea", false);
                        // Starts the activity through a helper that logs the call and does nothing
                        // for a null intent.
                        safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(NewAddCreateDynmaicPosterFragment.this,createCustomIntnet);
                        return;
                    }
                    requestCameraPermissions();
                    return;
                }
                // Each entry must read "<width>x<height> <unit>"; for example, "2x3 in" gives
                // width 2, height 3 and unit "in". An entry without the space or the x does not
                // split into these parts.
                String str = (String) PosterUtils.dimensionSizes[position];
                String[] split = str.split(" ");
                String size = split[0];
                String unit = split[1];
                String[] widthHeight = size.split("x");
                String widthS = widthHeight[0];
                String heightS = widthHeight[1];
                if (widthS != null && widthS.length() > 0 && heightS != null && heightS.length() > 0) {
                    float mWidth = Float.parseFloat(widthS);
                    float mHeight = Float.parseFloat(heightS);
                    // Zero or negative sizes open nothing and leave the previous size in place.
                    if (mWidth > 0.0f && mHeight > 0.0f) {
                        try {
                            // Convert the chosen size to pixels at 96 dpi
                            if (unit.equals("cm")) {
                                // For example, 10 cm by 15 cm gives 377 x 566 after truncation to
                                // int.
                                selectedWidth = (int) (mWidth * 37.7952755906);
                                selectedHeight = (int) (mHeight * 37.7952755906);
                            } else if (unit.equals("in")) {
                                // For example, 2 in by 3 in gives 192 x 288.
                                selectedWidth = (int) ((double) (mWidth * 96.0f));
                                selectedHeight = (int) ((double) (mHeight * 96.0f));
                            } else if (unit.equals("mm")) {
                                selectedWidth = (int) (mWidth * 3.7795275591);
                                selectedHeight = (int) (mHeight * 3.7795275591);
                            } else {
                                // Any other unit is taken as being pixels already.
                                selectedWidth = (int) mWidth;
                                selectedHeight = (int) mHeight;
                            }
                            PosterUtils.posterWidth = selectedWidth;
                            PosterUtils.posterHeight = selectedHeight;
                            // The size is stored before the permission check, so after a grant the
                            // user taps the cell again to open the editor.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity().checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(PosterUtils.getImagePermission()) == PackageManager.PERMISSION_GRANTED) {
                                openImageEditor();
                            } else {
                                requestCameraPermissions();
                            }
                        } catch (ArithmeticException exception) {
                        }
                    }
                }
            }

            public static void safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(Fragment fragment, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                fragment.startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity().checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(PosterUtils.getImagePermission()) == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                requestCameraPermissions();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getActivity().checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED || getActivity().checkSelfPermission(PosterUtils.getImagePermission()) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermissions();
                }
            }
        }
    }

    public void openImageEditor() {
        // Logs the size from PosterUtils, so callers must set posterWidth and posterHeight first.
        PosterConstant.FirebaseContolAnalytics(getActivity(),
                "Custom_Dynamic poster click", "Custom_Dynamic poster click",
                PosterUtils.posterWidth + " * " + PosterUtils.posterHeight
        );

        Intent intent = new Intent(getActivity(), ImageEditorActivity.class);
        intent.putExtra("ratio", "cropImg");
        intent.putExtra("loadUserFrame", true);
        intent.putExtra(PosterUtils.existingPosterKey, false);
        intent.putExtra(PosterUtils.positionKey, 0);
        intent.putExtra(PosterUtils.freeTempKey, PosterUtils.backgroundKey);
        intent.putExtra(PosterUtils.usingEditorKey, "");
        // Without a connection the editor is not opened, and the no-internet dialog shows instead.
        if (AdsManager.isNetworkConnected(getActivity())) {
            AdsManager.showAdThenStart(getActivity(), intent);
        } else {
            PosterUtils.showNoInternetDialog(getActivity(), false);
        }
    }

    /**
     * Shows an explanation sheet whose two dismiss controls only close it. Continue closes it and,
     * when either permission is not granted (0 is PERMISSION_GRANTED), requests both at once on
     * the host activity with code 100.
     */
    public void requestCameraPermissions() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.AppTheme_FullScreenDialog_ann);
        bottomSheetDialog.setContentView(R.layout.permissionsdialog);
        View relContinue = bottomSheetDialog.findViewById(R.id.rel_continue);
        bottomSheetDialog.findViewById(R.id.relviewopenclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.findViewById(R.id.txt_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        relContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str;
                bottomSheetDialog.dismiss();
                String[] permissions = {"android.permission.CAMERA", PosterUtils.getImagePermission()};
                if (ContextCompat.checkSelfPermission(getActivity(), permissions[0]) != 0 || ContextCompat.checkSelfPermission(getActivity(), permissions[1]) != 0) {
                    str = "android.permission.CAMERA";
                    ActivityCompat.requestPermissions(getActivity(), new String[]{str, PosterUtils.getImagePermission()}, 100);
                }
            }
        });
        bottomSheetDialog.show();
    }
}
