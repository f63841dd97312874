/*
 * Robolectric tests for the lesson question screen, opened in setUp with course_id 2001 and id
 * 3001 for a logged-in account. Photos are files written from a stub-server object. pick taps the
 * grid's last tile, chooses the album entry and delivers the result the way the image picker
 * would. publish sets the text and taps the button. The tests then wait for the activity to finish
 * and read the single comment the server stored, with its text, its ids and its uploaded images
 * compared byte for byte.
 */
package com.garlemex.youbetter.ui.home

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.stubserver.StubServer
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Asking a question about a lesson, with photos picked, previewed and uploaded. */
@RunWith(RobolectricTestRunner::class)
class CourseAskQueActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer
    private lateinit var a: CourseAskQueActivity
    /**
     * A getter, so each use looks the grid up again from the current activity.
     */
    private val grid get() = a.findViewById<RecyclerView>(R.id.ry_dynamic_publish)

    @Before
    fun setUp() {
        server = TestSupport.server()
        TestSupport.login(server, "13800000001")
        // course_id and id reappear in the stored comment as baseBussionId and bussionId.
        a = TestSupport.open(Intent(app, CourseAskQueActivity::class.java).putExtra("course_id", "2001").putExtra("id", "3001"))
        TestSupport.settle(300)
    }

    private fun photo(name: String) = ImageItem().apply {
        // Each photo is a real file under filesDir holding the bytes of a server object, so the
        // upload sends real content.
        path = File(app.filesDir, name).apply { writeBytes(server.`object`("h5/poster.png")) }.path
    }

    private fun tile(position: Int): View {
        // An explicit measure and layout make the RecyclerView create holders; before that,
        // findViewHolderForAdapterPosition gives null.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        return grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.iv_img)
    }

    /** Taps the add tile and 相册, and returns the picked photos as the picker does. */
    private fun pick(vararg items: ImageItem) {
        // The last tile is the add tile.
        tile(grid.adapter!!.itemCount - 1).performClick()
        // Entry 1 of the chooser dialog is the album choice.
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv_select).performItemClick(null, 1, 1)
        val picker = shadowOf(a).nextStartedActivityForResult
        assertEquals(ImageGridActivity::class.java.name, picker.intent.component!!.className)
        assertEquals(CourseAskQueActivity.REQUEST_CODE_SELECT, picker.requestCode)
        // Delivering the result as the picker would, with the chosen items as a list extra.
        shadowOf(a).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
            Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, arrayListOf(*items)))
    }

    private fun publish(text: String) {
        a.findViewById<EditText>(R.id.et_dynamic_publish).setText(text)
        a.findViewById<View>(R.id.bt_public).performClick()
    }

    @Test
    fun publishesTheQuestionWithThePhotosTheyKept() {
        a.findViewById<EditText>(R.id.et_dynamic_publish).setText("宝宝晚上不肯睡觉怎么办")
        // The counter shows what is left of 200: 200 − 11 characters = 189.
        assertEquals("189/200", a.findViewById<TextView>(R.id.textnumber).text.toString())
        val (one, two, three) = listOf(photo("one.png"), photo("two.png"), photo("three.png"))
        pick(one, two, three)
        // Three photos plus the add tile give 4 tiles.
        assertEquals(4, grid.adapter!!.itemCount)

        // Tapping a photo opens the preview with all three. Returning from it with one and three
        // keeps those two, so the grid drops to 3 tiles.
        tile(1).performClick()
        val preview = shadowOf(a).nextStartedActivityForResult
        assertEquals(3, (preview.intent.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS) as List<*>).size)
        shadowOf(a).receiveResult(preview.intent, ImagePicker.RESULT_CODE_BACK,
            Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, arrayListOf(one, three)))
        assertEquals(3, grid.adapter!!.itemCount)

        publish("宝宝晚上不肯睡觉怎么办")
        // Publishing uploads the photos and then posts the comment, so the test waits up to 10 s
        // for the screen to finish.
        TestSupport.settleUntil({ a.isFinishing }, 10000)
        val question = server.comments().single()
        assertEquals("宝宝晚上不肯睡觉怎么办", question["content"].asString)
        assertEquals("3001", question["bussionId"].asString)
        assertEquals("2001", question["baseBussionId"].asString)
        val images = question["imageIds"].asJsonArray.map { it.asString }
        // The uploaded ids keep the order of the kept photos.
        assertTrue(images[0].endsWith("one.png") && images[1].endsWith("three.png"))
        // Each uploaded object holds exactly the bytes of the source file.
        images.forEach { assertArrayEquals(server.`object`("h5/poster.png"), server.`object`(it)) }
        assertEquals("成功", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun aPhotoRemovedAfterARefusedPublishIsNotSent() {
        pick(photo("one.png"))
        publish("四个字啊")
        assertEquals("内容不能少于5个字", ShadowToast.getTextOfLatestToast())
        // Called only for its layout, so that the holder at position 0 exists before its delete
        // button is tapped.
        tile(0)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_delete).performClick()
        // Only the add tile is left.
        assertEquals(1, grid.adapter!!.itemCount)

        publish("宝宝晚上不肯睡觉怎么办")
        TestSupport.settleUntil({ a.isFinishing }, 10000)
        // The photo removed after the refused publish must not be uploaded or listed.
        assertEquals(0, server.comments().single()["imageIds"].asJsonArray.size())
    }

    @Test
    fun aFailedPhotoUploadEndsTheLoadingAndSaysSo() {
        // The screen asks for an STS token as it opens. Waiting for that request before expiring
        // the credentials makes the later upload fail.
        TestSupport.settleUntil({ server.receivedRequests().any { it["path"].asString.endsWith("getStsToken") } }, 3000)
        TestSupport.settle(300)
        server.expireStsCredentials()
        pick(photo("one.png"))
        publish("宝宝晚上不肯睡觉怎么办")
        assertTrue(TestSupport.settleUntil({ "图片上传失败,请稍后重试" == TestSupport.toast() }, 10000))
        // A failed upload must also close the loading dialog.
        assertFalse(a.mDialog!!.isShowing)
        assertTrue(server.comments().isEmpty())
    }

    @Test
    fun publishingNeedsFiveToTwoHundredCharactersAndTheGridHoldsNine() {
        // Empty, 4-character and 201-character texts each give their own warning, and none of them
        // reaches the server.
        for ((text, warning) in listOf("" to "您没有发布文字", "四个字啊" to "内容不能少于5个字", "字".repeat(201) to "最多输入200字")) {
            publish(text)
            assertEquals(warning, ShadowToast.getTextOfLatestToast())
        }
        TestSupport.settle(300)
        assertTrue(server.comments().isEmpty())

        pick(photo("one.png"))
        pick(*Array(8) { photo("p$it.png") })
        // selectLimit reads 8: the nine-photo cap less the one photo held when the picker was last
        // opened.
        assertEquals(8, ImagePicker.getInstance().selectLimit)
        // Nine photos fill the grid, so no add tile is counted.
        assertEquals(9, grid.adapter!!.itemCount)
    }
}
