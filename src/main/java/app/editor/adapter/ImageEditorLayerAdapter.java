/*
 * Lists the image editor's canvas layers in a draggable list, where each row shows a preview, a
 * lock toggle and a delete button. Each item is a pair of a Long id and a layer view, either a
 * StickerView or a TextStickerView placed on the editor's canvas. onBindViewHolder builds the
 * preview from the layer's stored data and sets the lock icon from the view's touchEnabled flag.
 * It also wires both buttons, and these change the canvas views directly. Before a deleted layer
 * leaves the canvas, an undo entry is added through PosterConstant, and the layer is then removed
 * from the list kept in the layers field.
 */
package app.editor.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.bitmap.BitmapUtils;
import app.bitmap.StickerUtils;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.view.AutoResizeTextView;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

import app.listener.TextStickerView;
import app.sticker2.StickerView;
import app.imageloader.ImageLoadCallback;
import app.imageloader.ImageLoader2;

public class ImageEditorLayerAdapter extends DragItemAdapter<Pair<Long, View>, ImageEditorLayerAdapter.LayerViewHolder> {

    /**
     * Row layout resource inflated for every holder, as supplied by the caller.
     */
    private int layoutResId;
    /**
     * View id of the drag handle, passed to each holder together with dragOnLongPress.
     */
    private int dragHandleId;
    private Activity activity;
    private boolean dragOnLongPress;
    /**
     * List that is also handed to setItemList; the delete handler removes entries from this field.
     */
    private ArrayList<Pair<Long, View>> layers;

    public ImageEditorLayerAdapter(Activity activity, ArrayList<Pair<Long, View>> layers, int layoutResId, int grabHandleId, boolean dragOnLongPress) {
        super();
        this.layoutResId = layoutResId;
        this.dragHandleId = grabHandleId;
        this.activity = activity;
        this.dragOnLongPress = dragOnLongPress;
        this.layers = layers;

        // Hands the list to the drag adapter, whose mItemList is then read by getUniqueItemId and
        // onBindViewHolder.
        setItemList(layers);
    }

    @Override
    public LayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new LayerViewHolder(view);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The Long half of each pair serves as the row's unique item id for the drag list.
        return mItemList.get(position).first;
    }

    @Override
    public void onBindViewHolder(final LayerViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // This view is captured for the lock and delete handlers below, so they act on the layer
        // bound here.
        final View layerView = mItemList.get(position).second;

        try {
            if (layerView instanceof StickerView) {
                StickerView parentView = (StickerView) layerView;
                // Child 1 of the sticker view supplies the rotationY that the preview copies, so a
                // flipped sticker also shows flipped in its row.
                View sticker = parentView.getChildAt(1);

                // When the component holds a source bitmap, that bitmap is shown directly;
                // otherwise the image is loaded from the stored Uri.
                Bitmap thumbnail = parentView.getComponentInfo().getSourceBitmap();
                holder.stickerImage.setAlpha(1.0f);
                if (thumbnail != null) {
                    holder.stickerImage.setImageBitmap(thumbnail);
                    holder.stickerImage.setRotationY(sticker.getRotationY());
                    // The tag holds this row's whole id and view pair.
                    holder.stickerImage.setTag(mItemList.get(position));
                } else {
                    Uri imageUri = parentView.getComponentInfo().getImageUri();

                    // Loads the Uri into the preview through ImageLoader2; both callbacks are
                    // empty, so success and failure change nothing else in the row.
                    ImageLoader2.getInstance()
                            .with(activity)
                            .setCallback(new ImageLoadCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                }
                            })
                            .load(imageUri, holder.stickerImage);
                }

                // Sticker rows show no text, which also clears text left behind by a recycled text
                // row.
                holder.autoFitText.setText("");
            }

            if (layerView instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) layerView;

                // Text, typeface and colors are copied from the canvas text view, and the typeface
                // and colors come from its child 2 cast to AutoResizeTextView.
                holder.autoFitText.setText(textView.getTextInfo().getText());
                holder.autoFitText.setTypeface(((AutoResizeTextView) textView.getChildAt(2)).getTypeface());
                holder.autoFitText.setTextColor(((AutoResizeTextView) textView.getChildAt(2)).getTextColors());
                holder.autoFitText.setGravity(Gravity.CENTER);
                // A minimum size of 10 lets long text shrink to fit the small row.
                holder.autoFitText.setMinTextSize(10);

                // The background is chosen in order: a nonzero color first, then a drawable name
                // other than "0", and otherwise a transparent image.
                if (textView.getTextInfo().getBgColor() != 0) {
                    // A 150 by 150 square filled with the background color stands in for the text
                    // background. Alpha is scaled from 0 to 255 down to 0 to 1, so a value of 128
                    // gives about 0.5.
                    Bitmap bitmapColor = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(bitmapColor);
                    c.drawColor(textView.getTextInfo().getBgColor());
                    holder.stickerImage.setImageBitmap(bitmapColor);
                    holder.stickerImage.setAlpha(textView.getTextInfo().getBgAlpha() / 255f);

                } else {
                    if (textView.getTextInfo().getBgDrawable().equals("0")) {
                        holder.stickerImage.setAlpha(1.0f);
                        holder.stickerImage.setImageResource(R.drawable.trans);
                    } else {
                        // Resolves the stored drawable name to a resource id at run time and tiles
                        // that drawable into a 150 by 150 bitmap.
                        int id = activity.getResources().getIdentifier(((TextStickerView) layerView).getTextInfo().getBgDrawable(), "drawable", activity.getPackageName());
                        Bitmap bitmap = BitmapUtils.createTiledBitmap(activity, id, 150, 150);
                        holder.stickerImage.setImageBitmap(bitmap);
                        holder.stickerImage.setAlpha(textView.getTextInfo().getBgAlpha() / 255f);
                    }
                }
            }
        } catch (Exception e) {
            // A failure while building the preview is logged and binding goes on, so the lock icon
            // and both buttons are still set up.
            PosterConstant.PrintLogs(e.getMessage());
        }

        // Both kinds show the unlock icon when touchEnabled is true.
        if (layerView instanceof StickerView) {
            if (((StickerView) layerView).touchEnabled) {
                holder.lockIcon.setImageResource(R.drawable.ic_layerstc_unlock);
            } else {
                holder.lockIcon.setImageResource(R.drawable.ic_layerstc_lock);
            }
        }

        if (layerView instanceof TextStickerView) {
            if (((TextStickerView) layerView).touchEnabled) {
                holder.lockIcon.setImageResource(R.drawable.ic_layerstc_unlock);
            } else {
                holder.lockIcon.setImageResource(R.drawable.ic_layerstc_lock);
            }
        }

        holder.lockIcon.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (layerView instanceof StickerView) {
                    // The flag stores enableTouch's return value, so the sticker view decides the
                    // final state.
                    if (((StickerView) layerView).touchEnabled) {
                        ((StickerView) layerView).touchEnabled = ((StickerView) layerView).enableTouch(false);
                        holder.lockIcon.setImageResource(R.drawable.ic_layerstc_lock);
                    } else {
                        ((StickerView) layerView).touchEnabled = ((StickerView) layerView).enableTouch(true);
                        holder.lockIcon.setImageResource(R.drawable.ic_layerstc_unlock);
                    }
                    notifyDataSetChanged();
                }
                if (layerView instanceof TextStickerView) {
                    if (((TextStickerView) layerView).touchEnabled) {
                        ((TextStickerView) layerView).touchEnabled = ((TextStickerView) layerView).setTouchEnabled(false);
                        holder.lockIcon.setImageResource(R.drawable.ic_layerstc_lock);

                    } else {
                        ((TextStickerView) layerView).touchEnabled = ((TextStickerView) layerView).setTouchEnabled(true);
                        holder.lockIcon.setImageResource(R.drawable.ic_layerstc_unlock);
                    }
                }
                // Records the lock change through StickerUtils after either kind of view toggles;
                // only the image sticker branch above also refreshes the list.
                StickerUtils.recordLock(layerView);
            }
        });

        // Finds the canvas child whose id matches this layer's view, records an undo entry, deletes
        // it, then removes the layer at this position. Layer views therefore need ids that are distinct on the canvas.
        holder.deleteButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                try {
                    // Uses the holder's current position instead of the bound one, because
                    // dragging or earlier deletes may have shifted rows since binding. If the
                    // holder is no longer bound this is -1, layers.get throws, and the catch below
                    // logs it.
                    int currentPosition = holder.getAdapterPosition();
                    android.view.View v1 = layers.get(currentPosition).second;
                    int id = v1.getId();
                    int count = ImageEditorActivity.canvasLayout.getChildCount();

                    // Scans every canvas child and matches the layer to a child by view id, not by
                    // reference.
                    for (int i = 0; i < count; i++) {
                        if (id == (ImageEditorActivity.canvasLayout.getChildAt(i)).getId()) {
                            android.view.View mainview = ImageEditorActivity.canvasLayout.getChildAt(i);
                            // As in the poster editor's layer list, an undo entry keeps the view.
                            UndoRedoAllData redo = new UndoRedoAllData();
                            redo.setUndoRedoId(mainview.getId());
                            redo.setMainview(mainview);
                            if (mainview instanceof StickerView) {
                                // The sub-key and type strings mark the entry as an image sticker
                                // delete, as opposed to the text delete in the other branch.
                                redo.setSubKeyundoredo("ImageSticker_editing_stickerDelete");
                                redo.setType("IMAGE_STICKER_All");
                                redo.setResizableStickerView((StickerView) mainview);
                                redo.setComponentInfo(((StickerView) mainview).getComponentInfo());
                                // The entry is added before deleteSticker runs, so it holds the
                                // view and its component info as they were before deletion.
                                PosterConstant.AddUndoReduData(redo);
                                ((StickerView) mainview).deleteSticker();
                            } else if (mainview instanceof TextStickerView) {
                                redo.setSubKeyundoredo("TEXTSticker_editing_textdelete");
                                redo.setType("Text_sticker_All");
                                redo.setAutofitTextRel((TextStickerView) mainview);
                                redo.setTextInfo(((TextStickerView) mainview).getTextInfo());
                                PosterConstant.AddUndoReduData(redo);
                                ((TextStickerView) mainview).deleteSticker();
                            }
                            // Once the canvas view is deleted, the row is removed from the list
                            // and every row is rebound.
                            layers.remove(currentPosition);
                            notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the handler, including a stale position, is logged rather
                    // than thrown.
                    PosterConstant.PrintLogs(e.getMessage());
                }
            }
        });
    }

    /**
     * Holder for one layer row; it passes the drag settings to the library's holder and looks up
     * the preview, lock, delete and text views.
     */
    public class LayerViewHolder extends DragItemAdapter.ViewHolder {

        public TextView textView;
        public ImageView stickerImage;
        public ImageView lockIcon;
        public ImageView deleteButton;
        public AutoResizeTextView autoFitText;

        public LayerViewHolder(View itemView) {
            // Gives the drag library the handle id and the long-press flag, which decide how a
            // drag starts on this row.
            super(itemView, dragHandleId, dragOnLongPress);
            // Uses the library id "text". If the row layout has no view with
            // that id, textView is null.
            textView = itemView.findViewById(R.id.text);
            stickerImage = itemView.findViewById(R.id.image1);
            lockIcon = itemView.findViewById(R.id.img_lock);
            deleteButton = itemView.findViewById(R.id.btnDeleteSticker);
            autoFitText = itemView.findViewById(R.id.auto_fit_edit_text);
        }

        @Override
        public boolean onItemLongClicked(android.view.View v) {
            // Returns true, so every long click on the row is reported as handled.
            return true;
        }

        @Override
        public void onItemClicked(View v) {

        }
    }
}
