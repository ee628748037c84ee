package recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter base of the audio lists and the wave strip: keeps the context and the items.
 */
public abstract class WaveAdapterBase<T> extends RecyclerView.Adapter<WaveViewHolder> {
    protected Context context;
    protected List<T> items;

    public WaveAdapterBase(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
