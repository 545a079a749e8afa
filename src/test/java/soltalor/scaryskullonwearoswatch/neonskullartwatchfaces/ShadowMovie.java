/*
 * Stands in for android.graphics.Movie under Robolectric by decoding a GIF with ImageIO into
 * full-size bitmaps, each with the time its frame ends. decodeStream fills the shadow of a new
 * Movie. setTime only stores the position, and draw then picks the frame for it. width, height and
 * duration read what decodeStream stored.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The host's GIF player: Robolectric has no android.graphics.Movie, so this decodes GIFs with ImageIO. */
@Implements(Movie.class)
public class ShadowMovie {
    /**
     * Frame i shows until ends.get(i) ms from the start; both lists gain one entry per GIF image.
     */
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> ends = new ArrayList<>();
    private int time;

    @Implementation
    protected static Movie decodeStream(InputStream is) throws Exception {
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(is));
        // The Movie is built reflectively with a long argument, so that Shadow.extract gives this
        // class's instance to fill.
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
        ShadowMovie shadow = Shadow.extract(movie);
        BufferedImage screen = null;
        int end = 0;
        for (int i = 0; i < reader.getNumImages(true); i++) {
            BufferedImage frame = reader.read(i);
            IIOMetadataNode meta = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
            IIOMetadataNode at = (IIOMetadataNode) meta.getElementsByTagName("ImageDescriptor").item(0);
            IIOMetadataNode gce = (IIOMetadataNode) meta.getElementsByTagName("GraphicControlExtension").item(0);
            // The canvas takes the first frame's size. Each later frame is drawn into it at its
            // ImageDescriptor offset, so every stored bitmap is that frame painted over the
            // earlier ones.
            if (screen == null) {
                screen = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_ARGB);
            }
            screen.getGraphics().drawImage(frame, Integer.parseInt(at.getAttribute("imageLeftPosition")),
                    Integer.parseInt(at.getAttribute("imageTopPosition")), null);
            int[] argb = screen.getRGB(0, 0, screen.getWidth(), screen.getHeight(), null, 0, screen.getWidth());
            shadow.frames.add(Bitmap.createBitmap(argb, screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
            // delayTime counts hundredths of a second, so ×10 gives ms. A frame with no
            // GraphicControlExtension adds 0. Delays of 10 then 20 give ends of 100 and 300.
            end += gce == null ? 0 : 10 * Integer.parseInt(gce.getAttribute("delayTime"));
            shadow.ends.add(end);
        }
        // A GIF with no images gives null, so a returned Movie has at least one frame for width,
        // height and draw.
        return shadow.frames.isEmpty() ? null : movie;
    }

    @Implementation
    protected int width() {
        return frames.get(0).getWidth();
    }

    @Implementation
    protected int height() {
        return frames.get(0).getHeight();
    }

    @Implementation
    protected int duration() {
        return ends.get(ends.size() - 1);
    }

    @Implementation
    protected boolean setTime(int ms) {
        time = ms;
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y, Paint paint) {
        int i = 0;
        // With ends 100 and 300, time 50 draws frame 0, 150 draws frame 1, and 350 stops at the
        // last frame, 1.
        while (i < ends.size() - 1 && time >= ends.get(i)) {
            i++;
        }
        canvas.drawBitmap(frames.get(i), x, y, paint);
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        draw(canvas, x, y, null);
    }
}
