/*
 * Shows the shape thumbnails of one category and attaches a click listener that selects a mask
 * shape. Binding reads MainActivity's static arrays and selection state, so a change to
 * currentIndex or to the selection is seen only on the next bind. ShapeClickListener calls
 * notifyDataSetChanged after it records a new selection, which moves the hover frame to the new
 * item.
 */
package ui.shape.blur;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.MainActivity;
import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.R;

/**
 * Lists the shape thumbnails of the category MainActivity.currentIndex, one ShapeClickListener
 * per bound row.
 */
public class ShapeAdapter extends RecyclerView.Adapter
{
    /**
     * Used for Glide, for inflating rows and, through ShapeClickListener, for decoding shape
     * resources.
     */
    public Context context;

    public class ShapeViewHolder extends RecyclerView.ViewHolder {
        public ImageView shapeImage;
        public ShapeViewHolder(View v) {
            super(v);
            shapeImage = (ImageView) v.findViewById(R.id.shapeItem);
        }

    }

    public ShapeAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ShapeViewHolder holder = (ShapeViewHolder) viewHolder;

        // The thumbnail comes from simpleShapes, while clicks load the mask from shapeDrawables at
        // the same indexes.
        RequestBuilder simpleBrushToLoad = Glide.with(context).load(MainActivity.simpleShapes[MainActivity.currentIndex][i]);
        simpleBrushToLoad.dontAnimate();
        simpleBrushToLoad.into(holder.shapeImage);

        // A new listener is made on every bind so it carries this row's current position.
        holder.shapeImage.setOnClickListener(new ShapeClickListener(this, i));

        //Overlay the hover frame on the currently selected shape
        if (MainActivity.shapeImageView.shapeSelected && MainActivity.shapeImageView.selectedCategory == MainActivity.currentIndex
                && MainActivity.shapeImageView.selectedIndex == i)
        {
            // Only the row matching the stored category and index gets the hover frame, drawn
            // above the shape in the second layer; all other rows keep the plain thumbnail.
            holder.shapeImage.setImageDrawable(new LayerDrawable(new Drawable[]{ResourcesCompat.getDrawable( context.getResources(), MainActivity.simpleShapes[MainActivity.currentIndex][i], null), ResourcesCompat.getDrawable(context.getResources(), R.drawable.hover1, null)}));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shape_blur_shape_item, viewGroup, false);

        return new ShapeViewHolder(view);
    }

    @Override
    public int getItemCount() {

        // The count comes from shapeDrawables, but binding reads simpleShapes at the
        // same indexes, so that row must be at least as long.
        return MainActivity.shapeDrawables[MainActivity.currentIndex].length;
    }
}
