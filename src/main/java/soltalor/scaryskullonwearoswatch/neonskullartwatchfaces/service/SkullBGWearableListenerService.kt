/*
 * Receives data-item changes from a connected Wear OS node and turns them into stored watch-face
 * settings. onCreate sets up a background looper, the bind intent, the binder and a
 * SharedPreferences editor, and onDataChanged needs that editor, so onCreate must run first. For
 * each changed item on the data path, onDataChanged reads flags, shortcut and complication strings
 * and a list of assets. It hands each asset to loadByteArrayFromAsset, which writes it to a file
 * and records the file path by index. It then saves the remaining settings and sends a local
 * BG_CHANGE broadcast. When the SoltaLor service is not found among running services, it also
 * sends a text message to the first connected node on a separate thread.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.service

import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.data.DataBufferIterator
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tasks.zzad
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.ChannelApi.ChannelListener
import com.google.android.gms.wearable.DataApi
import com.google.android.gms.wearable.DataItemBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.internal.zzbg
import com.google.android.gms.wearable.internal.zzbu
import com.google.android.gms.wearable.internal.zzdj
import com.google.android.gms.wearable.internal.zzfy
import com.google.android.gms.wearable.internal.zzgc
import com.google.android.gms.wearable.internal.zzgs
import com.google.android.gms.wearable.internal.zzgt
import com.google.android.gms.wearable.internal.zzhg
import com.google.android.gms.wearable.zzag
import com.google.android.gms.wearable.zzs

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.apache.commons.io.FileUtils

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.SoltaLor
import toasts.ToastUtils

class SkullBGWearableListenerService : Service() , ChannelListener, DataApi.DataListener {
    var serviceComponent: ComponentName? = null
    var serviceHandler: zzs? = null
    var wearableBinder: zzag? = null
    var bindIntent: Intent? = null
    var looper: Looper? = null
    var isDestroyed = false
    /**
     * Monitor held while onDestroyWearableListener marks the service destroyed and stops the
     * handler.
     */
    val lock = Any()
    private val TAG = "common"
    val dispatcher = zzbg(zzad(this))
    /**
     * Assigned in onCreate; every editor!! below throws NullPointerException if it is still null.
     */
    var editor: SharedPreferences.Editor? = null
    /**
     * Highest "time" value seen across calls; an item with a smaller time leaves it unchanged, so
     * it never decreases.
     */
    var latestTimestamp = 0L
    val START_LOADING_PATH = "/skull_wear_start_loading"
    val STOP_LOADING_PATH = "/skull_wear_stop_loading"
    /**
     * Kept between calls and replaced only by analog items, which fall back to a different default
     * colour when their key is missing.
     */
    var colorcomplication = "#FFBDBE"
    /**
     * Blocks until the data client returns a descriptor for the asset, then copies the stream into
     * memory in 4096-byte chunks. It writes the bytes to filesDir/<digital|analog> data/<assetKey>
     * and stores that path under the preference key i; for example, index 2 with key bg.png on an
     * analog face stores "2" = .../analog data/bg.png.
     */
    fun loadByteArrayFromAsset(asset: Asset?, assetKey: String, i : Int,  isDigital: Boolean) {
        // A null asset, as when the key names nothing in the data map, ends the whole update with
        // an exception.
        if (asset == null) {
            Injection.log(this, TAG, "loadByteArrayFromAsset - asset null")
            throw IllegalArgumentException("Asset must be non-null")
        }
        val fdResponse = Tasks.await(Wearable.getDataClient(this).getFdForAsset(asset))
        val inputStream = fdResponse.inputStream

        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        var bytesRead: Int

        // use closes the stream even if a read throws; read returns -1 only at end of stream.
        inputStream.use {
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead)
            }
        }

        val filePath : String?
        if (isDigital){
            filePath = "${filesDir.absolutePath}/digital data/$assetKey"
        }else{
            filePath = "${filesDir.absolutePath}/analog data/$assetKey"
        }

        val file = File(filePath)
        val baseDir = File(filesDir, if (isDigital) "digital data" else "analog data")
        // Canonical paths resolve segments such as "..", so a key like ../x fails here. The
        // appended separator also rejects a sibling folder whose name merely starts with the base
        // folder's name.
        if (!file.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) {
            Injection.log(this, TAG, "loadByteArrayFromAsset - asset key outside data folder")
            throw IllegalArgumentException("Asset key must name a file inside the data folder")
        }
        val bytes: ByteArray = byteArrayOutputStream.toByteArray()
        // FileUtils creates missing parent folders and overwrites any existing file.
        FileUtils.writeByteArrayToFile(file, bytes)
        Injection.log(this, TAG, "SkullBGWearableListenerService - loadByteArrayFromAsset - saved :: $assetKey")
        // The index, not the asset key, names the preference; apply writes asynchronously.
        editor!!.putString("$i", filePath).apply()
    }

    /**
     * Calls the base Service.onCreate and builds the component name for this class. It starts a
     * new HandlerThread only while looper is null, so a repeated call reuses the existing looper.
     */
    fun onCreateWearableListener() {
        super.onCreate()
        val concat: String = javaClass.name
        serviceComponent = ComponentName(this, concat)
        if (Log.isLoggable("WearableLS", 3)) {
            "onCreate: $serviceComponent"
        }
        if (looper == null) {
            val handlerThread = HandlerThread("WearableListenerService")
            handlerThread.start()
            looper = handlerThread.looper
        }
        // serviceHandler is assigned only for a non-null looper, which the block above guarantees.
        looper?.let { zzs(this, it) }?.let { serviceHandler = it }
        bindIntent = Intent("com.google.android.gms.wearable.BIND_LISTENER").setComponent(serviceComponent)
        wearableBinder = zzag(this)
    }

    /**
     * Under lock, sets isDestroyed and quits the handler's looper, then runs the base onDestroy. A
     * null handler means onCreateWearableListener never ran, and it ends in IllegalStateException.
     */
    fun onDestroyWearableListener() {
        if (Log.isLoggable("WearableLS", 3)) {
            "onDestroy: $serviceComponent"
        }
        synchronized(lock) {
            isDestroyed = true
            if (serviceHandler == null) {
                throw IllegalStateException("onDestroy: mServiceHandler not set, did you override onCreate() but forget to call super.onCreate()? component=$serviceComponent")
            }
            serviceHandler!!.looper.quit()
            serviceHandler!!.zzd()
        }
        super.onDestroy()
    }

    /**
     * Collects matching events, runs the per-item work for each one in buffer order, then saves
     * settings, broadcasts and checks the companion service. Files and shortcut settings are
     * written for every item, but the plain values saved afterwards come from the last item
     * processed.
     */
    override fun onDataChanged(buffer: DataItemBuffer) {
        val arrayList = ArrayList<zzdj>()
        for (event in DataBufferIterator(buffer) as DataBufferIterator<zzdj>) {
            // type 1: the data item was changed
            if (event.type == 1 && event.dataItem.uri.path == "/wolfmedata") {
                arrayList.add(event)
            }
        }
        // With no changed item on the data path, the stored settings stay as they are.
        if (arrayList.isEmpty()) return

        var bgType = false
        var is24Hour = true
        var jsonString = ""
        var size = 0
        // Default offsets; they are saved only when the last item is analog.
        var hourOffset = 57
        var minuteOffset = 51
        var secondOffset = 92

        for (event in arrayList) {
            val dataMap = DataMapItem.fromDataItem(event.dataItem).dataMap
            bgType = dataMap.getBoolean("type")
            is24Hour = dataMap.getBoolean("is24Hour")

            jsonString = dataMap.getString("jsonString") ?: ""
            val shortCutObject = dataMap.getString("shortcutString") ?: ""
            // Underscore-separated. For example, toggleShort_true_1_2_3_4 stores status true and
            // positions 1, 2, 3 and 4 for tl, tr, bl and br. An empty string splits into one empty
            // part, so the check below is skipped.
            val shortcutParts = shortCutObject.split("_")
            val complicationObject = dataMap.getString("complicationString") ?: ""
            val complicationParts = complicationObject.split("_")
            complicationParts.toString()
            shortcutParts.toString()
            if (shortcutParts[0] == "toggleShort") {
                val boolean13 = shortcutParts[1].toBoolean()
                editor!!.putBoolean("toggle_button_status", boolean13).apply()
                editor!!.putInt("tl_position", shortcutParts[2].toInt()).apply()
                editor!!.putInt("tr_position", shortcutParts[3].toInt()).apply()
                editor!!.putInt("bl_position", shortcutParts[4].toInt()).apply()
                editor!!.putInt("br_position", shortcutParts[5].toInt()).apply()
            }
            // For example, toggleCom_false_0_3 stores status false, left position 0 and right
            // position 3.
            if (complicationParts[0] == "toggleCom") {
                val boolean14 = complicationParts[1].toBoolean()
                editor!!.putBoolean("toggle_button_complication_status", boolean14).apply()
                editor!!.putInt("l_position", complicationParts[2].toInt()).apply()
                editor!!.putInt("r_position", complicationParts[3].toInt()).apply()
            }
            Injection.log(this, TAG, "jsonString  :: $jsonString")
            // A true bgType sends files to the digital folder. size counts the index keys "0" to
            // size-1; each holds an asset key, and that key selects the asset.
            if (bgType){
                size = dataMap.getInt("size")
                Injection.log(this, TAG, "size  :: $size")

                for (index in 0 until size) {
                    Injection.log(this, TAG, "i  :: $index")
                    val assetKey = dataMap.getString(index.toString())
                    Injection.log(this, TAG, "assetKey  :: $assetKey")
                    // A missing index key leaves assetKey null, and !! then throws, stopping the
                    // rest of the update.
                    val asset2 = dataMap.getAsset(assetKey!!)
                    loadByteArrayFromAsset(asset2, assetKey, index, bgType)
                }
            }else{
                size = dataMap.getInt("size")
                Injection.log(this, TAG, "size  :: $size")
                hourOffset = dataMap.getInt("hour_offset")
                minuteOffset = dataMap.getInt("minute_offset")
                secondOffset = dataMap.getInt("second_offset")
                val string45 = dataMap.getString("complication_color")  ?: "#eec869"
                colorcomplication = string45
                for (index in 0 until size) {
                    Injection.log(this, TAG, "i  :: $index")
                    val assetKey = dataMap.getString(index.toString())
                    Injection.log(this, TAG, "assetKey  :: $assetKey")
                    val asset2 = dataMap.getAsset(assetKey!!)
                    loadByteArrayFromAsset(asset2, assetKey, index, bgType)
                }
            }
            // A missing time reads as 0, so that item cannot raise latestTimestamp once a later
            // one is stored.
            val millis = dataMap.getLong("time", 0L)
            // Skipping here leaves only the timestamp and log untouched; this item's files and
            // shortcut settings are already written.
            if (millis < latestTimestamp) continue
            latestTimestamp = millis

            Injection.log(this, TAG, "SkullBGWearableListenerService - onDataChanged - timestamp :: $millis")
        }

        // These keys get the last item's values whatever its time, since the loop overwrites the
        // locals each pass.
        editor!!.putBoolean("watch_type_digital", bgType).apply()

        editor!!.putBoolean("is24Hour", is24Hour).apply()

        editor!!.putInt("size", size).apply()
        if (bgType){
          editor!!.putString("jsonString", jsonString).apply()
        }else{
            editor!!.putInt("share_hour_offset", hourOffset).apply()
            editor!!.putInt("share_minute_offset", minuteOffset).apply()
            editor!!.putInt("share_second_offset", secondOffset).apply()
            editor!!.putString("share_complicaion_color", colorcomplication).apply()
        }

        editor!!.putLong("time_stamp",latestTimestamp).apply()

        // Reset to false on every background update handled here.
        editor!!.putBoolean("only_shortcut" , false).apply()
        // The action is prefixed with the package name, so receivers must register for
        // <package>.BG_CHANGE.
        val intent = Intent("${packageName}.BG_CHANGE")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

        Injection.log(this, TAG, "SkullBGWearableListenerService - onDataChanged")
        val mm = SoltaLor::class.java
        var isServiceRunning = false
        val serviceName = ComponentName(this, mm)
        val manager = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        // Scans running services for the SoltaLor component; the first match ends the loop.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service == serviceName) {
                isServiceRunning = true
                break
            }
        }

        Injection.log(this, TAG, "SkullBGWearableListenerService - active service $isServiceRunning")
        if (!isServiceRunning){
            // blockingConnect and await block, so they run on a new thread; the connect waits at
            // most 10000 ms.
            val client = GoogleApiClient.Builder(this).addApi(Wearable.API).build()
            Thread {
                client.blockingConnect(10000L, TimeUnit.MILLISECONDS)
                val nodes = (client.enqueue(zzgs(client)).await() as zzgt).nodes
                var text: String
                // With no node a toast is shown; otherwise the message goes only to the first node
                // in the list.
                if (nodes.isEmpty()) {
                    text = "Wear OS Watch not connected"
                    ToastUtils.show(this, text)
                }else{
                    text = "info dialog"
                    val sendResult = client.enqueue(zzfy(client, nodes[0].id, text.toByteArray(Charsets.UTF_8))).await() as zzgc
                    // A value above zero read from the send result selects the failure text for
                    // the log.
                    val errorMessageStr: String = if (sendResult.zza.zzb > 0) {
                        "getRunningServices received ERROR: failed to send Message:"
                    } else {
                        "getRunningServices received Message: {$text} sent to: " + (nodes[0] as zzhg).zzb
                    }

                    Injection.log(this,TAG,errorMessageStr)
                }
                // Reached on both branches, after the toast or the send.
                client.disconnect()
            }.start()

        }
    }

    /**
     * Channel callbacks do nothing; only data changes are handled.
     */
    override fun onChannelClosed(channel: zzbu) {}

    override fun onChannelOpened(channel: zzbu) {}

    override fun onInputClosed(channel: zzbu) {}

    override fun onOutputClosed(channel: zzbu) {}

    override fun onBind(intent: Intent?): IBinder? {
        return onBindWearableListener(intent)
    }

    /**
     * Base setup runs first. The editor then opens the preferences file named by the app_name
     * string in private mode (0), which onDataChanged and loadByteArrayFromAsset both write
     * through.
     */
    override fun onCreate() {
        onCreateWearableListener()
        val str2 = resources.getString(R.string.app_name)
        val sharedPreferences = getSharedPreferences(str2, 0)
        this.editor = sharedPreferences.edit()
        Injection.log(this, TAG, "SkullBGWearableListenerService - onCreate")
    }

    override fun onDestroy() {
        onDestroyWearableListener()
    }

     /**
      * Returns the binder only for the listed Wearable actions. A null intent, a null action or
      * any other action returns null, so the bind provides no interface.
      */
     fun onBindWearableListener(intent: Intent?): IBinder? {
        if (intent == null) return null
        val action = intent.action ?: return null
        when (action) {
            "com.google.android.gms.wearable.BIND_LISTENER",
            "com.google.android.gms.wearable.DATA_CHANGED",
            "com.google.android.gms.wearable.NODE_MIGRATED",
            "com.google.android.gms.wearable.CHANNEL_EVENT",
            "com.google.android.gms.wearable.REQUEST_RECEIVED",
            "com.google.android.gms.wearable.MESSAGE_RECEIVED",
            "com.google.android.gms.wearable.CAPABILITY_CHANGED" -> return wearableBinder
        }
        if (Log.isLoggable("WearableLS", 3)) {
            intent.toString()
        }
        return null
    }

}
