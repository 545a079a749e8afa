package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces

import android.content.ComponentName
import android.graphics.Canvas
import android.graphics.Movie
import android.os.SystemClock
import android.support.wearable.watchface.CanvasWatchFaceService
import androidx.appcompat.widget.TooltipPopup
import java.io.IOException
import java.io.InputStream

class SoltaLor : CanvasWatchFaceService() {

    var x1 = 0f
    var x2 = 0f
    var x3 = 0f
    var x4 = 0f
    var y1 = 0f
    var y2 = 0f
    var y3 = 0f
    var y4 = 0f
    var isBottom = false
    var mProviderInfoRetriever: TooltipPopup? = null
    var mWatchFaceComponentName : ComponentName?=null
    var is24Hour = true
    var isInProcess = false
    var movie: Movie? = null
    var movieStart: Long = 0

    val COMPLICATION_VALUES = intArrayOf(2, 13, 16, 9, 3, 4, 12, 1, 5, 7)

    companion object {
        val COMPLICATION_IDS = intArrayOf(0,1,2)
    }



    override fun onCreateEngine(): Engine {

        return Engine()

    }

    override fun onCreate() {
        super.onCreate()

        var stream: InputStream? = null
        try {
            stream = assets.open("progress_update.gif")
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // When decoding fails, movie stays null and drawGifFrame draws nothing.
        movie = Movie.decodeStream(stream)
    }

    inner class Engine  : CanvasWatchFaceService.Engine() {

        /**
         * Frame time is elapsed time modulo duration, so the animation loops. For example, a 1200
         * ms duration at 2500 ms after start shows 100 ms.
         */
        fun drawGifFrame(canvas: Canvas, start: Long) {
            val movie = movie ?: return
            var now = SystemClock.uptimeMillis()
            // Avoids a modulo by zero when the GIF reports no duration.
            if (movie.duration()==0){
                return
            }
            if (start == 0L) {
                movie.setTime(0);
            }
            var relTime = ((now - start) % movie.duration()).toInt();
            movie.setTime(relTime);
            movie.draw(canvas, 16f, 24f);
        }
    }
}
