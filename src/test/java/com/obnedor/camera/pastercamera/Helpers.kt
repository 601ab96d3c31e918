package com.obnedor.camera.pastercamera

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.*
import android.net.Uri
import android.os.Environment
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnedor.camera.pastercamera.activity.PickerPicturesActivity
import com.obnedor.camera.pastercamera.activity.UpdatePictureActivity
import com.obnedor.camera.pastercamera.entity.PictureModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import kotlin.math.abs

val app get() = RuntimeEnvironment.getApplication()

inline fun <reified T : Activity> start(i: Intent? = null): T = Robolectric.buildActivity(T::class.java, i).setup().get()

/** Runs the main looper, frames and animations included, for a second of fake time. */
fun pump() = repeat(10) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)) }

fun waitFor(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(5)
        shadowOf(getMainLooper()).idle()
    }
}

/** Waits for the background picture load (its loading dialog closes). */
fun loaded() = waitFor { ShadowDialog.getShownDialogs().none { it is QMUITipDialog && it.isShowing } }

/** A 200x160 JPEG of one colour, outside the app's picture folder. */
fun jpeg(color: Int = Color.BLUE): String {
    val f = File(app.cacheDir, "in$color.jpg")
    f.outputStream().use { bitmap(color).compress(Bitmap.CompressFormat.JPEG, 100, it) }
    return f.path
}

fun size(path: String) = BitmapFactory.decodeFile(path).run { width to height }

fun bitmap(color: Int) = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

/** The JPEGs that the app saved through ImageUtils.saveBitmapJpg. */
fun saved() = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles { f -> f.name.startsWith("IMG_") }!!.toList()

fun assertPx(color: Int, path: String, x: Int, y: Int) {
    val p = BitmapFactory.decodeFile(path).getPixel(x, y)
    assertTrue("pixel ${Integer.toHexString(p)}", abs(Color.red(p) - Color.red(color)) < 40 &&
            abs(Color.green(p) - Color.green(color)) < 40 && abs(Color.blue(p) - Color.blue(color)) < 40)
}

fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: listOf())

fun title(a: Activity) = a.findViewById<QMUITopBarLayout>(R.id.topBar).titleView!!.text.toString()

fun texts(v: View) = all(v).filterIsInstance<TextView>().map { it.text.toString() }

fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

fun clickText(v: View, t: String) = all(v).first { it is TextView && it.text.toString() == t }.performClick()

/** The latest intent started (Robolectric pops the newest first), skipping permission requests (no component). */
fun next(a: Activity): Intent? = generateSequence { shadowOf(a).nextStartedActivity }.firstOrNull { it.component != null }

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/** Taps item pos of the RecyclerView on screen (a pager's current page). */
fun tap(a: Activity, pos: Int) {
    val v = a.window.decorView
    // drawing frames runs computeScroll, which ends a pager's smooth scroll to a tapped tab
    repeat(2) { pump(); v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888))) }
    all(v).filterIsInstance<RecyclerView>().first { it.childCount > 0 && it.getGlobalVisibleRect(Rect()) }
        .findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    pump()
}

/** The device's media store: rows with _data paths. */
class Media : ContentProvider() {
    override fun onCreate() = true
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("_data")).apply { paths.forEach { addRow(arrayOf(it)) } }
    override fun getType(u: Uri) = null
    override fun insert(u: Uri, v: ContentValues?) = null
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    companion object { var paths = listOf<String>() }
}

/** The editor on path, picture loaded. */
fun editor(path: String) = start<UpdatePictureActivity>(Intent(app, UpdatePictureActivity::class.java)
    .putExtra("PictureModel", PictureModel().apply { this.path = path })).also { loaded() }

fun model(i: Intent) = i.getParcelableExtra<PictureModel>("PictureModel")!!.path

/** Opens the picker from a MainActivity button with read access granted, taps rows, then 完成. */
fun openPicker(main: Activity, button: Int, vararg rows: Int): Pair<Intent, PickerPicturesActivity> {
    main.click(button)
    val req = shadowOf(main).nextStartedActivityForResult.intent
    shadowOf(main).nextStartedActivity
    shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE)
    Robolectric.setupContentProvider(Media::class.java, "media")
    val picker = start<PickerPicturesActivity>(req)
    waitFor { picker.adapter != null }
    rows.forEach { tap(picker, it) }
    picker.click(R.id.top_bar_right_text)
    return req to picker
}

/** Picks path from the MainActivity button; returns the screen that MainActivity opens with it. */
fun pick(main: Activity, button: Int, path: String): Intent {
    Media.paths = listOf(path)
    val (req, picker) = openPicker(main, button, 0)
    shadowOf(main).receiveResult(req, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    return next(main)!!
}
