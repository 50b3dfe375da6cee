// Host stand-in: Robolectric's RenderScript runs but leaves its output empty. This shadow keeps the
// bitmap an Allocation was made from and the pixels a script wrote into it, and copies them out.
package renderscript;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.nio.ByteBuffer;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(Allocation.class)
public class ShadowAllocation {
    public Bitmap bitmap;
    public int[] pixels;

    @Implementation
    protected static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, Allocation.MipmapControl mips, int usage) {
        Allocation allocation = reflector(AllocationReflector.class).createFromBitmap(rs, bitmap, mips, usage);
        ShadowAllocation shadow = Shadow.extract(allocation);
        shadow.bitmap = bitmap;
        return allocation;
    }

    @Implementation
    protected void copyTo(Bitmap out) {
        // With no pixels written by a script, out is left as it was; on Android, copyTo copies the
        // allocation's own contents, such as the bitmap it was made from.
        if (pixels == null) {
            return;
        }
        Bitmap source = Bitmap.createBitmap(out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_8888);
        source.setPixels(pixels, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
        ByteBuffer buffer = ByteBuffer.allocate(source.getByteCount());
        source.copyPixelsToBuffer(buffer);
        buffer.rewind();
        out.copyPixelsFromBuffer(buffer);
    }

    @ForType(Allocation.class)
    interface AllocationReflector {
        @Static
        @Direct
        Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, Allocation.MipmapControl mips, int usage);
    }
}
