/*
 * Lists the poster editor's canvas layers in a draggable list, where each row shows a preview, a
 * lock toggle and a delete button. Each item is a pair of a Long id and either a StickerView or a
 * TextStickerView on PosterMakerEditorActivity.canvasFrame. onBindViewHolder fills the preview
 * from the layer's stored data and sets the lock icon from touchEnabled. It also wires both
 * buttons, which change the canvas views directly. Delete finds the canvas child with the same id
 * and adds an undo entry before removing it. It then drops the layer from the list kept in the
 * layers field.
 */
package app.editor.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import app.listener.TextStickerView;
import app.bitmap.BitmapUtils;
import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.view.AutoResizeTextView;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

import app.sticker2.StickerView;
import app.imageloader.ImageLoadCallback;
import app.imageloader.ImageLoader2;

public class PosterLayerAdapter extends DragItemAdapter<Pair<Long, View>, PosterLayerAdapter.LayerViewHolder> {

    /**
     * Row layout resource inflated for every holder.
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

    public PosterLayerAdapter(Activity activity, ArrayList<Pair<Long, View>> layers, int layoutResId, int grabHandleId, boolean dragOnLongPress) {
        super();
        this.layoutResId = layoutResId;
        this.dragHandleId = grabHandleId;
        this.activity = activity;
        this.dragOnLongPress = dragOnLongPress;
        this.layers = layers;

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
        // The listener is set again on every bind and replaces the one left by the holder's
        // previous row.
        holder.mainStrip.setOnTouchListener(new android.view.View.OnTouchListener() {

            @Override
            public boolean onTouch(android.view.View view, MotionEvent e) {
                // Consume all touches on the strip
                return true;
            }
        });

        // Alpha is reset at the start because recycled holders may carry a lowered alpha from a
        // text row; only the colored-background branch lowers it again.
        holder.stickerImage.setAlpha(1f);
        // This view is captured for the lock and delete handlers, so they act on the layer bound
        // here.
        final View layerView = mItemList.get(position).second;

        try {
            if (layerView instanceof StickerView) {
                StickerView parentView = (StickerView) layerView;
                View sticker = parentView.getChildAt(1);

                // When a source bitmap exists it becomes the preview; otherwise the image is
                // loaded from the component's Uri.
                Bitmap thumbnail = parentView.getComponentInfo().getSourceBitmap();

                Bitmap bitmap = Bitmap.createBitmap(parentView.getComponentInfo().getWidth(), parentView.getComponentInfo().getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                sticker.draw(c);

                if (thumbnail != null) {
                    holder.stickerImage.setImageBitmap(thumbnail);
                    // Copies the rotationY of child 1 so a flipped sticker also shows flipped in
                    // its row.
                    holder.stickerImage.setRotationY(sticker.getRotationY());
                    holder.stickerImage.setTag(mItemList.get(position));
                } else {
                    Uri imageUri = parentView.getComponentInfo().getImageUri();

                    // Loads the Uri into the preview through ImageLoader2; both callbacks are
                    // empty.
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

                // Sticker rows show a single space as text, which replaces text left behind by a
                // recycled text row.
                holder.autoFitText.setText(" ");
            }

            if (layerView instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) layerView;

                holder.autoFitText.setText(textView.getTextInfo().getText());
                // The text color is taken from the text sticker view itself, while the typeface is
                // taken from its child 2.
                holder.autoFitText.setTextColor(textView.getTextColor());

                holder.autoFitText.setTypeface(((AutoResizeTextView) textView.getChildAt(2)).getTypeface());
                holder.autoFitText.setGravity(Gravity.CENTER);
                // A minimum size of 10 lets long text shrink to fit the row.
                holder.autoFitText.setMinTextSize(10);

                // The background is chosen in order: a nonzero color first, then a drawable name
                // other than "0", and otherwise a transparent image.
                if (textView.getTextInfo().getBgColor() != 0) {
                    // A 150 by 150 square filled with the background color stands in for the text
                    // background. Alpha is scaled from 0 to 255 down to 0 to 1, so a value of 255
                    // gives full opacity.
                    Bitmap bitmapColor = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(bitmapColor);
                    c.drawColor(textView.getTextInfo().getBgColor());
                    holder.stickerImage.setImageBitmap(bitmapColor);

                    holder.stickerImage.setAlpha(textView.getTextInfo().getBgAlpha() / 255f);
                } else {
                    if (textView.getTextInfo().getBgDrawable().equals("0")) {
                        holder.stickerImage.setImageResource(R.drawable.trans);
                    } else {
                        // Resolves the stored drawable name to a resource id at run time and tiles
                        // that drawable into a 150 by 150 bitmap.
                        int id = activity.getResources().getIdentifier(((TextStickerView) layerView).getTextInfo().getBgDrawable(), "drawable", activity.getPackageName());
                        Bitmap bitmap = BitmapUtils.createTiledBitmap(activity, id, 150, 150);
                        holder.stickerImage.setImageBitmap(bitmap);
                    }
                }

            }

        } catch (Exception e) {
            // A failure while building the preview is logged, and binding goes on to set the lock
            // icon and both buttons.
            PosterConstant.PrintLogs(e.getMessage());
        }


        // The icon follows the view's flag: both kinds show the unlock icon when touchEnabled is
        // true.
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
                // The stored flag takes the value returned by enableTouch, not the requested one, so
                // the sticker view decides the final state.
                if (layerView instanceof StickerView) {
                    if (((StickerView) layerView).touchEnabled) {
                        ((StickerView) layerView).touchEnabled = ((StickerView) layerView).enableTouch(false);
                        holder.lockIcon.setImageResource(R.drawable.ic_layerstc_lock);

                    } else {
                        ((StickerView) layerView).touchEnabled = ((StickerView) layerView).enableTouch(true);
                        holder.lockIcon.setImageResource(R.drawable.ic_layerstc_unlock);
                    }
                    // Only the image sticker branch rebinds the list after toggling; the text
                    // branch changes just this row's icon.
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
            }


        });


        holder.deleteButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                try {

                    // Uses the holder's current position instead of the bound one, because rows
                    // may have moved since binding. A -1 position makes layers.get throw, and the
                    // catch below logs it.
                    int pos = holder.getAdapterPosition();
                    View v1 = layers.get(pos).second;
                    int id = v1.getId();

                    int count = PosterMakerEditorActivity.canvasFrame.getChildCount();
                    // Scans every child of the canvas frame and matches the layer to a child by
                    // view id.
                    for (int i = 0; i < count; i++) {
                        if (id == (PosterMakerEditorActivity.canvasFrame.getChildAt(i)).getId()) {
                            android.view.View mainview = PosterMakerEditorActivity.canvasFrame.getChildAt(i);

                            if (mainview instanceof StickerView) {
                                // The entry keeps the sticker view, its component info and its id,
                                // so undo can restore this exact view.
                                UndoRedoAllData redo = new UndoRedoAllData();
                                redo.setSubKeyundoredo("ImageSticker_editing_stickerDelete");
                                redo.setType("IMAGE_STICKER_All");
                                redo.setResizableStickerView(((StickerView) mainview));
                                redo.setComponentInfo(((StickerView) mainview).getComponentInfo());
                                redo.setUndoRedoId(((StickerView) mainview).getId());
                                redo.setMainview(mainview);
                                // The entry is added before removeFromParent runs, while the view
                                // still holds its state.
                                PosterConstant.AddUndoReduData(redo);

                                ((StickerView) mainview).removeFromParent();
                            } else if (mainview instanceof TextStickerView) {
                                UndoRedoAllData redo = new UndoRedoAllData();
                                redo.setSubKeyundoredo("TEXTSticker_editing_textdelete");
                                redo.setType("Text_sticker_All");
                                redo.setAutofitTextRel(((TextStickerView) mainview));
                                redo.setTextInfo(((TextStickerView) mainview).getTextInfo());
                                redo.setUndoRedoId(((TextStickerView) mainview).getId());
                                redo.setMainview(mainview);
                                // Added before removeSticker runs, so the entry holds the text
                                // view and text info as they were.
                                PosterConstant.AddUndoReduData(redo);

                                ((TextStickerView) mainview).removeSticker();
                            }
                            // Once the canvas view is removed, the row is dropped from the list
                            // and every row is rebound.
                            layers.remove(pos);
                            notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the handler is logged rather than thrown.
                    PosterConstant.PrintLogs(e.getMessage());
                }

            }
        });

    }

    /**
     * Holder for one layer row; it passes the drag settings to the library's holder and looks up
     * the preview, strip, lock, delete and text views.
     */
    public class LayerViewHolder extends DragItemAdapter.ViewHolder {

        public ImageView stickerImage;
        public LinearLayout mainStrip;
        public ImageView lockIcon;
        public ImageView deleteButton;
        public AutoResizeTextView autoFitText;

        public LayerViewHolder(View itemView) {
            // Gives the drag library the handle id and the long-press flag, which decide how a
            // drag starts on this row.
            super(itemView, dragHandleId, dragOnLongPress);
            stickerImage = itemView.findViewById(R.id.image1);
            mainStrip = itemView.findViewById(R.id.lin_mainstrip);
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
