/*
 * Applies a clicked shape thumbnail as the blur mask on MainActivity's shared shape view. A click
 * on a new shape resets that view to the clear shader over the blurred bitmap, stores the new
 * selection, redraws the list and reloads the mask bitmaps and canvas. A repeat click on the
 * selected shape only swaps the shader and bitmap pair. Every click ends with invalidate, so the
 * view redraws with the new state.
 */
package ui.shape.blur;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.MainActivity;

//Click listener set on each shape thumbnail of the shape recycler view
public class ShapeClickListener implements View.OnClickListener
{
    /**
     * Index of this thumbnail within the row of shapeDrawables and shapeResources that
     * MainActivity.currentIndex selects.
     */
    public final int position;
    public final ShapeAdapter adapter;
     public ShapeClickListener(ShapeAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        MainActivity.shapeImageView.setImageResource(MainActivity.shapeDrawables[MainActivity.currentIndex][position]);


        // Once set, this flag is never cleared here, and it lets the adapter draw the hover frame
        // on later binds.
        if (!MainActivity.shapeImageView.shapeSelected)
        {
            MainActivity.shapeImageView.shapeSelected = true;
        }
        //Same shape clicked again: switch between the two shaders and bitmaps
        if (MainActivity.shapeImageView.selectedCategory == MainActivity.currentIndex && MainActivity.shapeImageView.selectedIndex == position)
        {
            // blurBackground records which pair is showing, so each repeat click on the same shape
            // flips between them.
            if (MainActivity.shapeImageView.blurBackground)
            {
                MainActivity.shapeImageView.maskPaint.setShader(MainActivity.shapeImageView.blurredShader);
                MainActivity.shapeImageView.setImageBitmap(MainActivity.shapeSourceBitmap);
            }
            else
            {
                MainActivity.shapeImageView.maskPaint.setShader(MainActivity.shapeImageView.clearShader);
                MainActivity.shapeImageView. setImageBitmap(MainActivity.shapeBlurredBitmap);
            }
            // Starting from true after a new selection: the second click shows blurredShader over
            // the source bitmap and sets the flag to false, and the third goes back to clearShader
            // over the blurred bitmap.
            MainActivity.shapeImageView.blurBackground = !MainActivity.shapeImageView.blurBackground;

        }
        else
        {
            MainActivity.shapeImageView.maskPaint.setShader(MainActivity.shapeImageView.clearShader);
            MainActivity.shapeImageView.setImageBitmap(MainActivity.shapeBlurredBitmap);
            // Set to true so the next click on this shape switches to the blurred shader pair.
            MainActivity.shapeImageView.blurBackground = true;

            MainActivity.shapeImageView.selectedCategory = MainActivity.currentIndex;
            MainActivity.shapeImageView.selectedIndex = position;

            // This comes after the selection is stored so that rebinding puts the hover frame on
            // the new item.
            adapter.notifyDataSetChanged();
            MainActivity.shapeImageView.clearCanvas();

            MainActivity.shapeImageView.maskBitmap = BitmapFactory.decodeResource(adapter.context.getResources(), MainActivity.shapeDrawables[MainActivity.currentIndex][position]);
            // The resource is decoded a second time and copied as a mutable ALPHA_8 bitmap, which
            // keeps only the alpha channel.
            MainActivity.shapeImageView.alphaMask = BitmapFactory.decodeResource(adapter.context.getResources(), MainActivity.shapeDrawables[MainActivity.currentIndex][position]).copy(Bitmap.Config.ALPHA_8, true);
            MainActivity.shapeImageView.borderResId = MainActivity.shapeResources[MainActivity.currentIndex][position];
            MainActivity.shapeImageView.maskWidth = MainActivity.shapeImageView.maskBitmap.getWidth();
             MainActivity.shapeImageView. maskOffset= 0;
            // canvasBitmap must already exist; the new mask canvas draws into it, and clearCanvas
            // above runs before this canvas is replaced.
            MainActivity.shapeImageView.maskCanvas = new Canvas(MainActivity.shapeImageView.canvasBitmap);
        }
        MainActivity.shapeImageView.invalidate();
    }
}
