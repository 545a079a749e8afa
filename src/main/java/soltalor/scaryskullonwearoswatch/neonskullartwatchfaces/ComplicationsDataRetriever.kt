package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces

import android.support.wearable.complications.ComplicationProviderInfo
import android.support.wearable.complications.ProviderInfoRetriever
import android.util.Log

/**
 * Engine is inner, so the engine given here belongs to some SoltaLor instance.
 */
class ComplicationsDataRetriever(val face: SoltaLor, val engine : SoltaLor.Engine) : ProviderInfoRetriever.OnProviderInfoReceivedCallback() {
    override fun onProviderInfoReceived(watchFaceComplicationId: Int, info: ComplicationProviderInfo?) {
        Log.d("wear", "provider of slot $watchFaceComplicationId: $info")
    }
}
