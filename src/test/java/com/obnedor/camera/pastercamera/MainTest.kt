/*
 * Robolectric tests of the main screen and the screens it leads to. The main screen asks for
 * storage, and its camera and four picture buttons open their screens. The list of rows, as an
 * activity and as a fragment, sends each row to a screen with its own "type" extra. Feedback,
 * about-us and the policy pages are checked for their text, titles and page loads. SaveBitmap
 * either writes a JPEG or returns null when storage is unmounted. Each test builds its activities
 * through the Helpers functions start, next, tap and click.
 */
package com.obnedor.camera.pastercamera

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.obnedor.camera.pastercamera.activity.*
import com.obnedor.camera.pastercamera.fragment.MineFragment
import com.zero.magicshow.common.utils.Constants
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainTest {
    @Test fun mainScreenAsksStorageAndShowsButtons() {
        val m = start<MainActivity>()
        val req = shadowOf(m).lastRequestedPermission
        assertArrayEquals(arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), req.requestedPermissions)
        // Refusing both permissions must still leave the main screen open rather than finishing
        // it.
        m.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))
        assertFalse(m.isFinishing)
        // The stub AdManager's showBannerBottom adds nothing, so the banner container stays empty.
        assertEquals(0, m.findViewById<ViewGroup>(R.id.bannerView).childCount)
        m.click(R.id.iv_tocamera)
        // next skips permission-request intents, which have no component, so this is the camera
        // screen's intent.
        assertEquals(Cameractivity::class.java.name, next(m)!!.component!!.className)
        for (b in intArrayOf(R.id.iv_lj, R.id.iv_tz, R.id.iv_cj, R.id.iv_ty)) {
            m.click(b)
            // Each of the four buttons starts the picker for a result, and
            // nextStartedActivityForResult takes it off the queue before the next button is
            // clicked.
            assertEquals(PickerPicturesActivity::class.java.name, shadowOf(m).nextStartedActivityForResult.intent.component!!.className)
        }
    }

    @Test fun mineRowsOpenTheirScreens() {
        val m = start<MainActivity>()
        m.click(R.id.top_bar_right_image)
        val mine = start<Minectivity>(next(m)!!)
        // Each pair is a row's screen and its expected "type" extra. -1 is also the default given
        // to getIntExtra below, so those rows pass no type or pass -1.
        val expect = listOf(FeedbackActivity::class.java to -1, PrivacyActivity::class.java to 0, AboutUsActivity::class.java to -1, PrivacyActivity::class.java to 1)
        for ((row, e) in expect.withIndex()) {
            tap(mine, row)
            val next = next(mine)!!
            assertEquals(e.first.name, next.component!!.className)
            assertEquals(e.second, next.getIntExtra("type", -1))
        }
        // the same list as a fragment
        val host = start<AppCompatActivity>()
        // commitNow attaches the fragment at once, so its RecyclerView can be looked up on the
        // next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        assertEquals(4, host.findViewById<RecyclerView>(R.id.recycler_mine).adapter!!.itemCount)
        // Row 3 is the last of the four and must carry type 1, as in the activity list.
        tap(host, 3)
        assertEquals(1, next(host)!!.getIntExtra("type", -1))
    }

    @Test fun feedbackThanksAndCloses() {
        val f = start<FeedbackActivity>()
        f.click(R.id.submit)
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast())
        assertTrue(f.isFinishing)
    }

    @Test fun aboutUs() {
        val a = start<AboutUsActivity>()
        assertEquals("关于我们", title(a))
        assertEquals("V1.3", a.findViewById<TextView>(R.id.tv_app_version).text)
        // The picture is set asynchronously, so waitFor keeps idling the main looper until a
        // drawable appears.
        waitFor { a.findViewById<ImageView>(R.id.iv_about_us).drawable != null }
        a.click(R.id.qmui_topbar_item_left_back)
        assertTrue(a.isFinishing)
    }

    @Test fun policyPages() {
        // The list index is the type passed to showRule: 0, 1 and 2 give these three titles and
        // asset pages.
        val pages = listOf("隐私政策" to "privacy_policy", "用户协议" to "user_agreement", "购买须知" to "vip")
        for ((type, page) in pages.withIndex()) {
            PrivacyActivity.showRule(app, type)
            // showRule starts the screen from the application context, so the intent is read from
            // the application's shadow.
            val a = start<PrivacyActivity>(shadowOf(app).nextStartedActivity)
            assertEquals(page.first, title(a))
            val web = a.findViewById<WebView>(R.id.webView)
            val url = "file:///android_asset/${page.second}.html"
            assertEquals(url, shadowOf(web).lastLoadedUrl)
            // Robolectric's WebView loads nothing and fires no callbacks, so onPageFinished is
            // called by hand. The page then receives the setQQ script.
            shadowOf(web).webViewClient.onPageFinished(web, url)
            assertEquals("setQQ('support@mail.example')", shadowOf(web).lastEvaluatedJavascript)
        }
    }

    @Test fun saveBitmapWritesJpeg() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val path = start<MainActivity>().SaveBitmap(bitmap(Color.BLUE), "x")!!
        assertEquals(Constants.filePath + "x.jpg", path)
        val b = BitmapFactory.decodeFile(path)
        // 200x160 is the size the bitmap helper draws, so the JPEG keeps its full size.
        assertEquals(200, b.width)
        assertEquals(160, b.height)
    }

    @Test fun saveBitmapWithoutStorageGivesNull() {
        val m = start<MainActivity>()
        // The state is changed after start, so only the SaveBitmap call sees unmounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        assertNull(m.SaveBitmap(bitmap(Color.BLUE), "x"))
    }
}
