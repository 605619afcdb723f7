/*
 * Checks real-name verification through the UI and through direct ApiService calls. In the UI, Me
 * tab tile 6 shows ShimingDialog, whose btn_tip_ok opens the RenzhengActivity form and whose
 * btn_tip_ok1 opens the ShimingActivity fee-and-face steps. The direct calls use a token minted by
 * the server's store to check the rules behind those screens: the fee gate, order payment and
 * single-use face tokens. setUp grants camera and storage permissions so the photo flow runs
 * without prompts, and one test denies them instead. meTab, tile, realNameEntry and text are
 * static so MembershipTest reuses them.
 */
package cn.talvano.gotake.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.ApiService;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.RPTokenBean;
import cn.talvano.gotake.server.StandInServer;
import cn.talvano.gotake.server.Store;
import cn.talvano.gotake.ui.activity.RenzhengActivity;
import cn.talvano.gotake.ui.activity.RenzhengStatusActivity;
import cn.talvano.gotake.ui.activity.ShimingActivity;
import cn.talvano.gotake.ui.dialog.ShimingDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        // With these granted, tapping the ID-card image goes straight to the camera, without the
        // PermissionUtil fragment asking first.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The account's Me tab from the launcher, once its header has loaded. */
    static Activity meTab(String accountId) throws IOException {
        // The account is marked logged in before launch, so the main activity opens as that
        // account.
        Host.loggedIn(accountId);
        Activity main = Host.launch();
        main.findViewById(R.id.tv_tab_me).performClick();
        TextView nick = main.findViewById(R.id.txt_nickname);
        // The nickname only fills in once the account's header has loaded, so callers start from a
        // loaded Me tab.
        assertTrue(Host.idleUntil(() -> nick.getText().length() > 0));
        return main;
    }

    /** Clicks a tile of the Me tab's function grid. */
    static void tile(Activity main, int position) {
        RecyclerView grid = main.findViewById(R.id.rv_me_function);
        // RecyclerView creates view holders only after layout, so the test waits until the
        // position has one before clicking it.
        assertTrue(Host.idleUntil(() -> grid.findViewHolderForAdapterPosition(position) != null));
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The 实名认证 tile: not yet verified, the dialog offers the form and the face check. */
    static Activity realNameEntry(Activity main, int button) {
        // Position 6 is the verification tile, and for an unverified account it shows
        // ShimingDialog; the button argument picks which screen opens.
        tile(main, 6);
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShimingDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return Host.next(main);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void submitTheFormWithACameraPhotoAndTheStatusShowsItUnderReview() throws Exception {
        Activity main = meTab("1");
        Activity form = realNameEntry(main, R.id.btn_tip_ok);
        assertTrue(form instanceof RenzhengActivity);
        EditText name = form.findViewById(R.id.tv_name);
        EditText card = form.findViewById(R.id.tv_card_no);
        // Save checks name, then card number, then photo, and each press toasts the first thing
        // that is missing.
        form.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowToast.showedToast("姓名不能为空"));
        // The space in the name is dropped before submitting: the audit below stores the name
        // without it.
        name.setText("林 小岚");
        form.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowToast.showedToast("身份证号不能为空"));
        card.setText("330106199001011234");
        form.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowToast.showedToast("请上传身份证图片"));

        // The camera's part: the photo comes back in the result the picture library hands over.
        form.findViewById(R.id.img_idcard).performClick();
        // The image tap starts the picture library's camera for a result with REQUEST_CAMERA, and
        // the test answers that request itself.
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PictureConfig.REQUEST_CAMERA, camera.requestCode);
        // Started activities are cleared so the camera intent is not left in the queue ahead of
        // later screens.
        shadowOf(Host.app()).clearNextStartedActivities();
        File photo = new File(form.getFilesDir(), "idcard.jpg");
        byte[] bytes = "the photo the camera took".getBytes(StandardCharsets.UTF_8);
        // A file with known bytes is written so that the upload can be compared byte for byte with
        // what the server keeps.
        Files.write(photo.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        media.setCompressed(true);
        // The result is built with PictureSelector.putIntentResult, as the library returns it,
        // with both the path and the compressed path pointing at the file.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Picking the photo uploads nothing; the audit appears only after save.
        assertTrue(server.store().audits.isEmpty());
        form.findViewById(R.id.tv_save).performClick();
        // On success the form finishes itself and toasts 提交成功.
        assertTrue(Host.idleUntil(form::isFinishing));
        assertTrue(ShadowToast.showedToast("提交成功"));
        Store.Audit audit = server.store().latestAudit("1");
        assertEquals("林小岚", audit.realName);
        assertEquals("330106199001011234", audit.cardNo);
        // The audit's fileId points at a stored file whose bytes equal the written photo, so the
        // picked file is the one uploaded.
        assertArrayEquals(bytes, server.store().file(audit.fileId).bytes);

        Activity form2 = realNameEntry(main, R.id.btn_tip_ok);
        form2.findViewById(R.id.itv_right).performClick();
        // itv_right on the form opens RenzhengStatusActivity, which shows the pending audit's
        // status, name and card number.
        Activity status = Host.next(form2);
        assertTrue(status instanceof RenzhengStatusActivity);
        assertTrue(Host.idleUntil(() -> text(status, R.id.txt_status).equals("待审核")));
        assertEquals("林小岚", text(status, R.id.tv_name));
        assertEquals("330106199001011234", text(status, R.id.tv_card_no));

        // Setting the audit's status to 2 makes the tile toast 用户已实名 instead of showing the
        // dialog.
        audit.status = 2; // the reviewer passes it: the account counts as verified
        tile(main, 6);
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("用户已实名")));
    }

    @Test
    public void deniedPermissionsAreNotAskedForAgainAndAgain() throws Exception {
        Activity main = meTab("1");
        // Permissions are denied after launch, so only the form's photo flow meets the denial.
        shadowOf(Host.app()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity form = (FragmentActivity) realNameEntry(main, R.id.btn_tip_ok);
        // The user denies each request for good, and cancels the offer of the settings screen.
        for (int round = 0; round < 2; round++) {
            for (Fragment asking : form.getSupportFragmentManager().getFragments()) {
                if ("PermissionUtil".equals(asking.getTag())) {
                    asking.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
                    ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                }
            }
            Host.settle();
        }
        // After the denials no PermissionUtil fragment is left, so the screen does not keep
        // asking.
        assertNull(form.getSupportFragmentManager().findFragmentByTag("PermissionUtil"));
    }

    @Test
    public void feeStepReportsUnpaidAndWithNoFeeOwedTheFaceCheckVerifies() throws Exception {
        // Account 1 owes the fee: the fee step takes an order and billing answers unpaid.
        Activity steps = realNameEntry(meTab("1"), R.id.btn_tip_ok1);
        assertTrue(steps instanceof ShimingActivity);
        Button ok = steps.findViewById(R.id.btn_ok);
        // Account 1 owes the fee, so the step button offers 去缴费, and pressing it creates an order
        // that billing reports as unpaid.
        assertEquals("去缴费", ok.getText().toString());
        ok.performClick();
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("支付未成功，请重新发起支付！")));
        assertEquals("去缴费", ok.getText().toString());
        // The first order in the store is taken as the one just created, since no other account
        // has placed one in this test.
        Store.Order order = server.store().orders.values().iterator().next();
        assertEquals("1", order.accountId);
        assertFalse(order.paid);

        // Account 2 owes none (the stand-in's record): the face step runs and the done step shows.
        Activity main = meTab("2");
        Activity steps2 = realNameEntry(main, R.id.btn_tip_ok1);
        Button ok2 = steps2.findViewById(R.id.btn_ok);
        // Account 2 owes nothing, so once loading finishes the button moves to the face step 去实名.
        assertTrue(Host.idleUntil(() -> ok2.getText().toString().equals("去实名")));
        ok2.performClick();
        assertTrue(Host.idleUntil(() -> ok2.getText().toString().equals("实名完成")));
        // The face check marks only account 2 as verified and leaves account 1 as it was.
        assertTrue(server.store().account("2").realName);
        assertFalse(server.store().account("1").realName);
        // Finishing the face step sets the progress bar to 4 and shows a success notice; after the
        // notice is closed, the button finishes the screen.
        assertEquals(4, ((SeekBar) steps2.findViewById(R.id.progress_video)).getProgress());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("实名认证成功", ((TextView) notice.findViewById(R.id.txt_content)).getText().toString());
        notice.findViewById(R.id.btn_tip_ok).performClick();
        ok2.performClick();
        assertTrue(steps2.isFinishing());
        tile(main, 6);
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("用户已实名")));
    }

    @Test
    public void theFeeIsLiftedOnlyByAPaidOrderAndAFaceCheckCountsOnce() throws Exception {
        // The direct calls run as account 1 with a fresh token, before any order exists, so the
        // face token is refused with the fee message.
        ApiManager.getInstance().setTOKEN(server.store().newToken("1"));
        ApiService api = ApiManager.getInstance().getApiToken();
        BaseResponse<RPTokenBean> refused = api.getManToeken1("{}").execute().body();
        assertFalse(refused.isSuccess());
        assertEquals("请先缴纳认证费用", refused.getMsg());
        // chargeMember(1) fails, while chargeMember(9) creates the order used below, whose number
        // is the store's only order key.
        assertFalse(api.chargeMember(1).execute().body().isSuccess());
        api.chargeMember(9).execute().body();
        String number = server.store().orders.keySet().iterator().next();
        assertEquals("订单未支付", api.checkOrderStatus(number).execute().body().getMsg());
        // While the order is unpaid, checkOrderStatus reports 订单未支付 and getChangece's inner result
        // is 1.
        assertEquals(1, api.getChangece().execute().body().getResult().getResult());

        // Once the order is marked paid, its status call succeeds, getChangece's result becomes 0
        // and a further charge is refused as already paid.
        server.store().markPaid(number);
        assertTrue(api.checkOrderStatus(number).execute().body().isSuccess());
        assertEquals(0, api.getChangece().execute().body().getResult().getResult());
        assertEquals("已缴费，无需重复缴费", api.chargeMember(9).execute().body().getMsg());
        // An order number the store does not hold is reported as 订单不存在.
        assertEquals("订单不存在", api.checkOrderStatus("RN0").execute().body().getMsg());

        // The screen opens at the face step once the order is paid.
        Activity steps = realNameEntry(meTab("1"), R.id.btn_tip_ok1);
        Button ok = steps.findViewById(R.id.btn_ok);
        // With the fee paid, the steps screen opens at the face step.
        assertTrue(Host.idleUntil(() -> ok.getText().toString().equals("去实名")));

        ApiManager.getInstance().setTOKEN(server.store().newToken("1"));
        // getManToeken1 now returns a bizId and verifyToken pair, which postRPToken must send
        // back.
        RPTokenBean check = api.getManToeken1("{}").execute().body().getResult();
        // A wrong token is refused and leaves getShiming false.
        assertFalse(api.postRPToken(check.getBizId(), "forged").execute().body().isSuccess());
        assertFalse(api.getShiming().execute().body().getResult());
        assertTrue(api.postRPToken(check.getBizId(), check.getVerifyToken()).execute().body().isSuccess());
        // The matching token verifies only once, and the second identical call is refused.
        assertFalse(api.postRPToken(check.getBizId(), check.getVerifyToken()).execute().body().isSuccess());
        assertTrue(api.getShiming().execute().body().getResult());
    }
}
