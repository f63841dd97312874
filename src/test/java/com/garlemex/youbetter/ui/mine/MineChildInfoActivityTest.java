/*
 * Tests the baby profile form. open() logs a phone in and launches the form with a flag that says
 * whether a baby exists. It then waits up to 5000 ms for SPUtils to hold a non-empty OSS bucket
 * name. save() taps save and returns the toast, which names the first field still missing. The
 * first test fills avatar, sex, nickname and birthday in turn, checks after each that save asks
 * for the next one, and then checks the stored record. The second loads an existing baby and makes
 * the avatar upload fail by expiring the STS credentials.
 */
package com.garlemex.youbetter.ui.mine;

import static com.garlemex.youbetter.TestSupport.settle;
import static com.garlemex.youbetter.TestSupport.settleUntil;
import static com.garlemex.youbetter.ui.mine.MinePersonalInfoActivityTest.pickPicture;
import static com.garlemex.youbetter.ui.mine.MinePersonalInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.TestSupport;
import com.garlemex.youbetter.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineChildInfoActivityTest {
    private final StubServer server = TestSupport.server();

    private MineChildInfoActivity open(String phone, boolean hasBaby) {
        TestSupport.login(server, phone);
        MineChildInfoActivity.Companion.launchActivity(Robolectric.setupActivity(Activity.class), hasBaby);
        MineChildInfoActivity a = TestSupport.open(TestSupport.nextStarted());
        settleUntil(() -> !SPUtils.getInstance().getString(Constants.OSS_BUCKET).isEmpty(), 5000);
        return a;
    }

    private static String save(MineChildInfoActivity a) {
        a.findViewById(R.id.tv_save).performClick();
        return TestSupport.toast();
    }

    @Test
    public void addingABabyAsksForEachFieldThenSavesAvatarSexNameAndBirthday() throws Exception {
        MineChildInfoActivity a = open("13800000003", false);
        assertEquals("添加宝宝", text(a, R.id.tv_title));
        assertEquals("请上传宝宝头像", save(a));
        pickPicture(a);
        // Save keeps asking for the avatar until the picked picture is handled, so the test
        // repeats save until it asks for the sex instead.
        assertTrue(settleUntil(() -> "请选择宝宝性别".equals(save(a)), 10000));

        a.findViewById(R.id.rl_sex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.tv_girl).performClick();
        sex.findViewById(R.id.tv_sure).performClick();
        // Choosing girl shows the girl label here; the server later stores babyGender 0 for this
        // choice.
        assertEquals("女宝宝", text(a, R.id.tv_sex));
        assertEquals("请输入宝宝昵称", save(a));

        settle(600);
        a.findViewById(R.id.rl_nick_name).performClick();
        // The nickname is edited in MyChangeName, which is started for a result. The test builds
        // it from that same intent and hands its result back with receiveResult.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        MyChangeName change = Robolectric.buildActivity(MyChangeName.class, asked).setup().get();
        assertEquals("修改宝宝昵称", text(change, R.id.tv_title));
        ((EditText) change.findViewById(R.id.et_change_name)).setText("米粒");
        change.findViewById(R.id.tv_sure).performClick();
        shadowOf(a).receiveResult(asked, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("米粒", text(a, R.id.tv_name));
        assertEquals("请选择宝宝生日", save(a));

        a.findViewById(R.id.rl_birthday).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) TestSupport.find(picker, v -> v instanceof DatePicker)).updateDate(2023, 4, 6);
        // The date dialog's confirm button is found by its text.
        TestSupport.find(picker, v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
        assertEquals("2023-05-06", text(a, R.id.tv_birthday));

        a.findViewById(R.id.tv_save).performClick();
        assertTrue(settleUntil(a::isFinishing, 5000));
        assertEquals("保存成功", TestSupport.toast());
        JsonObject user = server.userByPhone("13800000003");
        assertEquals("米粒", user.get("babyName").getAsString());
        assertEquals(0, user.get("babyGender").getAsInt());
        assertEquals("2023-05-06", user.get("birthday").getAsString());
        // Removing the stub host prefix turns the avatar URL back into its storage key, and the
        // server must hold an object under that key.
        assertTrue(server.object(user.get("babyAvatar").getAsString().replace("http://oss.youbetter.test/", "")) != null);
    }

    @Test
    public void babyFormFillsFromTheProfileAndAFailedUploadKeepsNoAvatar() throws Exception {
        MineChildInfoActivity a = open("13800000001", true);
        assertEquals("修改宝宝信息", text(a, R.id.tv_title));
        assertTrue(settleUntil(() -> text(a, R.id.tv_name).equals("王小宝"), 5000));
        assertEquals("男宝宝", text(a, R.id.tv_sex));
        assertEquals("2024-09-01", text(a, R.id.tv_birthday));

        // Expired credentials make the next avatar upload fail.
        server.expireStsCredentials();
        pickPicture(a);
        assertTrue(settleUntil(() -> "头像上传失败,请稍后重试".equals(TestSupport.toast()), 10000));
        assertEquals("请上传宝宝头像", save(a));
        // The server's avatar field for this account stays empty after the failed upload.
        assertEquals("", server.userByPhone("13800000001").get("babyAvatar").getAsString());
    }
}
