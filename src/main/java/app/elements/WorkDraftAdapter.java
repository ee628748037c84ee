/*
 * Lists saved drafts as thumbnail cards. The list, selection mode and starting selected count come
 * from setData. In normal mode, tapping a card calls editListener, and the more-options button
 * opens a bottom sheet with edit, share and delete. Share sends the exported gallery file through
 * a chooser when that file exists; otherwise it calls shareListener with "WorkShare". Delete
 * removes the thumbnail file and the entry, saves the list through PosterUtils.saveDrafts,
 * refreshes the list and calls deleteListener. In selection mode, tapping a card's selection icon
 * changes selectedCount and reports it through selectListener. Each listener must be set before
 * its action can fire.
 */
package app.elements;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.PosterUtils;
import com.belrotor.postermaker.AspectRatioImageView;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.editor.R;
import com.bumptech.glide.Glide;
import com.comix.rounded.RoundedCornerImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;

import layerButton.ItemClickListener;

public class WorkDraftAdapter extends RecyclerView.Adapter<WorkDraftAdapter.WorkDraftViewHolder> {

    public Activity activity;
    public ArrayList<WorkDraftSavingPojo> drafts = new ArrayList<>();
    /**
     * Every call to these listeners in this class passes null as the list argument and the
     * activity as the last argument. The position and string are what differ between calls.
     */
    public ItemClickListener<ArrayList<String>, Integer, String, Activity> editListener, shareListener, selectListener;
    public ItemClickListener<ArrayList<String>, Integer, String, Activity> deleteListener;
    public boolean selectionMode;
    /**
     * The caller supplies the starting value through setData. Icon taps change it by one, and each
     * new value is sent to selectListener as a string.
     */
    public int selectedCount;
    /**
     * A new dialog is built on each showMoreOptions call. The field keeps the latest one so the
     * click handlers can dismiss it.
     */
    public BottomSheetDialog moreOptionsDialog;

    public WorkDraftAdapter(Activity activity) {
        this.activity = activity;
    }


    /**
     * Nothing is refreshed here, so the caller has to notify the adapter after changing the data.
     */
    public void setData(boolean selectionMode, ArrayList<WorkDraftSavingPojo> drafts, int selectedCount) {
        this.selectionMode = selectionMode;
        this.drafts = drafts;
        this.selectedCount = selectedCount;
    }

    public class WorkDraftViewHolder extends RecyclerView.ViewHolder {

        private ImageView playButton;
        private RoundedCornerImageView thumbnailView;
        private AspectRatioImageView posterImage;
        private RelativeLayout container;
        public ImageView moreOptionButton;
        public RelativeLayout multiLayout;
        private ImageView selectionIcon;

        public WorkDraftViewHolder(View itemView) {
            super(itemView);
            playButton = itemView.findViewById(R.id.btnPlay);
            thumbnailView = itemView.findViewById(R.id.imgrrsss);
            posterImage = itemView.findViewById(R.id.imageitem);
            container = itemView.findViewById(R.id.rell);
            multiLayout = itemView.findViewById(R.id.rell_multi);
            moreOptionButton = itemView.findViewById(R.id.img_moreoption);
            selectionIcon = itemView.findViewById(R.id.img_multipleselection);
        }
    }

    /**
     * The three handlers below capture position, which is used to look up the draft when a button
     * is tapped.
     */
    public void showMoreOptions(int position) {
        moreOptionsDialog = new BottomSheetDialog(activity, R.style.AppTheme_FullScreenDialog_ann);
        moreOptionsDialog.setContentView(R.layout.moreoptionlaydia);
        RelativeLayout wEditBtn = moreOptionsDialog.findViewById(R.id.rel_work_edit);
        RelativeLayout wShareBtn = moreOptionsDialog.findViewById(R.id.rel_work_share);
        RelativeLayout wDeleteBtn = moreOptionsDialog.findViewById(R.id.rel_work_delete);

        wEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOptionsDialog.dismiss();
                editListener.onItemClick(null, position, "", activity);
            }
        });

        wShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event for the share tap before any sharing starts.
                PosterConstant.FirebaseContolAnalytics(activity, "work share click", "work share click event", "");
                moreOptionsDialog.dismiss();
                String type = drafts.get(position).getDraftType();
                String path = drafts.get(position).getGalleryStoredPath();
                // Three cases fall back to shareListener with "WorkShare": a null path, an empty
                // path, or a path whose file no longer exists. Only a path to an existing file is
                // shared directly.
                if (path != null) {
                    if (path.equals("")) {
                        shareListener.onItemClick(null, position, "WorkShare", activity);
                    } else {
                        File file = new File(path);
                        if (file.exists()) {
                            //*Share File from Gallery*//
                            if (type.equals("VideoType")) {
                                shareVideo(file);
                            } else {
                                shareImage(file);
                            }
                        } else {
                            shareListener.onItemClick(null, position, "WorkShare", activity);
                        }
                    }
                } else {
                    shareListener.onItemClick(null, position, "WorkShare", activity);
                }
            }
        });

        wDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOptionsDialog.dismiss();

                showDeleteDialog(position);
            }
        });

        moreOptionsDialog.show();
    }

    public void shareImage(File file) {
        try {
            // Get FileProvider Uri for the current image
            Uri shareUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);

            // Create a share intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);

            // Show the share chooser dialog
            startActivitySafely(activity, Intent.createChooser(shareIntent, "Share Image Using"));
        } catch (Exception e) {
            // Only the exception message is logged, and the share is silently dropped.
            PosterConstant.PrintLogs(e.getMessage());
        }
    }

    /**
     * Writes a fixed debug log line, then starts the intent unless it is null. Because the method
     * is static, it needs only the activity passed in.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        activity.startActivity(intent);
    }


    public void shareVideo(File file) {
        try {
            // Get FileProvider Uri for the current video
            Uri videoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);

            // Create a share intent
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("video/mp4");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
            // setFlags replaces any flags already on this intent rather than adding to them.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Show the share chooser dialog
            startActivitySafely(activity, Intent.createChooser(shareIntent, "Share with"));
        } catch (Exception e) {
            PosterConstant.PrintLogs(e.getMessage());
        }
    }

    /**
     * Asks for confirmation before deleting. Cancelling only closes the dialog.
     */
    private void showDeleteDialog(int pos) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.ThemeWithCorners);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.deletedraftdialog);
        // A transparent window background and full width leave the look of the dialog to its
        // layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        TextView btnYes = dialog.findViewById(R.id.btnremove);
        TextView btnNo = dialog.findViewById(R.id.btncancle);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Only the thumbnail file is deleted here, and the toast reports whether that
                // worked. When the file is already missing, no toast is shown but the entry is
                // still removed.
                String thumbnailPath = drafts.get(pos).getThumbnailPath();
                File file = new File(thumbnailPath);
                if (file.exists()) {
                    boolean deleted = file.delete();
                    if (deleted) {
                        Toast.makeText(activity, "Poster deleted succesfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "Poster not deleted", Toast.LENGTH_SHORT).show();
                    }
                }

                // Removes the first entry equal to the draft at pos and saves the shortened list.
                // Then it rebinds every row, so the positions captured by click handlers match the
                // new list.
                drafts.remove(drafts.get(pos));
                PosterUtils.saveDrafts(drafts, activity);
                notifyDataSetChanged();

                // Always passes position 0 and an empty string, whichever draft was removed.
                deleteListener.onItemClick(null, 0, "", activity);
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public WorkDraftAdapter.WorkDraftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_work_list_row, parent, false);
        WorkDraftAdapter.WorkDraftViewHolder holder = new WorkDraftAdapter.WorkDraftViewHolder(itemview);
        return holder;
    }

    @Override
    public void onBindViewHolder(WorkDraftViewHolder holder, int position) {

        // Both branches set both views, so a recycled holder never keeps the visibility left over
        // from another mode.
        if (selectionMode) {
            // checked or unchecked selection icon, following the draft's isChecked flag
            holder.selectionIcon.setImageResource(drafts.get(position).isChecked() ? 2131231152 : 2131231153);
            holder.multiLayout.setVisibility(View.VISIBLE);
            holder.moreOptionButton.setVisibility(View.GONE);
        } else {
            holder.multiLayout.setVisibility(View.GONE);
            holder.moreOptionButton.setVisibility(View.VISIBLE);
        }

        // The same thumbnail file is loaded twice: decoded right away into posterImage, and loaded
        // by Glide into thumbnailView. If decoding fails, decodeFile returns null and posterImage
        // is cleared.
        String path = drafts.get(position).getThumbnailPath();
        File FILE = new File(path);

        String ABSOLUTE = FILE.getPath();
        Bitmap bmp = BitmapFactory.decodeFile(ABSOLUTE);
        holder.posterImage.setImageBitmap(bmp);
        Glide.with(activity).load(ABSOLUTE).into(holder.thumbnailView);
        // The play button is hidden for every draft, whatever its type.
        holder.playButton.setVisibility(View.GONE);

        // Runs just before the next draw and removes itself, so it fires once per bind. It copies
        // the measured size of posterImage onto the container; for example, a 300×450 image makes
        // the container 300×450. Returning true lets the draw go ahead.
        holder.posterImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.posterImage.getViewTreeObserver().removeOnPreDrawListener(this);

                int actualHeight = holder.posterImage.getMeasuredHeight();
                int actualWidth = holder.posterImage.getMeasuredWidth();

                ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
                layoutParams.width = actualWidth;
                layoutParams.height = actualHeight;

                // The layout params were changed in place, so requestLayout is needed for the new
                // size to take effect.
                holder.container.postInvalidate();
                holder.container.requestLayout();

                return true;
            }
        });

        holder.moreOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show more options
                showMoreOptions(position);
            }
        });

        holder.selectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count goes up or down according to the draft's current isChecked flag. For
                // example, with selectedCount at 2, tapping an unchecked draft sends "3".
                boolean isChecked = drafts.get(position).isChecked();
                if (isChecked) {
                    selectedCount--;
                    // unchecked selection icon
                    holder.selectionIcon.setImageResource(2131231153);
                } else {
                    selectedCount++;
                    // checked selection icon
                    holder.selectionIcon.setImageResource(2131231152);
                }
                selectListener.onItemClick(null, position, "" + selectedCount, activity);
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In selection mode, card taps are ignored, and selection is only possible through
                // the icon.
                if (!selectionMode) {
                    editListener.onItemClick(null, position, "", activity);
                }
            }
        });
    }

    /**
     * The count always reflects the current drafts list, including removals made by the delete
     * dialog.
     */
    public int getItemCount() {
        return drafts.size();
    }

    public void setEditListener(ItemClickListener listener) {
        editListener = listener;
    }

    public void setShareListener(ItemClickListener listener) {
        shareListener = listener;
    }

    public void setSelectListener(ItemClickListener listener) {
        selectListener = listener;
    }

    public void setDeleteListener(ItemClickListener listener) {
        deleteListener = listener;
    }

    /**
     * Item ids equal adapter positions, so an id follows the slot, not the draft in it.
     */
    public long getItemId(int position) {
        return position;
    }

}
