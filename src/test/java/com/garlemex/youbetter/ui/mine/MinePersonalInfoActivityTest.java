/*
 * Robolectric tests for the personal-info screen: uploading a picked avatar, and refusing the
 * camera permission. Each test talks to the stub server from TestSupport. The `choose` helper taps
 * the head row and picks an entry in the sheet dialog. `pickPicture` builds on it: it takes the
 * album entry, writes a real PNG to the cache and returns it as the image picker's result. The
 * upload test then follows the picture to the server's avatar field and its stored object, and
 * finally to the head image view. The permission test feeds the screen two denials, first with the
 * rationale flag on and then with it off.
 */
package com.garlemex.youbetter.ui.mine;

import static com.garlemex.youbetter.TestSupport.settle;
import static com.garlemex.youbetter.TestSupport.settleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.TestSupport;
import com.garlemex.youbetter.stubserver.StubServer;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MinePersonalInfoActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server handle from
     * TestSupport.
     */
    private final StubServer server = TestSupport.server();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Package-visible so the other screen tests can reuse it; it casts the view to TextView, so
     * the id must name a TextView or a subclass such as EditText.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the head row and picks 拍照 (0) or 相册 (1) in the sheet. */
    private static void choose(Activity a, int position) {
        a.findViewById(R.id.rl_head_image).performClick();
        // The sheet is taken as the most recent dialog, so the head row click must have shown it
        // just before.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        // `performItemClick` needs a row view, so one is made from the adapter at the same
        // position; the position is also passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Picks 相册 (permissions granted) and hands back a picture as the picker would. */
    static File pickPicture(Activity a) throws Exception {
        // Both permissions are granted before the sheet is used; the refusal path is left to the
        // other test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        choose(a, 1);
        // The picker intent is kept because `receiveResult` matches the result to the request by
        // this intent.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        File file = new File(a.getCacheDir(), "picked_avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is a real 60x60 PNG, so its bytes can later be compared one for one with
            // what the server stored.
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The result code and extra key are the ones ImagePicker defines; the list holds just the
        // one item whose path points at the file.
        shadowOf(a).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        return file;
    }

    @Test
    public void headImageUploadsThePickedPictureSavesAndShowsIt() throws Exception {
        TestSupport.login(server, "13800000001");
        Activity a = TestSupport.open(new Intent(app, MinePersonalInfoActivity.class));
        // The test waits up to 5000 ms for two things: the nickname to load, and the OSS bucket to
        // be saved in SPUtils prefs. Picking before both are in place would race the upload setup.
        assertTrue(settleUntil(() -> text(a, R.id.tv_name).equals("王妈妈") && !SPUtils.getInstance().getString(Constants.OSS_BUCKET).isEmpty(), 5000));
        settle(300); // the client for the fresh STS token is built on the thread pool

        File picked = pickPicture(a);
        // The upload runs in the background, so the test polls for up to 10 s until the server's
        // avatar field is no longer empty.
        assertTrue(settleUntil(() -> !server.userByPhone("13800000001").get("avatar").getAsString().isEmpty(), 10000));
        String avatar = server.userByPhone("13800000001").get("avatar").getAsString();
        // The expected URL shape is the stub OSS host, the path online/app/, digits, then
        // avatar.png; for example online/app/123avatar.png.
        assertTrue(avatar, avatar.matches("http://oss\\.youbetter\\.test/online/app/\\d+avatar\\.png"));
        // Cutting the URL at "online/" gives the object key, for example online/app/123avatar.png,
        // and the stored bytes must equal the picked file.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), server.object(avatar.substring(avatar.indexOf("online/"))));
        assertTrue(settleUntil(() -> ((ImageView) a.findViewById(R.id.iv_head)).getDrawable() != null, 5000));

        a.findViewById(R.id.rl_nick_name).performClick();
        // After the upload, the nickname row still opens MyChangeName carrying the current
        // nickname.
        Intent change = TestSupport.nextStarted();
        assertEquals(MyChangeName.class.getName(), change.getComponent().getClassName());
        assertEquals("王妈妈", change.getStringExtra(Constants.NICKNAME));
    }

    @Test
    public void refusedPermissionsWarnOrOfferTheSettings() {
        Activity a = TestSupport.open(new Intent(app, MinePersonalInfoActivity.class));
        // Two denied entries, to match the permissions the sheet's request reports.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The rationale flag is true on the first pass and false on the second, so both refusal
        // branches run on the same screen.
        for (boolean rationale : new boolean[]{true, false}) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, rationale);
            choose(a, 0);
            ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
            // The denial is fed back with the request's own code and permission array, as the
            // system would send it.
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
            settle(50);
        }
        // After both passes, the latest toast must be the camera warning and the latest alert
        // dialog the settings tip, formatted with the permission name.
        assertEquals(app.getString(R.string.goods_check_write_camera_permission), TestSupport.toast());
        assertEquals(app.getString(R.string.permission_grand_tips_adapter, app.getString(R.string.write_camera_permission)),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
