/*
 * A watch face service that first plays a looping splash animation for 13 seconds after the
 * service is created, then draws either an analog face or a digital face. The analog face uses
 * hand bitmaps rotated about the screen centre. The digital face uses text layouts placed by
 * coordinates stored as JSON. Images, fonts, colours and positions come from SharedPreferences,
 * with bundled resources as the fallback. Engine loads this data in onCreate, sizes it in
 * onSurfaceChanged and onApplyWindowInsets, and draws it in onDraw. A local BG_CHANGE broadcast
 * repeats the load, scale and layout steps. Three complication slots and four corner shortcuts are
 * drawn on top. UpdateTimeHandler redraws once per second while the face is visible and
 * interactive.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.BatteryManager
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ProviderInfoRetriever
import android.support.wearable.complications.rendering.ComplicationDrawable
import android.support.wearable.watchface.CanvasWatchFaceService
import android.support.wearable.watchface.WatchFaceStyle
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.SurfaceHolder
import android.view.WindowInsets

import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

import kotlin.math.roundToInt

import org.json.JSONObject

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.shortcut.SkullAppShortCut
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.shortcut.SkullAppShortCut.getShortCutType

open class SoltaLor : CanvasWatchFaceService() {
    /**
     * Splash animation decoded once in onCreate. onDraw plays it while isInProcess is true, and
     * drawGifFrame can draw it too.
     */
    var movie: Movie? =null
    /**
     * Uptime of the first splash frame. 0 means not started yet, so the first onDraw records it
     * and playback begins at frame 0.
     */
    var movieStart = 0L
    /**
     * Set to true in onCreate and back to false 13000 ms later. While it is true, onDraw draws
     * nothing but the splash.
     */
    var isInProcess = false
    /**
     * The digital face positions are in a 1024-unit square and are written by
     * digitalWatchFaceData. x1/y1 place the time or the hour, x2/y2 the minutes, x3/y3 the date
     * and x4/y4 the month. onDraw scales each by canvas size / 1024, so x1 = 758 on a 454 px
     * canvas lands at about 336 px.
     */
    var x1 = 0f
    var x2 = 0f
    var x3 = 0f
    var x4 = 0f
    var y1 = 0f
    var y2 = 0f
    var y3 = 0f
    var y4 = 0f
    /**
     * When true, the full time is drawn as one layout at x1/y1 and x2/y2 are not used. When false,
     * the hour and the minutes are drawn separately.
     */
    var isBottom = false
    var mProviderInfoRetriever: ProviderInfoRetriever? = null
    var mWatchFaceComponentName : ComponentName?=null
    /**
     * Read from the "is24Hour" preference. It chooses between "HH" and "hh" patterns in both the
     * interactive and ambient digital time.
     */
    var is24Hour = true

    /**
     * A stored slot position p in 1..10 makes COMPLICATION_VALUES[p - 1] the default system
     * provider for that slot, and 0 means no default. With ten entries, any position above 10
     * falls outside the array.
     */
    val COMPLICATION_VALUES = intArrayOf(2, 13, 16, 9, 3, 4, 12, 1, 5, 7)

    companion object {
        // These IDs are the keys of both SparseArrays and the slot IDs given to
        // setActiveComplications and retrieveProviderInfo.
        val COMPLICATION_IDS = intArrayOf(0,1,2)
        const val LEFT_COMPLICATION_ID = 0
        const val RIGHT_COMPLICATION_ID = 1
        const val BOTTOM_COMPLICATION_ID = 2
        // The interactive tick period: one redraw per second.
        const val MOVE_DELAY_MS_ = 1000L
    }


    /**
     * Engine is an inner class, so every engine reads and writes this service's splash state and
     * digital coordinates.
     */
    override fun onCreateEngine(): Engine {

        return Engine()

    }


    override fun onCreate() {
        super.onCreate()

        isInProcess = true
        // use closes the raw resource stream once Movie has decoded it.
        movie = this.resources.openRawResource(R.raw.skull_splash).use { Movie.decodeStream(it) }

        // This Handler runs on the service's main thread. After 13 seconds it ends the splash, and
        // the next onDraw draws the face.
        Handler().postDelayed({
            isInProcess = false
        }, 13000)


    }

    override fun onDestroy() {
        super.onDestroy()
    }

    inner class Engine : CanvasWatchFaceService.Engine() {
        /**
         * Set to the current time at the start of every onDraw. Its time zone is refreshed on
         * visibility changes and by both receivers.
         */
        lateinit var mCalendar: Calendar
        var mRegisteredTimeZoneReceiver = false
        var mLowBitAmbient = false
        var mBurnInProtection = false
        var mAmbient = false

        /**
         * Registered with the system only while the face is visible; see onVisibilityChanged.
         */
        val mTimeZoneReceiver = EngineReceiver(Receiver.Time)
        /**
         * Message 0 triggers a redraw and schedules the next one on the next whole second.
         */
        val mUpdateTimeHandler: Handler = UpdateTimeHandler(this)

        lateinit var mBackgroundPaint: Paint
        lateinit var mBackgroundBitmap: Bitmap
         var mWatchHandColor: Int = 0
        var mWatchTextColor: Int = 0

        lateinit var mHourPaint: Paint
        lateinit var mMinutePaint: Paint
        lateinit var mSecondPaint: Paint
        val mTimeTextPaint = TextPaint()
        val mDateTextPaint = TextPaint()
        var isDigital =true
        val mMonthTextPaint = TextPaint()

        lateinit var mAmbientBackgroundBitmap: Bitmap
        lateinit var mAmbientBackgroundBitmap_analog: Bitmap
        val mAmbientTimeTextPaint = TextPaint()
        lateinit var mAmbientHourBitmap: Bitmap
        /**
         * The ambient hour hand's pivot offset, already scaled to the screen by onSurfaceChanged.
         */
        var hourAmbientOffSet =0
        lateinit var mAmbientMinuteBitmap: Bitmap
        lateinit var mHourBitmap: Bitmap
        lateinit var mMinuteBitmap: Bitmap
        lateinit var mSecondBitmap: Bitmap
        lateinit var mOverlayBitmap: Bitmap
        /**
         * Image drawn behind the left and right complications. A stored path containing
         * "complication" replaces it, and drawComplicationsBGView rescales it to the slot size.
         */
        var mComplicationBitmap: Bitmap? = null

        /**
         * Latest data per complication ID, filled by onComplicationDataUpdate.
         */
        lateinit var mActiveComplicationDataSparseArray: SparseArray<ComplicationData>
        /**
         * One ComplicationDrawable per slot ID. Their bounds come from drawComplicationsBGView and
         * their data from onComplicationDataUpdate.
         */
        var mComplicationDrawableSparseArray: SparseArray<ComplicationDrawable>? = null

        var mRegisteredAnimationReceiver = false

        var mCenterX = 0f
        var mCenterY = 0f

        /**
         * Top-left corners of the complication background images. onDraw dereferences them when
         * complications are shown and the slot position is above 0.
         */
        var rectLeft: Rect? = null
        var rectRight: Rect? = null

        /**
         * Surface size from onSurfaceChanged. It is 0 before that, and every 1024-unit conversion
         * depends on it.
         */
        var height = 0
        var width = 0
        /**
         * File paths read from the stored list. EngineReceiver clears them before reloading so a
         * new face does not inherit old paths.
         */
        var path :String? =null
        var hourPath :String? = null
        var minutePath :String? = null
        var secondPath :String? = null
        var fontTimePath :String? = null
        /**
         * Hand pivot offsets in pixels of the unscaled hand bitmaps, from preferences.
         * scaleAnalogData turns them into hourOffSet, minuteOffSet and secondOffSet for the scaled
         * bitmaps.
         */
        var offSetHourHeight= 57
        var offSetMinuteHeight = 51
        var offSetSecondHeight = 92
        var hourOffSet= 57
        var minuteOffSet = 51
        var secondOffSet = 92
        var sharedPreferences: SharedPreferences? = null
        /**
         * Screen width divided by the background bitmap's original width, set in scaleAnalogData
         * or scaleDigitalData. onApplyWindowInsets uses it to size the shortcut geometry.
         */
        var scale :Float =0f
        lateinit var SkullAppShortCut : SkullAppShortCut
        /**
         * Colour string used for the digital text and for all complication text, titles, icons and
         * ranged values. It must be set and parseable by Color.parseColor before
         * initializeComplications runs.
         */
        var mtimecolor: String? = null
        val shortcutPaint = TextPaint()
        /**
         * Text sizes in 1024 units. They are multiplied by screen width / 1024 in
         * DyamicLayoutIntialization and onDraw.
         */
        var timeFontSize =156
        var dateFontSize = 35
        var monthFontSize = 35

        val default_time_color = "#DADADA"
        /**
         * Receives the local BG_CHANGE broadcast and reloads the whole face.
         */
        val mAnimationReceiver = EngineReceiver(Receiver.Animation)

        var isOnlyShotcut = false
        /**
         * Kept so that EngineReceiver can repeat the shortcut layout with the last insets.
         */
        var mInsets: WindowInsets? = null

        override fun onCreate(holder: SurfaceHolder) {
            super.onCreate(holder)
            val watchFace = this@SoltaLor
            setWatchFaceStyle(
                WatchFaceStyle.Builder(this@SoltaLor)
                    .build()
            )

            mCalendar = Calendar.getInstance()

            // The flag keeps the local receiver registered once per engine, and onDestroy clears
            // it when unregistering.
            if (!mRegisteredAnimationReceiver) {
                mRegisteredAnimationReceiver = true
                val packageInfo = watchFace.packageName
                // Senders must broadcast "<this package name>.BG_CHANGE" through
                // LocalBroadcastManager for the face to reload.
                val filter = IntentFilter("$packageInfo.BG_CHANGE")
                val lbm: LocalBroadcastManager = LocalBroadcastManager.getInstance(watchFace)
                lbm.registerReceiver(mAnimationReceiver, filter)

            }

            // The shortcut state is shared by onApplyWindowInsets (geometry), onTapCommand (hits)
            // and onDraw (labels).
            SkullAppShortCut = SkullAppShortCut(this@SoltaLor)
            // The preferences file is named after the app_name string, so every key below is read
            // from that file.
            sharedPreferences = watchFace.getSharedPreferences(watchFace.resources.getString(R.string.app_name), Context.MODE_PRIVATE)
            sharedPreferences!!.edit()

            mOverlayBitmap = BitmapFactory.decodeResource(watchFace.resources, R.drawable.shortcut_overlay)
            mComplicationBitmap = BitmapFactory.decodeResource(watchFace.resources, R.drawable.skull_complication)


            shortcutPaint.color = Color.WHITE
            shortcutPaint.typeface = ResourcesCompat.getFont(watchFace, R.font.shortcut)
            shortcutPaint.textSize = 15f

            // The face type is read here and again when EngineReceiver gets BG_CHANGE.
            isDigital = sharedPreferences!!.getBoolean("watch_type_digital",true)
            mAmbientBackgroundBitmap = BitmapFactory.decodeResource(watchFace.resources, R.drawable.ambient_bg_digital)
            mAmbientBackgroundBitmap_analog = BitmapFactory.decodeResource(watchFace.resources, R.drawable.ambient_bg_analog)

            mAmbientTimeTextPaint.color = Color.parseColor("#d9d9d9")
            mAmbientTimeTextPaint.textSize = 90f
            mAmbientTimeTextPaint.typeface = ResourcesCompat.getFont(watchFace, R.font.ambient_ttf)

            mBackgroundPaint = Paint().apply {
                color = Color.BLACK
            }
            mWatchHandColor = Color.WHITE

            mHourPaint = Paint().apply {
                color = mWatchHandColor
                strokeWidth = 5f
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
                isFilterBitmap = true
            }

            mMinutePaint = Paint().apply {
                color = mWatchHandColor
                strokeWidth = 3f
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
                isFilterBitmap = true
            }

            mSecondPaint = Paint().apply {
                color = Color.WHITE
                strokeWidth = 2f
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
                isFilterBitmap = true
            }




            mWatchTextColor = Color.WHITE

            setTimeAndDate()
            // Loads face data before initializeComplications, which needs the mtimecolor and
            // fontTimePath set here.
            if(!isDigital){
                analogWatchFaceData()
            }else{
                digitalWatchFaceData()
            }

            //Complication
            Log.d("wear", "initializeComplications()")
            // Stored on the service and initialised before retrieveInitialComplicationsData uses
            // it. The provider info it returns goes to ComplicationsDataRetriever.
            watchFace.mProviderInfoRetriever = ProviderInfoRetriever(watchFace.applicationContext, Executors.newCachedThreadPool())
            watchFace.mProviderInfoRetriever!!.init()
            watchFace.mWatchFaceComponentName = ComponentName(watchFace, SoltaLor::class.java)

            // Sized for the three slot IDs; it fills as complication data arrives.
            mActiveComplicationDataSparseArray = SparseArray(COMPLICATION_IDS.size)

            // Creates a ComplicationDrawable for each location where the user can render a
            // complication on the watch face: left, right and bottom.
            // All drawables are loaded from the res/drawable folder.
            val leftComplicationDrawable =
                getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable?

            val rightComplicationDrawable =
                getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable?

            val bottomComplicationDrawable =
                getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable?

            // Adds new complications to a SparseArray to simplify setting styles and ambient
            // properties for all complications, i.e., iterate over them all.

            mComplicationDrawableSparseArray = SparseArray(COMPLICATION_IDS.size)
            leftComplicationDrawable!!.setContext(applicationContext);
            rightComplicationDrawable!!.setContext(applicationContext)
            bottomComplicationDrawable!!.setContext(applicationContext)

            // The slots are keyed by ID so that initializeComplications, drawComplicationsBGView
            // and onDraw can look each drawable up by its slot.
            mComplicationDrawableSparseArray!!.put(LEFT_COMPLICATION_ID, leftComplicationDrawable)
            mComplicationDrawableSparseArray!!.put(RIGHT_COMPLICATION_ID, rightComplicationDrawable)
            mComplicationDrawableSparseArray!!.put(BOTTOM_COMPLICATION_ID, bottomComplicationDrawable)

            // Runs last because it needs the drawables above, the preferences and the colour from
            // the face data.
            initializeComplications()
        }

        /** Styles the complications after the face's font and colour and sets their default providers. */
        fun initializeComplications() {
            // Gives all three slots the same typeface in both active and ambient styles, and the
            // face colour for text, titles, icons and ranged values.
            for (index in COMPLICATION_IDS.indices) {
                val complicationId = COMPLICATION_IDS[index]
                val complicationDrawable = mComplicationDrawableSparseArray!!.get(complicationId)
                // fontTimePath is only set by digitalWatchFaceData, so analog faces always take
                // the bundled asset font.
                if(fontTimePath !=null) {
                    val font = Typeface.createFromFile(fontTimePath)
                    complicationDrawable.setTextTypefaceActive(font)
                    complicationDrawable.setTitleTypefaceActive( Typeface.createFromFile(fontTimePath))
                    complicationDrawable.setTextTypefaceAmbient(Typeface.createFromFile(fontTimePath))
                    complicationDrawable.setTitleTypefaceAmbient(Typeface.createFromFile(fontTimePath))
                }
                else {
                    val font =  Typeface.createFromAsset(this@SoltaLor.getAssets(), "shortcut_font.ttf")
                    complicationDrawable.setTextTypefaceActive(font)
                    complicationDrawable.setTitleTypefaceActive( Typeface.createFromAsset(this@SoltaLor.getAssets(), "shortcut_font.ttf"))
                    complicationDrawable.setTextTypefaceAmbient(Typeface.createFromAsset(this@SoltaLor.getAssets(), "shortcut_font.ttf"))
                    complicationDrawable.setTitleTypefaceAmbient(Typeface.createFromAsset(this@SoltaLor.getAssets(), "shortcut_font.ttf"))
                }

                // A null or malformed mtimecolor fails here, so a face-data loader must have run
                // first.
                val mTextColor = Color.parseColor(mtimecolor)
                complicationDrawable.setTextColorActive(mTextColor)
                complicationDrawable.setTitleColorActive( mTextColor)
                complicationDrawable.setIconColorActive( mTextColor)
                complicationDrawable.setRangedValuePrimaryColorActive(mTextColor)

                complicationDrawable.setTextColorAmbient(mTextColor)
                complicationDrawable.setTitleColorAmbient( mTextColor)
                complicationDrawable.setIconColorAmbient( mTextColor)
                complicationDrawable.setRangedValuePrimaryColorAmbient(mTextColor)
            }

            // The defaults 1, 2 and 3 pick COMPLICATION_VALUES[0], [1] and [2], that is 2, 13 and
            // 16. A stored 0 skips that slot's default provider.
            val l = sharedPreferences!!.getInt("l_position" , 1)
            val r = sharedPreferences!!.getInt("r_position" , 2)
            val c = sharedPreferences!!.getInt("c_position" , 3)

            if(l >0){
                setDefaultSystemComplicationProvider(
                    LEFT_COMPLICATION_ID,
                    COMPLICATION_VALUES[l - 1]
                )
            }
            if(r >0){
                setDefaultSystemComplicationProvider(
                    RIGHT_COMPLICATION_ID,
                    COMPLICATION_VALUES[r - 1]
                )
            }
            if(c >0){
                setDefaultSystemComplicationProvider(
                    BOTTOM_COMPLICATION_ID,
                    COMPLICATION_VALUES[c - 1]
                )
            }

            // All three slots are made active even when a position is 0; drawComplicationsBGView
            // then gives such a slot empty bounds.
            setActiveComplications(*COMPLICATION_IDS)

            // Provider info is requested only if at least one slot has a position.
            if(l >0 || r>0 || c>0)
                retrieveInitialComplicationsData()
        }

        override fun onDestroy() {
            // Stops the per-second redraw before the engine is torn down.
            mUpdateTimeHandler.removeMessages(0)

            if (mRegisteredAnimationReceiver) {
                mRegisteredAnimationReceiver = false
                val lbm: LocalBroadcastManager = LocalBroadcastManager.getInstance(this@SoltaLor)
                lbm.unregisterReceiver(mAnimationReceiver)
            }
            super.onDestroy()
        }

        fun digitalWatchFaceData() {
            val watchFace = this@SoltaLor
            // The stored file list is the keys "0" to "size - 1", so size 3 reads "0", "1" and
            // "2". With size 0 the range 0..-1 is empty and every fallback is used.
            val size = sharedPreferences!!.getInt("size" , 0)

            for ( p in 0..(size - 1)) {
                // The !! makes every key in the range required; a missing one throws.
                val item = sharedPreferences!!.getString(p.toString() , null)!!

                // This check is separate from the chain below, so one path can set path and also
                // match "skull_myttf" or "complication".
                if(item.contains("bg" )){
                    path =item
                }
                if(item.contains("skull_myttf" )){
                    fontTimePath =item
                }else if(item.contains("complication" )){
                    mComplicationBitmap =  BitmapFactory.decodeFile(item)
                }
            }

            // The stored JSON keeps every value as a string. Coordinates are in 1024 units, and
            // font sizes are also in 1024 units.
            var jsonString = sharedPreferences!!.getString("jsonString" , "{\n" +
                    "    \"time\": \"160\",\n" +
                    "\t\"date\": \"110\",\n" +
                    "\t\"month\": \"48\",\n" +
                    "\t\"x1\": \"758\",\n" +
                    "\t\"y1\": \"339\",\n" +
                    "\t\"x2\": \"758\",\n" +
                    "\t\"y2\": \"457\",\n" +
                    "\t\"x3\": \"101\",\n" +
                    "\t\"y3\": \"413\",\n" +
                    "\t\"x4\": \"115\",\n" +
                    "\t\"y4\": \"541\",\n" +
                    "\t\"com_y1\": \"0\",\n" +
                    "\t\"color\": \"#DADADA\",\n" +
                    "\t\"is_bottom\": \"false\",\n" +
                    "\t\"is_left\": \"true\"\n" +
                    "}")

            // JSONObject.get throws if a key is missing, so a stored JSON must contain every key
            // read below. toFloat, toInt and parseColor also throw on badly formed values.
            var json :JSONObject =   JSONObject(jsonString)

            var x1  = json.get("x1").toString()
            watchFace.x1= x1.toFloat()
            var y1 = json.get("y1").toString().toFloat()
            watchFace.y1 =y1
            var x2 = json.get("x2").toString().toFloat()
            watchFace.x2 = x2
            var y2 = json.get("y2").toString().toFloat()
            watchFace.y2=y2
            var x3 = json.get("x3").toString().toFloat()
            watchFace.x3=x3
            var y3 = json.get("y3").toString().toFloat()
            watchFace.y3=y3
            var x4 = json.get("x4").toString().toFloat()
            watchFace.x4=x4
            var y4 = json.get("y4").toString().toFloat()
            watchFace.y4=y4
            timeFontSize = json.get("time").toString().toInt()
            dateFontSize = json.get("date").toString().toInt()
            monthFontSize = json.get("month").toString().toInt()
            mtimecolor = json.get("color").toString()
            watchFace.isBottom = json.get("is_bottom").toString().toBoolean()
            // The clock format comes from its own preference, not from the JSON.
            watchFace.is24Hour = sharedPreferences!!.getBoolean("is24Hour", true)
            var  com_y1 = json.get("com_y1").toString().toFloat()
            mWatchTextColor =Color.parseColor(mtimecolor)

            val isLeft = json.get("is_left").toString().toBoolean()

            val bm = path
            val f=fontTimePath

            // Stored images and fonts are used only when both a background path and a font path
            // were found. Otherwise the bundled background, font and default_time_color are used,
            // and the JSON colour is ignored for the text.
            if(bm ==null || f ==null) {
                mBackgroundBitmap= BitmapFactory.decodeResource(this@SoltaLor.resources, R.drawable.skull_bg)

                val font = ResourcesCompat.getFont(watchFace, R.font.skull_myttf)
                mTimeTextPaint.typeface = font
                mDateTextPaint.typeface = font
                mMonthTextPaint.typeface = font
                mTimeTextPaint.color =  Color.parseColor(default_time_color)
                mDateTextPaint.color = Color.parseColor(default_time_color)
                mMonthTextPaint.color = Color.parseColor(default_time_color)

            }
            else {

                mBackgroundBitmap= BitmapFactory.decodeFile(bm)

                mTimeTextPaint.typeface = Typeface.createFromFile(f)
                mDateTextPaint.typeface = Typeface.createFromFile(f)
                mTimeTextPaint.color =  Color.parseColor(mtimecolor)
                mDateTextPaint.color = Color.parseColor(mtimecolor)
                mMonthTextPaint.typeface = Typeface.createFromFile(f)
                mMonthTextPaint.color = Color.parseColor(mtimecolor)

            }
    }

        fun analogWatchFaceData() {
            val s = sharedPreferences!!.getInt("size" , 0)
            // Offsets default to 57, 51 and 92 pixels of the unscaled hand bitmaps.
            offSetHourHeight= sharedPreferences!!.getInt("share_hour_offset" , 57)
            offSetMinuteHeight = sharedPreferences!!.getInt("share_minute_offset" , 51)
            offSetSecondHeight = sharedPreferences!!.getInt("share_second_offset" , 92)
            // In analog mode this colour goes only to the complications through
            // initializeComplications.
            mtimecolor = sharedPreferences!!.getString("share_complicaion_color" , "#8eece2")

            for ( p in 0..(s - 1)) {
                val item = sharedPreferences!!.getString(p.toString() , null)!!


                // The else-if chain gives each path one role, matched in the order bg, hour,
                // minute, second, complication.
                if(item.contains("bg" )){
                    path =item
                }
                else if(item.contains("hour" )){
                    hourPath =item
                }
                else if(item.contains("minute" )){
                    minutePath =item
                }
                else if(item.contains("second" )){
                    secondPath =item
                }else if(item.contains("complication" )){
                    mComplicationBitmap =  BitmapFactory.decodeFile(item)
                }
            }


            // All four images are used together or not at all: if any one path is missing, all
            // four come from bundled resources.
            if(path == null || hourPath ==null || minutePath ==null || secondPath == null) {
                mBackgroundBitmap = BitmapFactory.decodeResource(this@SoltaLor.resources, R.drawable.skull_bg)
                mHourBitmap = BitmapFactory.decodeResource(this@SoltaLor.resources, R.drawable.skull_hour)
                mMinuteBitmap = BitmapFactory.decodeResource(this@SoltaLor.resources, R.drawable.skull_minute)
                mSecondBitmap = BitmapFactory.decodeResource(this@SoltaLor.resources, R.drawable.skull_second)
            }
            else {
                mBackgroundBitmap=BitmapFactory.decodeFile(path)
                mHourBitmap = BitmapFactory.decodeFile(hourPath)
                mMinuteBitmap = BitmapFactory.decodeFile(minutePath)
                mSecondBitmap = BitmapFactory.decodeFile(secondPath)
            }
        }

        fun drawComplicationsBGView() {
            // Each complication image is a square of width / 5.5 rounded, so 454 px gives 83 px.
            var d = (width  / 5.5 ).roundToInt()
            var h = (width/5.5).roundToInt()
            mComplicationBitmap = Bitmap.createScaledBitmap(mComplicationBitmap!!,d , h,false)
            val res = this@SoltaLor.resources
            // The 35 dp bottom gap and the 40 dp side gap scale with display density. At density 2
            // they are 70 px and 80 px.
            val offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f,res.displayMetrics).toInt()

            val screenHeight =height.toFloat()
            val imgHeight =h.toFloat()
            val xOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f,res.displayMetrics)

            // Example at 454 px and density 2: top = 454 - 83 - 70 = 301 and bottom = 384. The
            // left slot spans x 80 to 163.
            val complicationViewTop = screenHeight - imgHeight - offset
            val complicationViewBottom = complicationViewTop + imgHeight

            var compLeftMargin = xOffset.toInt()+0
            var compLeftWidth =d + compLeftMargin

            rectLeft = Rect(compLeftMargin, complicationViewTop.toInt() , compLeftWidth ,complicationViewBottom.toInt())
            val rectView = Rect(compLeftMargin, complicationViewTop.toInt() , compLeftWidth ,complicationViewBottom.toInt())
            // A position of 0 gives the drawable empty bounds, so the slot draws nothing.
            val l = sharedPreferences!!.getInt("l_position" , 0)
            val drawable = mComplicationDrawableSparseArray!![LEFT_COMPLICATION_ID]
            if(l>0){
                drawable.bounds = rectView
            }else{
                drawable.bounds = Rect(0,0,0,0)
            }

            //right position
            var compRightMargin = width - xOffset.toInt() - d
            // The right slot mirrors the left: at 454 px it spans x 454 - 80 - 83 = 291 to 374.
            var compRightWidth =d + compRightMargin
            val rectView1 = Rect(compRightMargin, complicationViewTop.toInt() , compRightWidth,complicationViewBottom.toInt())
            rectRight= Rect(compRightMargin, complicationViewTop.toInt() , compRightWidth ,complicationViewBottom.toInt())
            val r = sharedPreferences!!.getInt("r_position" , 0)

            val drawable1 = mComplicationDrawableSparseArray!![RIGHT_COMPLICATION_ID]
            if (r > 0) {
                drawable1.bounds = rectView1
            }else{
                drawable1.bounds = Rect(0,0,0,0)
            }
        }

        override fun onApplyWindowInsets(insets: WindowInsets?) {
            super.onApplyWindowInsets(insets)
            mInsets = insets

            // Shortcut geometry depends on screen shape and on scale, which onSurfaceChanged sets
            // through scaleAnalogData or scaleDigitalData.
            SkullAppShortCut.mIsRound = insets!!.isRound
            SkullAppShortCut.mScale = scale

            // Each corner point sits dfh from the two nearest edges. With scale 0.5 a round screen
            // gives 100 px and a square one 75 px, and each touch half-width is 25 px.
            val dfh = if (insets.isRound) {
                200f * scale
            } else {
                150f * scale
            }
            // Size of each shortcut's touch area
            val tArea = scale * 50f

            SkullAppShortCut.mShortcutTLeft.mPX = dfh
            SkullAppShortCut.mShortcutTLeft.mPY = dfh
            SkullAppShortCut.mShortcutTLeft.mTAreaH = tArea
            SkullAppShortCut.mShortcutTLeft.mTAreaW = tArea

            // Right-hand points are measured from width and bottom points from height, so they
            // must already be set by onSurfaceChanged.
            SkullAppShortCut.mShortcutTRight.mPX = width - dfh
            SkullAppShortCut.mShortcutTRight.mPY = dfh
            SkullAppShortCut.mShortcutTRight.mTAreaH = tArea
            SkullAppShortCut.mShortcutTRight.mTAreaW = tArea

            SkullAppShortCut.mShortcutBLeft.mPX = dfh
            SkullAppShortCut.mShortcutBLeft.mPY = height - dfh
            SkullAppShortCut.mShortcutBLeft.mTAreaH = tArea
            SkullAppShortCut.mShortcutBLeft.mTAreaW = tArea

            SkullAppShortCut.mShortcutBRight.mPX = width - dfh
            SkullAppShortCut.mShortcutBRight.mPY = height - dfh
            SkullAppShortCut.mShortcutBRight.mTAreaH = tArea
            SkullAppShortCut.mShortcutBRight.mTAreaW = tArea


            // Complication bounds are recomputed here too, since this can run again after a face
            // change.
            drawComplicationsBGView()

        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            super.onSurfaceChanged(holder, format, width, height)

            // The this@Engine labels are needed to store the surface size, because the parameters
            // shadow the fields.
            this@Engine.height = height
            this@Engine.width = width

            // Stretches the overlay to the surface width and keeps its aspect ratio.
            val scale =  width / mOverlayBitmap.width.toFloat()
            mOverlayBitmap = Bitmap.createScaledBitmap( mOverlayBitmap, (mOverlayBitmap.width * scale).toInt(), (mOverlayBitmap.height * scale).toInt(), true);
            // The ambient hands are decoded fresh each time, so scaling always starts from the
            // full-size images.
            mAmbientHourBitmap = BitmapFactory.decodeResource(this@SoltaLor.resources, R.drawable.ambient_hour)
            mAmbientMinuteBitmap = BitmapFactory.decodeResource(this@SoltaLor.resources, R.drawable.ambient_minute)

            // Ambient hands scale by width / 1024 and height / 1024. A 100 × 400 bitmap on a 454
            // px screen becomes 44 × 177, with a hour offset of 177 × 33 / 400 = 14 px.
            var w = mAmbientHourBitmap.width * width / 1024
            var h = mAmbientHourBitmap.height * height / 1024
            var offSet =   h * 33 /mAmbientHourBitmap.height
            hourAmbientOffSet = offSet
            mAmbientHourBitmap = Bitmap.createScaledBitmap(mAmbientHourBitmap, w, h, true)

            w = mAmbientMinuteBitmap.width * width / 1024
            h = mAmbientMinuteBitmap.height * height / 1024
            offSet =   h * 38 /mAmbientMinuteBitmap.height
            mAmbientMinuteBitmap = Bitmap.createScaledBitmap(mAmbientMinuteBitmap, w, h, true)



            /*
             * Find the coordinates of the center point on the screen, and ignore the window
             * insets, so that, on round watches with a "chin", the watch face is centered on the
             * entire screen, not just the usable portion.
             */
            if(!isDigital){
                // Scaling must follow the matching loader, which puts full-size bitmaps back;
                // scaling twice without reloading shrinks them again.
                scaleAnalogData()
            }else{
                scaleDigitalData()
            }



            val mBackground: Bitmap
            if (!mBurnInProtection && !mLowBitAmbient) {
                mBackground = Bitmap.createBitmap(
                    mBackgroundBitmap.width, mBackgroundBitmap.height, Bitmap.Config.ARGB_8888
                )
            }
            // Measures the placeholder layouts once the text paints have their final typefaces.
            DyamicLayoutIntialization()
            // Places the complications using the new width and height.
            drawComplicationsBGView()

        }

        fun DyamicLayoutIntialization(){

            val bm = path
            val mDateTextPaint = mDateTextPaint
            val mMonthlayout = mMonthTextPaint
            val mTimeTextPaint = mTimeTextPaint
            val f=fontTimePath

            // This is the same fallback rule as digitalWatchFaceData: the bundled font and default
            // colour apply unless both a background and a font path exist.
            if(bm ==null || f ==null) {
                val font = ResourcesCompat.getFont(this@SoltaLor, R.font.skull_myttf)
                mTimeTextPaint.typeface = font
                mTimeTextPaint.color = Color.parseColor(default_time_color)
                mMonthTextPaint.typeface = font
                mMonthTextPaint.color =  Color.parseColor(default_time_color)

            } else {

                mDateTextPaint.color = Color.parseColor(mtimecolor)
                mMonthTextPaint.typeface = Typeface.createFromFile(f)
                mTimeTextPaint.typeface = Typeface.createFromFile(f)
                mMonthTextPaint.color = Color.parseColor(mtimecolor)

            }

            // Integer math: 454 × 160 / 1024 = 70, so the size is 70.0.
            mTimeTextPaint.textSize = (width * timeFontSize/1024).toFloat()
            mMonthTextPaint.textSize = (width * monthFontSize/1024).toFloat()

            // The boxes measured from "00:00", "00" and "May" have fixed sizes, and onDraw centres
            // the live text inside them. Their size tracks the font, not the digits shown.
            var dtLayout = DynamicLayout("00:00",mTimeTextPaint,mTimeTextPaint.measureText("00:00").toInt() , Layout.Alignment.ALIGN_NORMAL , 0.0f , 0.0f , false )
            dynamicLayout_bottom = dtLayout
            dynamic_bottom_width = dtLayout.width
            dynamic_bottom_height = dtLayout.height
            dtLayout = DynamicLayout("00",mTimeTextPaint,mTimeTextPaint.measureText("00").toInt() , Layout.Alignment.ALIGN_NORMAL , 0.0f , 0.0f , false )
            dynamicLayout_hour = dtLayout

            dynamic_hour_width = dtLayout.width
            dynamic_hour_height = dtLayout.height
            dtLayout = DynamicLayout("00",mTimeTextPaint,mTimeTextPaint.measureText("00").toInt() , Layout.Alignment.ALIGN_NORMAL , 0.0f , 0.0f , false )
            dynamicLayout_min = dtLayout

            dynamic_min_width = dtLayout.width
            dynamic_min_height = dtLayout.height
            var dLayout = DynamicLayout("00",mDateTextPaint,mDateTextPaint.measureText("00").toInt() , Layout.Alignment.ALIGN_NORMAL , 0.0f , 0.0f , false )
            dynamicLayout_date = dLayout

            var dynamic_date_width = dLayout.width
            var dynamic_date_height = dLayout.height
            dLayout =  DynamicLayout("May",mMonthlayout,mMonthlayout.measureText("May").toInt() , Layout.Alignment.ALIGN_NORMAL , 0.0f , 0.0f , false )
            dynamicLayout_month = dLayout
            var dynamic_month_width = dLayout.width
            var dynamic_month_height = dLayout.height

        }

        /**
         * These widths and heights are measured by DyamicLayoutIntialization. onDraw uses them as
         * the boxes it centres the live text in.
         */
        lateinit var dynamicLayout_bottom : DynamicLayout
        var dynamic_bottom_width = 0
        var dynamic_bottom_height = 0

        lateinit var dynamicLayout_hour : DynamicLayout
        var dynamic_hour_width = 0
        var dynamic_hour_height = 0

        lateinit var dynamicLayout_min : DynamicLayout
        var dynamic_min_width = 0
        var dynamic_min_height = 0

        lateinit var dynamicLayout_date: DynamicLayout
        lateinit var dynamicLayout_month : DynamicLayout


        fun scaleAnalogData(){
            mCenterX =  width / 2f
            mCenterY = height / 2f
            // The background is scaled to the screen width with its aspect ratio kept: 1024 × 1024
            // on a 454 px screen gives scale 0.443 and a 454 × 454 bitmap.
            scale =  width / mBackgroundBitmap.width.toFloat()
            mBackgroundBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap, (mBackgroundBitmap.width * scale).toInt(), (mBackgroundBitmap.height * scale).toInt(), true)

            // Hands are authored for a 1024 px face. Example: a 400 px tall hour hand on 454 px
            // becomes 177 px, and its 57 px offset becomes 57 × 177 / 400 = 25 px.
            var w = mHourBitmap.width * width / 1024
            var h = mHourBitmap.height * height / 1024
            var offSet = offSetHourHeight * h /mHourBitmap.height
            hourOffSet = offSet
            mHourBitmap = Bitmap.createScaledBitmap(mHourBitmap, w, h, true)

            w = mMinuteBitmap.width * width / 1024
            h = mMinuteBitmap.height * height / 1024
            offSet =  offSetMinuteHeight *h /mMinuteBitmap.height
            minuteOffSet = offSet
            mMinuteBitmap = Bitmap.createScaledBitmap(mMinuteBitmap, w, h, true)

            w = mSecondBitmap.width * width / 1024
            h = mSecondBitmap.height * height / 1024
            offSet =    offSetSecondHeight * h /mSecondBitmap.height
            secondOffSet = offSet
            mSecondBitmap = Bitmap.createScaledBitmap(mSecondBitmap, w, h, true)
        }

        fun scaleDigitalData(){
            mCenterX =  width / 2f
            mCenterY = height / 2f
            // The digital face scales only the background; the text is sized from width in
            // DyamicLayoutIntialization and onDraw.
            scale =  width / mBackgroundBitmap.width.toFloat()
            mBackgroundBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap, (mBackgroundBitmap.width * scale).toInt(), (mBackgroundBitmap.height * scale).toInt(), true)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)

            if (visible) {
                // The flag keeps the system receiver from being registered or unregistered twice.
                if (!mRegisteredTimeZoneReceiver) {
                    mRegisteredTimeZoneReceiver = true
                    val filter = IntentFilter(Intent.ACTION_TIMEZONE_CHANGED)
                    this@SoltaLor.registerReceiver(mTimeZoneReceiver, filter)
                }

                // Update time zone in case it changed while we weren't visible.
                mCalendar.timeZone = TimeZone.getDefault()
                invalidate()
            } else if (mRegisteredTimeZoneReceiver) {
                mRegisteredTimeZoneReceiver = false
                this@SoltaLor.unregisterReceiver(mTimeZoneReceiver)
            }

            // The update timer only runs while visible and in interactive mode.
            mUpdateTimeHandler.removeMessages(0)
            if (isVisible && !mAmbient) {
                mUpdateTimeHandler.sendEmptyMessage(0)
            }
        }

        override fun onAmbientModeChanged(inAmbientMode: Boolean) {
            super.onAmbientModeChanged(inAmbientMode)
            // Restarts or stops the tick to match the new mode, then redraws once in that mode.
            mAmbient = inAmbientMode
            mUpdateTimeHandler.removeMessages(0)
            if (isVisible && !mAmbient) {
                mUpdateTimeHandler.sendEmptyMessage(0)
            }
            invalidate()
        }

        override fun onComplicationDataUpdate(watchFaceComplicationId: Int, data: ComplicationData) {
            super.onComplicationDataUpdate(watchFaceComplicationId, data)
            // Keeps the data and hands it to the slot's drawable, which shows it on the next draw.
            mActiveComplicationDataSparseArray.put(watchFaceComplicationId, data)
            mComplicationDrawableSparseArray!!.get(watchFaceComplicationId).setComplicationData(data)
            invalidate()
        }

        // A tap within an area's mTAreaW/mTAreaH of its point opens the app of that corner's slot
        // (R.array.shortcut_apps: "package/activity" for slots 1 to 10), while the labels are shown.
        override fun onTapCommand(tapType: Int, x: Int, y: Int, eventTime: Long) {
            // Only plain taps count, and only while the shortcut labels are switched on.
            if (tapType != TAP_TYPE_TAP || !sharedPreferences!!.getBoolean("toggle_button_status", false)) return
            val s = SkullAppShortCut
            for ((area, slot) in listOf(s.mShortcutTLeft to s.topLeft, s.mShortcutTRight to s.topRight, s.mShortcutBLeft to s.bottomLeft, s.mShortcutBRight to s.bottomRight)) {
                // Each area is a square reaching mTAreaW and mTAreaH from its point. The loop does
                // not stop at the first match.
                if (slot > 0 && Math.abs(x - area.mPX) <= area.mTAreaW && Math.abs(y - area.mPY) <= area.mTAreaH) {
                    // Slot numbers start at 1, so slot 3 reads array index 2. Each entry must
                    // contain a "/".
                    val app = this@SoltaLor.resources.getStringArray(R.array.shortcut_apps)[slot - 1].split("/")
                    s.executeShortcut(app[0], app[1])
                }
            }
        }

        override fun onDraw(canvas: Canvas, bounds: Rect) {
            val now = System.currentTimeMillis()
            mCalendar.timeInMillis = now
            val watchFace = this@SoltaLor
            // While the splash runs, nothing else is drawn.
            if (watchFace.isInProcess) {
                canvas.drawColor(Color.BLACK)

                val today = SystemClock.uptimeMillis()
                if (watchFace.movieStart == 0L) {
                    watchFace.movieStart = today
                }
                val timeDelta = today - watchFace.movieStart

                val duration = watchFace.movie!!.duration()
                // The splash loops: 5200 ms elapsed with a 2000 ms animation shows frame 1200.
                val curTime = (timeDelta % duration).toInt()

                watchFace.movie?.setTime(curTime)

                canvas.save()
                // Separate x and y factors stretch the animation to fill the canvas even if its
                // aspect differs.
                val scaleX = canvas.width.toFloat() / watchFace.movie!!.width().toFloat()
                val scaleY = canvas.height.toFloat() / watchFace.movie!!.height().toFloat()

                canvas.scale(scaleX, scaleY)
                watchFace.movie!!.draw(canvas,0f,0f)
                canvas.restore()
                // Requests the next frame at once so the splash animates instead of waiting for
                // the one-second tick.
                invalidate()
            } else {
                if (mAmbient) {


                    if(!isDigital){
                        // The ambient background is rescaled to the canvas on every ambient draw.
                        mAmbientBackgroundBitmap_analog =Bitmap.createScaledBitmap(mAmbientBackgroundBitmap_analog, canvas.width, canvas.height, false);

                        canvas.drawBitmap(mAmbientBackgroundBitmap_analog, 0f, 0f, Paint());
                        // The hour angle moves half a degree per minute: 3:30 gives 30 / 2 + 3 ×
                        // 30 = 105°, and the minute angle is 30 × 6 = 180°.
                        val hrs = mCalendar.get(Calendar.MINUTE) /2f + mCalendar.get(Calendar.HOUR) *30
                        val min = mCalendar.get(Calendar.MINUTE) * 6f
                        canvas.save()
                        canvas.rotate(hrs, mCenterX, mCenterY)
                        // Each hand bitmap's top sits so that its offset pixels extend below the
                        // centre, making that spot the pivot.
                        canvas.drawBitmap(mAmbientHourBitmap, ((width/2) - mAmbientHourBitmap.width/2).toFloat(), ((height/2) - (mAmbientHourBitmap.height - hourAmbientOffSet)).toFloat(), mHourPaint)

                        // The rotations add up, so rotating by min - hrs leaves the canvas at the
                        // minute angle.
                        canvas.rotate(min - hrs, mCenterX, mCenterY)
                        canvas.drawBitmap(mAmbientMinuteBitmap, ((width/2) - mAmbientMinuteBitmap.width/2).toFloat(), ((height/2) - (mAmbientMinuteBitmap.height)).toFloat(), mMinutePaint)
                        canvas.restore()
                    }else{
                        mAmbientBackgroundBitmap =Bitmap.createScaledBitmap(mAmbientBackgroundBitmap, canvas.width, canvas.height, false);

                        canvas.drawBitmap(mAmbientBackgroundBitmap, 0f, 0f, Paint());
                        val dateText: String = SimpleDateFormat(if(!is24Hour)  "hh:mm" else "HH:mm" , Locale.getDefault()).format(mCalendar.getTime());
                        val rSticker = Rect(0, 0, canvas.width, canvas.height);

                        val textBounds = RectF(rSticker);
                        // The text is centred: a 200 px wide time on a 454 px canvas starts at x
                        // 127. The baseline is the box top minus ascent.
                        textBounds.right = mAmbientTimeTextPaint.measureText(dateText, 0, dateText.length);
                        textBounds.bottom = mAmbientTimeTextPaint.descent() - mAmbientTimeTextPaint.ascent();

                        textBounds.left += (rSticker.width() - textBounds.right) / 2.0f;
                        textBounds.top += (rSticker.height() - textBounds.bottom) / 2.0f;

                        canvas.drawText(dateText, textBounds.left, textBounds.top-mAmbientTimeTextPaint.ascent(), mAmbientTimeTextPaint);
                    }
                } else {
                    // The interactive background was scaled to the screen width, so it is drawn at
                    // the origin without further scaling.
                    canvas.drawBitmap(mBackgroundBitmap, 0f, 0f, mBackgroundPaint);
                }


                if(!mAmbient){
                    // Draw every complication in the array. Only draws complications that are active.
                    val shown = sharedPreferences!!.getBoolean("toggle_button_complication_status" , false)
                    // Complications and their background images appear only when this preference
                    // is on.
                    if(shown) {
                        for (pos in COMPLICATION_IDS) {
                            val comPDrawable = mComplicationDrawableSparseArray!!.get(pos)

                            // The bottom slot gets no background image; only its drawable is
                            // drawn.
                            if (pos == BOTTOM_COMPLICATION_ID) {
                                sharedPreferences!!.getInt("c_position", 3)
                            } else if (pos == LEFT_COMPLICATION_ID) {
                                val cDrawID = sharedPreferences!!.getInt("l_position", 1)
                                if (cDrawID > 0) {
                                    canvas.drawBitmap(
                                        mComplicationBitmap!!,
                                        rectLeft!!.left.toFloat(),
                                        rectLeft!!.top.toFloat(),
                                        null
                                    )
                                }
                            } else if (pos == RIGHT_COMPLICATION_ID) {
                                val cDrawID = sharedPreferences!!.getInt("r_position", 2)
                                if(cDrawID > 0) {
                                    canvas.drawBitmap(
                                        mComplicationBitmap!!,
                                        rectRight!!.left.toFloat(),
                                        rectRight!!.top.toFloat(),
                                        null
                                    )
                                }
                            }
                            // Drawables with empty bounds draw nothing.
                            comPDrawable.draw(canvas, now)
                        }
                    }

                    if(!isDigital){
                        // Fractional seconds make the second hand sweep smoothly: 12.5 s gives
                        // 75°.
                        val seconds = mCalendar.get(Calendar.SECOND) + mCalendar.get(Calendar.MILLISECOND) / 1000f
                        val secondsRotation = seconds * 6f
                        val minutesRotation = mCalendar.get(Calendar.MINUTE) * 6f
                        val hrs = mCalendar.get(Calendar.MINUTE) /2f + mCalendar.get(Calendar.HOUR) *30

                        canvas.save()
                        canvas.rotate(hrs, mCenterX, mCenterY)
                        canvas.drawBitmap(mHourBitmap, ((width/2) - mHourBitmap.width/2).toFloat(), ((height/2) - (mHourBitmap.height - hourOffSet)).toFloat(), mHourPaint)

                        canvas.rotate(minutesRotation - hrs, mCenterX, mCenterY)
                        canvas.drawBitmap(mMinuteBitmap, ((width/2) - mMinuteBitmap.width/2).toFloat(), ((height/2) - (mMinuteBitmap.height - minuteOffSet)).toFloat(), mMinutePaint)

                        if (!mAmbient) {
                            // The angle is relative to the minute rotation already applied, so the
                            // total is secondsRotation.
                            canvas.rotate(secondsRotation - minutesRotation, mCenterX, mCenterY)
                            canvas.drawBitmap(mSecondBitmap, ((width/2) - mSecondBitmap.width/2).toFloat(), ((height/2) - (mSecondBitmap.height - secondOffSet)).toFloat(), mSecondPaint)

                        }
                        canvas.restore()
                    }else{
                        // Screen positions: the local x/y use x1/y1 (time), x2/y2 use x2/y2
                        // (minutes), x1/y1 use x3/y3 (date) and x3/y3 use x4/y4 (month).
                        val x = canvas.width * watchFace.x1 / 1024f
                        val y = canvas.height * watchFace.y1 / 1024f
                        val x1 = canvas.width * watchFace.x3 / 1024f
                        val y1 = canvas.height * watchFace.y3 / 1024f
                        val x2 = canvas.width * watchFace.x2 / 1024f
                        val y2 = canvas.height * watchFace.y2 / 1024f
                        val x3 = canvas.width * watchFace.x4 / 1024f
                        val y3 = canvas.height * watchFace.y4 / 1024f
                        mTimeTextPaint.textSize =(canvas.width * timeFontSize/1024).toFloat()
                        mDateTextPaint.textSize = (dateFontSize * canvas.width/1024).toFloat()
                        mMonthTextPaint.textSize = (monthFontSize * canvas.width/1024).toFloat()
                        // isBottom chooses between the full time and the hour alone. is24Hour
                        // chooses between the 24-hour and 12-hour pattern.
                        val timeFormatFull = if(isBottom)  (if (!is24Hour) "hh:mm" else "HH:mm") else (if (!is24Hour) "hh" else "HH")
                        val dateFormat = SimpleDateFormat(timeFormatFull, Locale.getDefault())
                        val tTime = dateFormat.format(mCalendar.time)

                        if(isBottom) {
                            val rect = Paint()
                            rect.color =  Color.TRANSPARENT
                            // The box is anchored at the stored position with the size of the
                            // "00:00" placeholder. Only its centre is used.
                            val iRect = Rect(x.toInt(), y.toInt(), (x + dynamic_bottom_width).toInt(), (y + dynamic_bottom_height).toInt())
                            canvas.drawRect(iRect,rect)

                            val dtLayout = DynamicLayout(tTime, mTimeTextPaint,mTimeTextPaint.measureText(tTime).toInt() , Layout.Alignment.ALIGN_NORMAL , 0.0f , 0.0f , false )
                            dynamicLayout_bottom = dtLayout
                            // Centres the live text on the box: a box from 336 wide 100 has centre
                            // 386, so 80 px of text starts at 346.
                            val finalX =iRect.centerX()- dynamicLayout_bottom.width/2
                            canvas.save()
                            canvas.translate(finalX.toFloat(), y)
                            dynamicLayout_bottom.draw(canvas)
                            canvas.restore()



                        }else{
                            val rect = Paint()
                            rect.color =  Color.TRANSPARENT
                            val iRect = Rect(x.toInt(), y.toInt(), (x + dynamic_hour_width).toInt(), (y + dynamic_hour_height).toInt())
                            canvas.drawRect(iRect, rect)
                            val dtLayout = DynamicLayout(tTime, mTimeTextPaint,mTimeTextPaint.measureText(tTime).toInt() , Layout.Alignment.ALIGN_NORMAL , 0.0f , 0.0f , false )
                            dynamicLayout_hour = dtLayout

                            val finalX =iRect.centerX()- dynamicLayout_hour.width/2
                            canvas.save()
                            canvas.translate(finalX.toFloat(), y)
                            dynamicLayout_hour.draw(canvas)
                            canvas.restore()
                        }

                        // The minutes are drawn only when the time is split; they are centred in
                        // an "00"-sized box at x2/y2.
                        if(!isBottom) {
                            val timeMin = SimpleDateFormat("mm", Locale.getDefault())
                            val minTime = timeMin.format(mCalendar.time)
                            val rect = Paint()
                            rect.color = Color.TRANSPARENT
                            val iRect2 = Rect(x2.toInt(), y2.toInt(), (x2 + dynamic_min_width).toInt(), (y2 + dynamic_min_height).toInt())
                            canvas.drawRect(iRect2,rect)
                            val dtLayout2 = DynamicLayout(minTime, mTimeTextPaint,mTimeTextPaint.measureText(minTime).toInt() , Layout.Alignment.ALIGN_NORMAL , 0.0f , 0.0f , false )
                            dynamicLayout_min = dtLayout2
                            val finalX2 =iRect2.centerX()- dynamicLayout_min.width/2
                            canvas.save()
                            canvas.translate(finalX2.toFloat(), y2)
                            dynamicLayout_min.draw(canvas)
                            canvas.restore()

                        }
                        val timeFormat1 = SimpleDateFormat("dd", Locale.getDefault())
                        val tTime1 = timeFormat1.format(mCalendar.time)

                        // The date and month are drawn from their stored top-left points and are
                        // not centred.
                        val dtLayout3 = DynamicLayout(tTime1, mDateTextPaint,mDateTextPaint.measureText(tTime1).toInt() , Layout.Alignment.ALIGN_NORMAL , 0.0f , 0.0f , false )
                        dynamicLayout_date = dtLayout3

                        canvas.save()
                        canvas.translate(x1, y1)
                        dynamicLayout_date.draw(canvas)
                        canvas.restore()

                        val timeFormat2 = SimpleDateFormat("MMM", Locale.getDefault())
                        val tTime2 = timeFormat2.format(mCalendar.time)
                        val dtLayout4 = DynamicLayout(tTime2, mMonthTextPaint,mMonthTextPaint.measureText(tTime2).toInt() , Layout.Alignment.ALIGN_NORMAL , 0.0f , 0.0f , false )
                        dynamicLayout_month = dtLayout4


                        canvas.save()
                        canvas.translate(x3, y3)
                        dynamicLayout_month.draw(canvas)
                        canvas.restore()


                    }


                    val shortcutShown = sharedPreferences!!.getBoolean("toggle_button_status" , false)
                    // The labels are drawn over the face only when the shortcut preference is on.
                    // onTapCommand checks the same preference.
                    if(shortcutShown && !mAmbient) {
                        canvas.drawBitmap( mOverlayBitmap,  0f,0f, null)

                        val paint_st = shortcutPaint
                        val r =  canvas.width.toFloat()
                        val x0 =  canvas.width / 2f
                        val y0 =  canvas.height / 2f

                        // Round screens inset the label arcs; square screens push them out. With
                        // mScale 0.5 this gives insets of 26 and 14 px, or -5 and -10 px on a
                        // square screen.
                        var deficit = 32 * SkullAppShortCut.mScale + 10
                        var deficitn = 18 * SkullAppShortCut.mScale + 5
                        if(!SkullAppShortCut.mIsRound) {
                            deficit = -10 * SkullAppShortCut.mScale
                            deficitn = -20 * SkullAppShortCut.mScale
                        }
                        val stringPathLeft = Path()
                        // The top labels follow 30° arcs that start at 210° and 300°.
                        stringPathLeft.addArc(RectF(deficit, deficit, r - deficit, r - deficit),210.0f , 30.0f)
                        val stringPathRight = Path()
                        stringPathRight.addArc(RectF(deficit, deficit, r - deficit, r - deficit),300.0f , 30.0f)
                        val stringPathBottomLeft = Path()
                        // The bottom arcs sit in the upper part with negative sweeps. After the
                        // 180° turn about the centre below, they land in the lower corners.
                        stringPathBottomLeft.addArc(RectF(deficitn,deficitn, r-deficitn, r-deficitn), -30.0f , -30.0f)
                        val stringPathBottomRight = Path()
                        stringPathBottomRight.addArc(RectF(deficitn,deficitn, r-deficitn, r-deficitn), -120.0f , -30.0f)



                        if(SkullAppShortCut.topLeft > 0) {
                            val text = getShortCutType(SkullAppShortCut.topLeft)
                            canvas.drawTextOnPath(text , stringPathLeft,0f,0f, paint_st )
                        }

                        if(SkullAppShortCut.topRight > 0) {
                            val text = getShortCutType(SkullAppShortCut.topRight)
                            canvas.drawTextOnPath(text, stringPathRight,0f,0f, paint_st )
                        }

                        canvas.save()
                        canvas.rotate(180f, x0, y0)

                        if(SkullAppShortCut.bottomRight > 0) {
                            val text = getShortCutType(SkullAppShortCut.bottomRight)
                            canvas.drawTextOnPath(text, stringPathBottomRight,0f,0f, paint_st )
                        }

                        if(SkullAppShortCut.bottomLeft > 0) {
                            val text = getShortCutType(SkullAppShortCut.bottomLeft)
                            canvas.drawTextOnPath(text, stringPathBottomLeft,0f,0f, paint_st )
                        }
                        canvas.restore()
                    }
                }
            }
        }

        fun retrieveInitialComplicationsData(){
            val watchFace = this@SoltaLor
            // Requests provider info for all three slots and hands the results to
            // ComplicationsDataRetriever.
            watchFace.mProviderInfoRetriever!!.retrieveProviderInfo(
                ComplicationsDataRetriever(
                    this@SoltaLor,
                    this
                ),
                watchFace.mWatchFaceComponentName,
                *COMPLICATION_IDS
            )
        }

        // Formats the current date and reads the battery level; the results are not used.
        fun setTimeAndDate() {
            val currentTimeMillis = System.currentTimeMillis()
            val date = Date(currentTimeMillis)
            SimpleDateFormat("dd MMM yyyy").format(date)
            val batteryManager = this@SoltaLor.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString()
        }

        inner class EngineReceiver constructor(private val receiverName: Receiver) : BroadcastReceiver(){
            override fun onReceive(
                context: Context,
                intent: Intent?
            ) {
                // Both the system time-zone broadcast and BG_CHANGE refresh the calendar's zone
                // before redrawing.
                mCalendar.timeZone = TimeZone.getDefault()
                if (receiverName == Receiver.Animation) {
                    // Reads the newly stored face, shortcuts and complications and fits them to
                    // the surface, as onCreate, onSurfaceChanged and onApplyWindowInsets do.
                    path = null; hourPath = null; minutePath = null; secondPath = null; fontTimePath = null
                    // Resets to the bundled complication image, so a face whose stored list has no
                    // such file does not keep the previous one.
                    mComplicationBitmap = BitmapFactory.decodeResource(this@SoltaLor.resources, R.drawable.skull_complication)
                    isDigital = sharedPreferences!!.getBoolean("watch_type_digital",true)
                    // The loaders must run before scaling and layout, since scaling expects
                    // full-size bitmaps and the layouts need the new fonts.
                    if(!isDigital) analogWatchFaceData() else digitalWatchFaceData()
                    SkullAppShortCut.getCurrentValue()
                    if(!isDigital) scaleAnalogData() else scaleDigitalData()
                    DyamicLayoutIntialization()
                    mInsets?.let { onApplyWindowInsets(it) }
                    initializeComplications()
                }
                invalidate()
            }
        }


        fun drawGifFrame(canvas: Canvas, start: Long) {
            // Draws nothing without a splash movie or when its duration is 0. Otherwise it draws
            // the frame at (now - start) mod duration, fixed at (16, 24).
            val movie = movie ?: return
            var now = SystemClock.uptimeMillis()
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


    /**
     * Runs on the thread that creates the engine and calls back into that engine for each tick.
     */
    private class UpdateTimeHandler internal constructor(private val reference: Engine) : Handler() {
        override fun handleMessage(msg: Message) { //handle message on UI thread
            when (msg.what) {
                0 -> {
                    reference.invalidate()
                    // Keep ticking only while visible and in interactive mode.
                    if (reference.isVisible && !reference.mAmbient) {
                        val timeMs = System.currentTimeMillis()
                        // Aligns the next tick to the next whole second: at a time ending in 345
                        // ms, the delay is 655 ms.
                        val delayMs = MOVE_DELAY_MS_-timeMs%MOVE_DELAY_MS_
                        sendEmptyMessageDelayed(0, delayMs)
                    }
                }
            }
        }
    }


}
