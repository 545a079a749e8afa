/*
 * Draws a square watch-face preview: a background bitmap scaled to 90% of the view's smaller side
 * and centred, with either three rotated hand bitmaps (analog mode) or time, date and month text
 * (digital mode), plus two complication icons near the bottom corners and optional curved shortcut
 * labels. onSizeChanged sets the size factor, scale, default background, overlay and complication
 * rects. configure (analog) or configureFromResource (digital) then load assets and map their
 * positions and sizes from a 1024-unit design square onto the scaled bitmap. onDraw reads the time
 * from a new Calendar on each call and paints everything relative to the offsets those methods
 * computed. The setters either change a flag alone or change it and call invalidate.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.customviews

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R

/**
 * Everything is drawn in the coordinate space of scaledBitmap, shifted by offsetX/offsetY so the
 * square face sits centred in the view. scaledBitmap must be set by onSizeChanged, configure or
 * configureFromResource before the first onDraw, which dereferences it with !!.
 */
class SkullWatchView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * Side of each complication rect in pixels. applyComplicationStyle replaces it with the scaled
     * background width divided by 5.5, e.g. 65 for a 360-pixel face.
     */
    var drawableWidth: Int = 50
    var drawableHeight: Int = 50
    /**
     * Hand bitmaps are loaded and rescaled by configure; onDraw's analog branch needs all three to
     * be non-null.
     */
    var mMinuteBitmap: Bitmap? = null
    var mHourBitmap: Bitmap? = null
    /**
     * Fraction of the view's smaller side used for the face: a 400x400 view gives widthsizefactor
     * 360.
     */
    private val widthRatio = .9f
    var mSecondBitmap: Bitmap? = null

    // hour (or bottom time), minute, date and month positions
    var x1 = 0f
    var x2 = 0f
    var x3 = 0f
    var x4 = 0f

    var y1 = 0f
    var y2 = 0f
    var y3 = 0f
    var y4 = 0f
    /**
     * Base text size in dp for paint; shortCutPaint uses fontSize / 6.1, about 7 dp for the
     * default 43.
     */
    var fontSize: Int = 43
    private val paint: Paint = Paint()
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private val dateCalendar = Calendar.getInstance()
    var typeface: Typeface? = null;
    var topShortcutLeft: String = "ALARM"
    var topShortcutRight: String = "CALENDER"
    var bottomShortcutLeft: String = "FLASH"
    var bottomShortcutRight: String = "FIND.PHONE"
    /**
     * widthsizefactor / 600, so the shortcut arc insets (32 and 18) grow with the face; 0.6 for a
     * 360-pixel face.
     */
    private var scale: Float = 0f
    /**
     * Side in pixels of scaledBitmap. It stays 0 until onSizeChanged, and while it is 0 configure
     * and configureFromResource use the loaded background at its own size.
     */
    var widthsizefactor: Int = 0
    var shortCutPaint: TextPaint = TextPaint()
    private var shortCutVisible: Boolean = false
    private var complicationVisible: Boolean = true
    private var isAnalog: Boolean = false
    /**
     * Distance in pixels of the rescaled hand bitmap by which each hand's bottom edge reaches past
     * the rotation centre; set by configure.
     */
    private var hourShift: Int = 0
    private var minuteShift: Int = 0
    private var secondShift: Int = 0
    /**
     * Top-left of scaledBitmap inside the view, which is half the leftover space on each axis.
     */
    private var offsetX: Int = 0
    private var offsetY: Int = 0
    /**
     * Digital mode only: true draws one combined hours:minutes text at x1,y1; false draws hours at
     * x1,y1 and minutes at x2,y2.
     */
    private var bottom: Boolean = false
    /**
     * Shortcut overlay scaled to scaledBitmap's size in onSizeChanged; it is drawn whenever
     * shortcuts are shown, so onSizeChanged must have run first.
     */
    lateinit var overlay: Bitmap
    var timeTextSize: Int = 240;
    var dateTextSize: Int = 70;
    var batteryTextSize: Int = 60;
    /**
     * Complication y in face pixels, scaled from the comY1 design value by configureFromResource.
     */
    var com_y1 = 200f
    private var is24Hour = true;
    var isleft = true;
    var context1: Context? = null;
    var color: Int = Color.parseColor("#892d39");
    /**
     * Box sizes measured from placeholder text in configureFromResource ("00:00", "00", "May").
     * onDraw centres the real text on the bottom, hour and minute boxes, so the text's x position
     * does not jump as digit widths change.
     */
    var dynamic_hour_width: Int = 0;
    var dynamic_hour_height: Int = 0;
    var dynamic_min_width: Int = 0;
    var dynamic_min_height: Int = 0;
    var dynamic_bottom_height: Int = 0;
    var dynamic_bottom_width: Int = 0;
    var dynamic_date_width: Int = 0;
    var dynamic_date_height: Int = 0;
    var dynamic_month_width: Int = 0;
    var dynamic_month_height: Int = 0;
    /**
     * When true, onDraw skips complications and shortcuts and draws the ring bitmap on top;
     * configure and configureFromResource both reset it to false.
     */
    private var fromWallpaper = false

    /**
     * Complication frames. A complication id of ZERO selects the built-in digital_comp drawable;
     * any other id selects the asset named by the complication string.
     */
    var leftComplicationDrawable: Drawable? = null
    var rightComplicationDrawable: Drawable? = null
    var centerComplicationDrawable: Drawable? = null

    //value drawable

    var leftValueDrawable: Drawable? = null
    var rightValueDrawable: Drawable? = null
    var centerValueDrawable: Drawable? = null

    /**
     * Bottom-left and bottom-right complication bounds, in face pixels.
     */
    private var rightRect: Rect? = null
    private var leftRect: Rect? = null
    /**
     * Background resized to a widthsizefactor square; every draw position is relative to its
     * top-left.
     */
    private var scaledBitmap: Bitmap? = null
    private var backgroundBitmap: Bitmap? = null
    /**
     * onDraw rebuilds these with the current text. The instances built in configureFromResource
     * only supply the stored placeholder sizes.
     */
    lateinit var dynamicLayout_bottom: DynamicLayout
    lateinit var dynamicLayout_hour: DynamicLayout
    lateinit var dynamicLayout_min: DynamicLayout
    lateinit var dynamicLayout_date: DynamicLayout
    var timePaint = TextPaint()
    lateinit var dynamicLayout_month: DynamicLayout
    var datePaint = TextPaint()
    var monthPaint = TextPaint()
    /**
     * A new instance replaces this at the start of each onDraw, so the hands and text show the
     * time of that frame.
     */
    lateinit var mCalendar: Calendar

    companion object {
        const val ZERO = 0

        /**
         * Decodes an asset into a Bitmap, returning null if the asset can't be opened. A null name
         * throws a NullPointerException from !!, which the IOException catch does not handle. use
         * closes the stream after decoding.
         */
        fun loadBitmap(context: Context, mImageName: String?): Bitmap? {
            var b: Bitmap? = null
            Log.d("LoadingImage", " image name::" + mImageName)
            try {
                val `is` = context.assets.open(mImageName!!)
                b = `is`.use { BitmapFactory.decodeStream(it) }
            } catch (ex: IOException) {
                Log.d("LoadingImage", "Error reading the image")
            }
            return b
        }


        /**
         * Builds a Drawable from an asset and marks the decoded image as density 240, which
         * Android uses when scaling it against the screen density. Returns null when the asset
         * can't be opened; configureFromResource casts the result to BitmapDrawable for the
         * background.
         */
        fun loadDrawable(context: Context, mImageName: String?): Drawable? {
            var drawable: Drawable?
            try {
                val `is` = context.assets.open(mImageName!!)
                val options = BitmapFactory.Options()
                options.inDensity = 240
                drawable = `is`.use {
                    Drawable.createFromResourceStream(context.resources, null, it, null, options)
                }
            } catch (ex: IOException) {
                Log.d("DigitalClockView", "Error reading the image")
                drawable = null
            }
            return drawable
        }
    }

    /**
     * Places both complications at the bottom corners of the face and loads their tinted icons.
     * The two Int parameters are drawable resource ids passed to getDrawable, and text_color must
     * be a string Color.parseColor accepts. It does nothing unless scaledBitmap and
     * leftComplicationDrawable are set, but it also dereferences rightComplicationDrawable, so the
     * right frame must be set too. Example at density 2 on a 360-pixel face: size 65, margins 60
     * and 66, leftRect (66,235,131,300), rightRect (229,235,294,300).
     */
    private fun applyComplicationStyle(
        leftComplicationColor: Int,
        rightComplicationColor: Int,
        text_color: String
    ) {
        if (scaledBitmap != null && leftComplicationDrawable != null) {
            drawableWidth = (scaledBitmap!!.width / 5.5).roundToInt()
            drawableHeight = (scaledBitmap!!.width / 5.5).toInt()
            val marginBottom30dp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                30f,
                resources.displayMetrics
            ).toInt()
            val marginLeft33dp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                33f,
                resources.displayMetrics
            ).toInt()

            // The bottom edge is the height minus the 30dp margin; the top is drawableHeight above
            // it. The right rect mirrors this from the right edge.
            leftRect = Rect(
                marginLeft33dp,
                scaledBitmap!!.height - drawableHeight - marginBottom30dp,
                marginLeft33dp + drawableWidth,
                scaledBitmap!!.height - drawableHeight - marginBottom30dp + drawableHeight
            )

            rightRect = Rect(
                scaledBitmap!!.width - marginLeft33dp - drawableWidth,
                scaledBitmap!!.height - drawableHeight - marginBottom30dp,
                scaledBitmap!!.width - marginLeft33dp - drawableWidth + drawableWidth,
                scaledBitmap!!.height - drawableHeight - marginBottom30dp + drawableHeight
            )

            // Loaded again on each call, so every call creates a fresh icon with its own colour
            // filter.
            leftValueDrawable = resources.getDrawable(leftComplicationColor)
            leftValueDrawable!!.setColorFilter(Color.parseColor(text_color), PorterDuff.Mode.SRC_IN)
            leftComplicationDrawable!!.setBounds(leftRect!!)
            leftValueDrawable!!.setBounds(leftRect!!)




            rightValueDrawable = resources.getDrawable(rightComplicationColor)
            rightValueDrawable!!.setColorFilter(
                Color.parseColor(text_color),
                PorterDuff.Mode.SRC_IN
            )
            rightComplicationDrawable!!.setBounds(rightRect!!)
            rightValueDrawable!!.setBounds(rightRect!!)
        } else
            Log.d("DigitalClockView", " drawble is null")
    }

    init {

        context1 = context

        // Default face typeface, which onSizeChanged hands to paint. configureFromResource sets
        // timePaint, datePaint and monthPaint from an asset font instead.
        typeface = ResourcesCompat.getFont(context, R.font.wolf_myttf)

        val valueAnimator = ValueAnimator.ofFloat(360f, 0f)
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.repeatMode = ValueAnimator.RESTART
        valueAnimator.addUpdateListener { _ ->
        }
        valueAnimator.start()
    }


    /**
     * Recomputes all size-dependent state whenever the view is laid out. It reloads the default bg
     * drawable as the background, so a background set by an earlier configure call is replaced. It
     * then reruns applyComplicationStyle with the battery and steps icons in white. Example: a
     * 400x300 view gives minSize 300, widthsizefactor 270, scale 0.45, offsetX 65, offsetY 15.
     */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        Log.d("DigitalClock", " size is change::")
        viewWidth = width
        viewHeight = height
        Log.d("DigitalClock", " width::$width")
        Log.d("DigitalClock", " height::$viewHeight")
        // Until layout reports a width, 320 is used as the side.
        val minSize = if (viewWidth > 0) min(viewWidth, viewHeight).toFloat() else 320f
        widthsizefactor = (minSize * widthRatio).toInt()
        scale = widthsizefactor / 600f
        dateCalendar.time
        Log.d("DigitalClock", " config::")

        backgroundBitmap =
            (ResourcesCompat.getDrawable(resources, R.drawable.bg, null) as BitmapDrawable).bitmap



        shortCutPaint = TextPaint()
        shortCutPaint.color = Color.WHITE

        // Shortcut labels are fontSize / 6.1 dp, truncated to whole pixels.
        shortCutPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            fontSize / 6.1f,
            resources.displayMetrics
        )
            .toInt().toFloat()
        val font = ResourcesCompat.getFont(context1!!, R.font.shortcut_font)
        shortCutPaint.typeface = font
        mCalendar =
            Calendar.getInstance() // creates calendar
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = 0x75000000
        paint.strokeWidth = 5.toFloat()
        paint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fontSize.toFloat(), resources.displayMetrics).toInt()
                .toFloat()
        paint.typeface = typeface
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        // Scaled with filtering here; configure and configureFromResource rescale their own
        // backgrounds without filtering.
        scaledBitmap =
            Bitmap.createScaledBitmap(
                backgroundBitmap!!,
                widthsizefactor,
                widthsizefactor,
                true
            )
        val overlayBitmap = (resources.getDrawable(R.drawable.shortvut_overlay) as BitmapDrawable).getBitmap()
        overlay = Bitmap.createScaledBitmap(overlayBitmap, scaledBitmap!!.width, scaledBitmap!!.height, true)
        // Offsets are recomputed from the new scaledBitmap so the face stays centred.
        offsetX = ((viewWidth - scaledBitmap!!.width) / 2f).toInt()
        offsetY = ((viewHeight - scaledBitmap!!.height) / 2f).toInt()
        // Resource ids for the value icons. This replaces icons chosen by an earlier configure
        // call, but only when a left frame already exists.
        applyComplicationStyle(
            R.drawable.battery,
            R.drawable.com_steps,
            "#ffffff"
        )
    }

    /**
     * Reads sizes from an underscore-separated string in the order battery, time, date. For
     * example, "60_240_70" sets batteryTextSize 60, timeTextSize 240 and dateTextSize 70. Trailing
     * empty pieces are dropped first, so "60_240_70_" parses the same. The string needs at least
     * three pieces, each an Int string.
     */
    fun setTextData(sizeText: String) {
        val array = sizeText.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (array.isNotEmpty()) {
            batteryTextSize = array[0].toInt()
            timeTextSize = array[1].toInt()
            dateTextSize = array[2].toInt()
        }
        invalidate()
    }

    /**
     * Sets the flag and schedules a redraw; setComplicationVisible further down changes the same
     * flag without redrawing.
     */
    fun setComplicationVisibleAndRedraw(isComplicationVisible: Boolean) {
        complicationVisible = isComplicationVisible
        invalidate()
    }

    fun setShortCutVisibleAndRedraw(isShortCutVisible: Boolean) {
        shortCutVisible = isShortCutVisible
        invalidate()
    }

    /**
     * Switches to analog mode. It loads the frames, the background and three hand assets, and
     * rescales each hand by the face width over 1024, so hands drawn for a 1024-pixel face keep
     * their proportions. The offsets are in pixels of the original hand bitmaps and are converted
     * to the scaled height. Example on a 360-pixel face: a 100x400 hour hand becomes 35x140, and
     * hourOffset 60 gives hourShift 60*140/400 = 21. All three hand assets must decode, since
     * their bitmaps are dereferenced with !!.
     */
    fun configure(
        bg: String,
        hour: String,
        minute: String,
        second: String,
        complication: String,
        hourOffset: Int,
        minuteOffset: Int,
        secondOffset: Int,
        leftComplication: Int,
        rightComplication: Int,
        centerComplication: Int,
        leftComplicationColor: Int,
        rightComplicationColor: Int,
        scale_factor: Int,
        color: String
    ) {
        // Setting this to false here means the applyComplicationStyle check below always passes
        // and onDraw shows complications.
        fromWallpaper = false
        // When their ids are non-zero, all three frames load the same complication asset.
        leftComplicationDrawable =
            if (leftComplication == ZERO) {
                resources.getDrawable(R.drawable.digital_comp)
            } else {
                loadDrawable(context, complication)
            }
        rightComplicationDrawable =
            if (rightComplication == ZERO) {
                resources.getDrawable(R.drawable.digital_comp)
            } else {
                loadDrawable(context, complication)
            }
        centerComplicationDrawable =
            if (centerComplication == ZERO) {
                resources.getDrawable(R.drawable.digital_comp)
            } else {
                loadDrawable(context, complication)
            }
        isAnalog = true
        Log.e("DEVICE_WATCHFACE", "1111: $bg")
        // A missing background asset leaves null here, and the !! below then throws.
        backgroundBitmap = loadBitmap(context, bg)
        // Scaled without filtering. While widthsizefactor is still 0, the asset is used at its own
        // size.
        scaledBitmap = if (widthsizefactor != ZERO) {
            Bitmap.createScaledBitmap(
                backgroundBitmap!!,
                widthsizefactor,
                widthsizefactor,
                false
            )
        } else {
            backgroundBitmap
        }
        offsetX = (viewWidth - scaledBitmap!!.width) / 2
        offsetY = (viewHeight - scaledBitmap!!.height) / 2
        val hourFile = loadBitmap(context, hour)
        mHourBitmap = hourFile
        Log.e("mHourBitmap", "setAnalogPreview: $hourFile")
        mMinuteBitmap = loadBitmap(context, minute)
        mSecondBitmap = loadBitmap(context, second)
        val width = scaledBitmap!!.width
        val height = scaledBitmap!!.height
        val hourWidth = mHourBitmap!!.width * width / 1024
        val hourHeight = mHourBitmap!!.height * height / 1024
        // Integer arithmetic. The shift is computed before the bitmap is replaced, so it divides
        // by the original height.
        hourShift = hourOffset * hourHeight / mHourBitmap!!.height
        mHourBitmap = Bitmap.createScaledBitmap(
            mHourBitmap!!,
            hourWidth,
            hourHeight,
            true
        )
        val minuteWidth = mMinuteBitmap!!.width * width / 1024
        val minuteHeight = mMinuteBitmap!!.height * height / 1024
        minuteShift = minuteOffset * minuteHeight / mMinuteBitmap!!.height
        mMinuteBitmap = Bitmap.createScaledBitmap(
            mMinuteBitmap!!,
            minuteWidth,
            minuteHeight,
            true
        )
        val secondWidth = mSecondBitmap!!.width * width / 1024
        val secondHeight = mSecondBitmap!!.height * height / 1024
        secondShift = secondOffset * secondHeight / mSecondBitmap!!.height
        mSecondBitmap = Bitmap.createScaledBitmap(
            mSecondBitmap!!,
            secondWidth,
            secondHeight,
            true
        )
        if (!fromWallpaper) {
            applyComplicationStyle(
                leftComplicationColor,
                rightComplicationColor,
                color
            )
        }
        invalidate()
    }

    /**
     * Replaces the left or the right frame, then reapplies complication bounds and tints.
     * sourceLeft and sourceRight are drawable resource ids for both value icons, so both icons are
     * reloaded even when only one side changes.
     */
    fun setSideComplicationDrawable(
        left: Boolean,
        sourceLeft: Int,
        sourceRight: Int,
        sourceCenter: Int,
        complicationId: Int,
        color: String,
        complication: String
    ) {
        if (left) {
            leftComplicationDrawable =
                if (complicationId == ZERO) {
                    resources.getDrawable(R.drawable.digital_comp)
                } else {
                    loadDrawable(context, complication)
                }
        } else {
            rightComplicationDrawable =
                if (complicationId == ZERO) {
                    resources.getDrawable(R.drawable.digital_comp)
                } else {
                    loadDrawable(context, complication)
                }
        }
        applyComplicationStyle(
            sourceLeft,
            sourceRight,
            color
        )
        invalidate()
    }

    /**
     * Switches to digital mode. It loads the background (falling back to bg) and maps the hour,
     * minute, date, month and complication positions and text sizes from a 1024-unit design onto
     * the scaled face. It then loads the asset font, measures placeholder layouts for centring,
     * and sets up the frames and tinted icons. Example on a 360-pixel face: hourX 512 becomes x1 =
     * 180, and digitalSizeEnabled 240 gives a time text size of 84 after integer division.
     * textColor must be a colour string Color.parseColor accepts.
     */
    fun configureFromResource(
        resource: String,
        font: String,
        comY1: Float,
        complication: String,
        hourX: Float,
        hourY: Float,
        minuteX: Float,
        minuteY: Float,
        dateX: Float,
        dateY: Float,
        monthX: Float,
        monthY: Float,
        digitalSizeEnabled: Int,
        dateSizeEnabled: Int,
        monthSizeEnabled: Int,
        leftColor: Int,
        rightColor: Int,
        centerColor: Int,
        leftComplication: Int,
        rightComplication: Int,
        centerComplication: Int,
        textColor: String,
        mshadowcolor: String,
        forBottom: Boolean,
        is24Hour: Boolean,
        isLeft: Boolean

    ) {
        isAnalog = false
        isleft = isLeft
        fromWallpaper = false
        bottom = forBottom
        this.is24Hour = is24Hour
        // The ?. yields null when loadDrawable returns null, so the fallback below runs.
        backgroundBitmap =
            (loadDrawable(context, resource) as BitmapDrawable?)?.bitmap
        Log.e("DEVICE_WATCHFACE", "11: $resource")
        if (backgroundBitmap == null) {
            backgroundBitmap =
                (resources.getDrawable(R.drawable.bg) as BitmapDrawable).bitmap
        }
        scaledBitmap = if (widthsizefactor != ZERO) {
            Bitmap.createScaledBitmap(
                backgroundBitmap!!,
                widthsizefactor,
                widthsizefactor,
                false
            )
        } else {
            backgroundBitmap
        }
        offsetX = (viewWidth - scaledBitmap!!.width) / 2
        offsetY = (viewHeight - scaledBitmap!!.height) / 2
        val width = scaledBitmap!!.width
        val height = scaledBitmap!!.height
        Log.e("app", " width1::$width")
        Log.e("app", "  view y1::$hourY")
        this.com_y1 = height * comY1 / 1024f

        // Design coordinates give the top-left corner of each text box in a 1024-unit square.
        this.x1 = width * hourX / 1024f
        this.y1 = height * hourY / 1024f

        this.x3 = width * dateX / 1024f
        this.y3 = height * dateY / 1024f

        this.x2 = width * minuteX / 1024f
        this.y2 = height * minuteY / 1024f

        this.x4 = width * monthX / 1024f
        this.y4 = height * monthY / 1024f
        Log.e("app", "  after scale y1::$textColor")
        setTypeFace(font)
        timePaint.color = Color.parseColor(textColor)
        datePaint.color = Color.parseColor(textColor)
        monthPaint.color = Color.parseColor(textColor)
        // Integer division happens before conversion, so text sizes are whole pixels.
        timePaint.textSize = (digitalSizeEnabled * width / 1024).toFloat()
        datePaint.textSize = (dateSizeEnabled * width / 1024).toFloat()
        monthPaint.textSize = (width * monthSizeEnabled / 1024).toFloat()
        // Placeholder layouts fix the box size of each field: "00:00" for the combined time, "00"
        // for hour, minute and date, and "May" for the month. onDraw uses the bottom, hour and
        // minute sizes to centre text.
        dynamicLayout_bottom =
            DynamicLayout(
                "00:00",
                timePaint,
                timePaint.measureText("00:00").toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                0F,
                0f,
                false
            )
        dynamic_bottom_width = dynamicLayout_bottom.width
        dynamic_bottom_height = dynamicLayout_bottom.height
        dynamicLayout_hour =
            DynamicLayout(
                "00",
                timePaint,
                timePaint.measureText("00").toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                0F,
                0f,
                false
            )
        dynamic_hour_width = dynamicLayout_hour.width
        dynamic_hour_height = dynamicLayout_hour.height
        dynamicLayout_min =
            DynamicLayout(
                "00",
                timePaint,
                timePaint.measureText("00").toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                0F,
                0f,
                false
            )
        dynamic_min_width = dynamicLayout_min.width
        dynamic_min_height = dynamicLayout_min.height
        dynamicLayout_date =
            DynamicLayout(
                "00",
                datePaint,
                datePaint.measureText("00").toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                0F,
                0f,
                false
            )
        dynamic_date_width = dynamicLayout_date.width
        dynamic_date_height = dynamicLayout_date.height
        dynamicLayout_month =
            DynamicLayout(
                "May",
                monthPaint,
                monthPaint.measureText("May").toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                0F,
                0f,
                false
            )
        dynamic_month_width = dynamicLayout_month.width
        dynamic_month_height = dynamicLayout_month.height
        // Frame selection is the same as in configure: ZERO gives digital_comp, and any other id
        // loads the complication asset.
        leftComplicationDrawable =
            if (leftComplication == ZERO) {
                resources.getDrawable(R.drawable.digital_comp)
            } else {
                loadDrawable(context, complication)
            }
        rightComplicationDrawable =
            if (rightComplication == ZERO) {
                resources.getDrawable(R.drawable.digital_comp)
            } else {
                loadDrawable(context, complication)
            }
        centerComplicationDrawable =
            if (centerComplication == ZERO) {
                resources.getDrawable(R.drawable.digital_comp)
            } else {
                loadDrawable(context, complication)
            }
        // fromWallpaper was set false above, so this always runs.
        if (!fromWallpaper) {
            applyComplicationStyle(
                leftColor,
                rightColor,
                textColor
            )
        }
        invalidate()
    }

    /**
     * Paints one frame: background, complications, then either the three hands or the digital
     * texts, then the wallpaper ring or the shortcut labels. Nothing here schedules the next
     * frame, so the clock only advances when a redraw is triggered elsewhere.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        Log.d("DigitalClock", " onDraw$canvas")
        canvas.drawColor(0)
        // All drawing that follows uses face coordinates, with (0,0) at scaledBitmap's top-left.
        canvas.translate(offsetX.toFloat(), offsetY.toFloat())
        mCalendar = Calendar.getInstance()
        canvas.drawBitmap(scaledBitmap!!, 0f, 0f, null)
        // Only leftComplicationDrawable is checked, so the right frame and both value icons must
        // also have been set by applyComplicationStyle.
        if (!fromWallpaper && complicationVisible && leftComplicationDrawable != null) {
            leftComplicationDrawable!!.draw(canvas)
            leftValueDrawable!!.draw(canvas)

            rightComplicationDrawable!!.draw(canvas)
            rightValueDrawable!!.draw(canvas)
        }

        if (isAnalog) {
            // Seconds include milliseconds, so the second hand moves smoothly between whole
            // seconds.
            val second: Float = mCalendar.get(Calendar.SECOND) + mCalendar.get(Calendar.MILLISECOND) / 1000f

            // Angles are in degrees clockwise from 12: 6 per second or minute, and 30 per hour
            // plus half a degree per minute. At 3:30:12.5 this gives hAngle 105, mAngle 180 and
            // sAngle 75. Calendar.HOUR runs from 0 to 11, so noon and midnight give 0, and the
            // minute hand moves in whole-minute steps.
            val sAngle = 6 * second
            val mAngle = 6 * mCalendar.get(Calendar.MINUTE)
            val hAngle = mCalendar.get(Calendar.HOUR) * 30 + mCalendar.get(Calendar.MINUTE) / 2f
            canvas.save()


            // Rotates about the face centre. The hand's top sits (height - hourShift) above the
            // centre, so its bottom reaches hourShift pixels below it and the hand pivots at that
            // point.
            canvas.rotate(
                hAngle,
                (scaledBitmap!!.width / 2).toFloat(),
                (scaledBitmap!!.height / 2).toFloat()
            )
            Log.e("mHourBitmap", "draw: $mHourBitmap")
            canvas.drawBitmap(
                mHourBitmap!!,
                (scaledBitmap!!.width / 2 - mHourBitmap!!.width / 2).toFloat(),
                (scaledBitmap!!.height / 2 - (mHourBitmap!!.height - hourShift)).toFloat(),
                Paint()
            )

            // Rotations accumulate on the canvas, so rotating by the difference leaves the net
            // angle at mAngle; the same holds for the second hand below.
            canvas.rotate(
                mAngle - hAngle,
                (scaledBitmap!!.width / 2).toFloat(),
                (scaledBitmap!!.height / 2).toFloat()
            )
            canvas.drawBitmap(
                mMinuteBitmap!!,
                (scaledBitmap!!.width / 2 - mMinuteBitmap!!.width / 2).toFloat(),
                (scaledBitmap!!.height / 2 - (mMinuteBitmap!!.height - minuteShift)).toFloat(),
                Paint()
            )

            canvas.rotate(
                sAngle - mAngle,
                (scaledBitmap!!.width / 2).toFloat(),
                (scaledBitmap!!.height / 2).toFloat()
            )

            canvas.drawBitmap(
                mSecondBitmap!!,
                (scaledBitmap!!.width / 2 - mSecondBitmap!!.width / 2).toFloat(),
                (scaledBitmap!!.height / 2 - (mSecondBitmap!!.height - secondShift)).toFloat(),
                Paint()
            )
        } else {
            var simpleDateFormat: SimpleDateFormat

            // hh gives 12-hour values 01 to 12; HH gives 00 to 23.
            if (bottom) {
                if (!is24Hour) {
                    simpleDateFormat = SimpleDateFormat("hh:mm", Locale.getDefault())
                } else {
                    simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                }
                val time = mCalendar.time
                val timeText = simpleDateFormat.format(time)
                val crop_paint = Paint()
                crop_paint.color = Color.TRANSPARENT
                val rect1 =
                    Rect(
                        x1.toInt(),
                        y1.toInt(),
                        (x1 + dynamic_bottom_width).toInt(),
                        (y1 + dynamic_bottom_height).toInt()
                    )
                Log.e(
                    "drawDigitalWatchFace",
                    "drawDigitalWatchFace: ${dynamic_bottom_width}____$dynamic_bottom_height"
                )
                canvas.drawRect(rect1, crop_paint)

                dynamicLayout_bottom =
                    DynamicLayout(
                        timeText,
                        timePaint,
                        timePaint.measureText(timeText).toInt(),
                        Layout.Alignment.ALIGN_NORMAL,
                        0F,
                        0f,
                        false
                    )
                // Centres the real text on the placeholder box. With x1 100 and a box 200 wide,
                // centerX is 200, so a 180-pixel-wide time text starts at 110.
                var tx1 = rect1.centerX() - dynamicLayout_bottom.width / 2
                Log.e(
                    "drawDigitalWatchFace",
                    "rect.centerX(): " + rect1.centerX() + "____" + dynamicLayout_bottom.width
                )
                canvas.save()
                canvas.translate(tx1.toFloat(), y1)

                dynamicLayout_bottom.draw(canvas)
                canvas.restore()
            } else {
                if (!is24Hour) {
                    simpleDateFormat = SimpleDateFormat("hh", Locale.getDefault())
                } else {
                    simpleDateFormat = SimpleDateFormat("HH", Locale.getDefault())
                }
                var time = mCalendar.time
                var timeHour: String = simpleDateFormat.format(time)
                val crop_paint = Paint()
                crop_paint.color = Color.TRANSPARENT
                val rect1 =
                    Rect(
                        x1.toInt(),
                        y1.toInt(),
                        (x1 + dynamic_hour_width).toInt(),
                        (y1 + dynamic_hour_height).toInt()
                    )
                canvas.drawRect(rect1, crop_paint)
                dynamicLayout_hour =
                    DynamicLayout(
                        timeHour,
                        timePaint,
                        timePaint.measureText(timeHour).toInt(),
                        Layout.Alignment.ALIGN_NORMAL,
                        0F,
                        0f,
                        false
                    )
                // Same centring for hours: with x1 40 and an 80-wide box, a 70-wide "17" starts at
                // 45.
                var tx1 = rect1.centerX() - dynamicLayout_hour.width / 2
                Log.e(
                    "drawDigitalWatchFace",
                    "rect.centerX(): " + rect1.centerX() + "____" + dynamicLayout_hour.width
                )
                canvas.save()
                canvas.translate(tx1.toFloat(), y1)

                dynamicLayout_hour.draw(canvas)
                canvas.restore()
            }

            // Minutes get their own box at x2,y2 only in split mode; in bottom mode the combined
            // text already includes them.
            if (!bottom) {
                var minSimpleDateFormat = SimpleDateFormat("mm", Locale.getDefault())
                var minTime = mCalendar.time
                var timeMin: String = minSimpleDateFormat.format(minTime)
                val crop_paint = Paint()
                crop_paint.color = Color.TRANSPARENT
                val rect1 =
                    Rect(
                        x2.toInt(),
                        y2.toInt(),
                        (x2 + dynamic_min_width).toInt(),
                        (y2 + dynamic_min_height).toInt()
                    )
                canvas.drawRect(rect1, crop_paint)
                dynamicLayout_min =
                    DynamicLayout(
                        timeMin,
                        timePaint,
                        timePaint.measureText(timeMin).toInt(),
                        Layout.Alignment.ALIGN_NORMAL,
                        0F,
                        0f,
                        false
                    )
                var tx1 = rect1.centerX() - dynamicLayout_min.width / 2
                Log.e(
                    "drawDigitalWatchFace",
                    "rect.centerX(): " + rect1.centerX() + "____" + dynamicLayout_min.width
                )
                canvas.save()
                canvas.translate(tx1.toFloat(), y2)

                dynamicLayout_min.draw(canvas)
                canvas.restore()

            }

            // Date and month are not centred: each layout's top-left is placed directly at x3,y3
            // and x4,y4.
            val dateFormat: SimpleDateFormat =
                SimpleDateFormat("dd", Locale.getDefault())
            val date = mCalendar.time
            val dateText: String = dateFormat.format(date)
            dynamicLayout_date =
                DynamicLayout(
                    dateText,
                    datePaint,
                    datePaint.measureText(dateText).toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    0F,
                    0f,
                    false
                )
            canvas.save()

            canvas.translate(x3, y3)



            dynamicLayout_date.draw(canvas)
            canvas.restore()

            // MMM follows the default locale, so the month text and its width vary with language.
            val monthDateFormat = SimpleDateFormat("MMM", Locale.getDefault())
            val monthDate = mCalendar.time
            val monthText: String = monthDateFormat.format(monthDate)
            Log.e("input_month", "onDraw: $monthText")
            dynamicLayout_month =
                DynamicLayout(
                    monthText,
                    monthPaint,
                    monthPaint.measureText(monthText).toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    0F,
                    0f,
                    false
                )


            canvas.save()
            canvas.translate(x4, y4)

            dynamicLayout_month.draw(canvas)


        }
        canvas.restore()
        // In wallpaper mode, the ring bitmap is decoded and rescaled on every frame.
        if (fromWallpaper) {
            var bitmap =
                (resources.getDrawable(R.drawable.transperent_ring) as BitmapDrawable).bitmap
            bitmap = Bitmap.createScaledBitmap(
                bitmap,
                scaledBitmap!!.width,
                scaledBitmap!!.height,
                true
            )
            canvas.drawBitmap(bitmap, 0f, 0f, null)
        }
        // Labels are written along short arcs. part1 spans -20 to 20 degrees on an oval inset by
        // 32*scale and is centred on the right edge. part2 runs from 200 back to 160 degrees on an
        // oval inset by 18*scale; it is centred on the left edge and traced in the opposite
        // direction.
        if (!fromWallpaper && shortCutVisible) {
            canvas.drawBitmap(overlay, 0f, 0f, null)
            // radius and radius2 are the right and bottom edges of each oval, not radii: with
            // width 360 and scale 0.6, rectF spans 19.2 to 340.8.
            val radius: Float = scaledBitmap!!.width - 32 * scale
            val radius2: Float = scaledBitmap!!.width - 18 * scale
            val rectF = RectF(32 * scale, 32 * scale, radius, radius)
            val part1 = Path()
            part1.addArc(rectF, -20f, 40f)
            val rectF1 = RectF(18 * scale, 18 * scale, radius2, radius2)
            val part2 = Path()
            part2.addArc(rectF1, 200f, -40f)
            canvas.save()
            // Rotating -135 degrees puts part1 at the upper left and part2 at the lower right. The
            // further 90 degrees below gives a net -45, which moves part1 to the upper right and
            // part2 to the lower left, matching the label drawn on each arc.
            canvas.rotate(-135f, scaledBitmap!!.width / 2f, scaledBitmap!!.height / 2f)
            canvas.drawTextOnPath(topShortcutLeft, part1, 0f, 0f, shortCutPaint)
            canvas.drawTextOnPath(bottomShortcutRight, part2, 0f, 0f, shortCutPaint)
            canvas.save()
            canvas.rotate(90f, scaledBitmap!!.width / 2f, scaledBitmap!!.height / 2f)
            canvas.drawTextOnPath(topShortcutRight, part1, 0f, 0f, shortCutPaint)
            canvas.drawTextOnPath(bottomShortcutLeft, part2, 0f, 0f, shortCutPaint)
            canvas.restore()
        }
        Log.d("isComplicationVisible", "  ::$complicationVisible")
    }

    /**
     * This and the following flag setters don't call invalidate, so the change appears on the next
     * draw. setAnalog(true) needs hand bitmaps from configure; setAnalog(false) needs the sizes
     * and paints from configureFromResource.
     */
    fun set24Hour(is24Hour: Boolean) {
        this.is24Hour = is24Hour
    }

    fun setAnalog(analog: Boolean) {
        isAnalog = analog
    }

    fun setBottom(forBottom: Boolean) {
        bottom = forBottom
    }

    fun setComplicationVisible(visible: Boolean) {
        complicationVisible = visible
    }

    fun setFromWallPaper(fromWallPaper: Boolean) {
        fromWallpaper = fromWallPaper
    }

    fun setShortCutVisible(visible: Boolean) {
        shortCutVisible = visible
    }

    /**
     * The four label setters redraw at once. Labels appear only while shortCutVisible is true and
     * fromWallpaper is false.
     */
    fun setBottomLeft(bottomLeft: String) {
        bottomShortcutLeft = bottomLeft
        invalidate()
    }

    fun setBottomRight(bottomRight: String) {
        bottomShortcutRight = bottomRight
        invalidate()
    }

    fun setTopLeft(topLeft: String) {
        topShortcutLeft = topLeft
        invalidate()
    }

    fun setTopRight(topRight: String) {
        topShortcutRight = topRight
        invalidate()
    }

    /**
     * Loads a font file from assets and applies it to the time, date and month paints.
     * configureFromResource calls this before measuring placeholder text, so the measurements use
     * this font.
     */
    fun setTypeFace(font: String) {
        typeface = Typeface.createFromAsset(context.assets, font)
        timePaint.typeface = typeface
        datePaint.typeface = typeface
        monthPaint.typeface = typeface

    }

}
