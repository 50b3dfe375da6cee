/*
 * Turns single taps on RecyclerView rows into item clicks while leaving scrolling to the
 * RecyclerView. Each intercepted event goes through a GestureDetector, and the listener is called
 * with the touched child and its adapter position only when the detector reports a tap-up.
 */
package blur.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TouchListener  implements RecyclerView.OnItemTouchListener{

    public interface OnItemClickListener{
        public void onItemClick(View v,int position);
    }

    public GestureDetector detector;
    public OnItemClickListener listener;

    public TouchListener(Context context,OnItemClickListener listener){
        this.listener = listener;
        detector = new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes detector.onTouchEvent report true on tap-up, which is the
                // only case that fires the click.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(),e.getY());
        if(childView!=null && listener != null && detector.onTouchEvent(e)){

            // The position is NO_POSITION (-1) when the child has no adapter position, for example
            // while it is being removed.
            listener.onItemClick(childView,rv.getChildAdapterPosition(childView));
        }
        // Never claims the gesture, so the RecyclerView keeps handling drags and flings.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
