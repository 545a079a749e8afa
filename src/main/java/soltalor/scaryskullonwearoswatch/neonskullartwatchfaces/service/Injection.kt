package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.service

import android.content.Context
import android.util.Log

/** The app's log call: writes the message to the debug log under the tag. */
object Injection {
    fun log(context: Context, tag: String, message: String) {
        Log.d(tag, message)
    }
}
