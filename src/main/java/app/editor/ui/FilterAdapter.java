/*
 * Feeds a RecyclerView with effect tiles: onCreateViewHolder inflates one item layout, and
 * onBindViewHolder fills it with the name at the position and the icon at the same index of
 * NextActivity.filterIcons, then attaches an EffectItemClickListener that carries the adapter and
 * the position. The item count comes from names, so filterIcons needs at least as many entries as
 * names has.
 */
package app.editor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;
import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.R;

import java.util.List;

/**
 * Lists effect names with icons. A click hands the chosen effect's filter to callback.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public Context context;
    public List<String> names;
    public FilterCallback callback;
   public FilterAdapter(Context context, List<String> names, FilterCallback callback) {
        this.context = context;
       this.names = names;
        this.callback = callback;
    }


    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frame_recycler_item, viewGroup, false);
        FilterViewHolder viewHolder = new FilterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final FilterViewHolder filterViewHolder, final int i) {
        // Both views take the position as their view id, so the two share one id within an item.
        filterViewHolder.imgFrame.setId(i);
        filterViewHolder.filterNameTxt.setId(i);
        filterViewHolder.imgFrame.setImageResource(NextActivity.filterIcons[i]);

        filterViewHolder.filterNameTxt.setText(names.get(i));

        System.err.println(names.get(i));
        // A fresh listener is made on each bind, so the captured position always matches the row
        // now shown.
        filterViewHolder.imgFrame.setOnClickListener(new EffectItemClickListener(this , i));

    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgFrame;
        public TextView filterNameTxt;


        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
           imgFrame = itemView.findViewById(R.id.img_frame_1);
            filterNameTxt = itemView.findViewById(R.id.filter_name);
            filterNameTxt.setVisibility(View.VISIBLE);
        }
    }
}
