package ui.shape.blur;

import a.a.k.w;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import c.c.a.f_2;
import c.c.a.j;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.MainActivity;
import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.R;

/**
 * Lists the shape thumbnails of the category MainActivity.unusedCounter, one ShapeClickListener
 * per bound row.
 */
public class ShapeAdapter extends RecyclerView.f_2
{
    public Context context;

    public class ShapeViewHolder extends RecyclerView.c0 {
        public ImageView shapeImage;
        public ShapeViewHolder(View v) {
            super(v);
            shapeImage = (ImageView) v.findViewById(R.id.shapeItem);
        }

    }

    public ShapeAdapter(Context c,RecyclerView r_view) {
        context=c;
    }

    @Override
    public void b(RecyclerView.c0 viewHolder, int i) {
        ShapeViewHolder holder = (ShapeViewHolder) viewHolder;

        f_2 simpleBrushToLoad = j.b(context).a(Integer.valueOf(MainActivity.simpleBrushDrawableIds[MainActivity.unusedCounter][i]));
        simpleBrushToLoad.d();
        simpleBrushToLoad.a(holder.shapeImage);

        // A new listener on each bind, so the position it holds always matches the row just bound.
        holder.shapeImage.setOnClickListener(new ShapeClickListener(this, i));

        //Overlay the hover frame on the currently selected shape
        if (MainActivity.shapeImageView.shapeSelected && MainActivity.shapeImageView.selectedPosition == i)
        {
            // Only the selected position gets this: the brush drawable layered under the hover1
            // frame, replacing the image set above.
            holder.shapeImage.setImageDrawable(new LayerDrawable(new Drawable[]{w.a( context.getResources(), MainActivity.simpleBrushDrawableIds[MainActivity.unusedCounter][i], null), w.a(context.getResources(), R.drawable.hover1, null)}));
        }

    }

    @Override
    public RecyclerView.c0 b(ViewGroup viewGroup, int i) {
        View zoomViewHolder = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shape_blur_shape_item, viewGroup, false);

        return new ShapeViewHolder(zoomViewHolder);
    }

    @Override
    public int a() {

        // The count comes from maskDrawableIds, but binding reads simpleBrushDrawableIds at the
        // same indexes, so that row must be at least as long.
        return MainActivity.maskDrawableIds[MainActivity.unusedCounter].length;
    }
}
