/*
 * Walks the membership application through the UI. From an account's Me tab, tile 5 opens
 * MyHuiyuanActivity, fill types name, mobile and message and presses submit, and the test then
 * reads both the screen and Store.vipApplications, which is keyed by account id. The test writes
 * states into that map directly to reach the other cases: 1 is under review, 3 is rejected with a
 * remark, and 2 is accepted. meTab, tile and text come from RealNameTest, and membership and fill
 * are static package-level helpers.
 */
package cn.talvano.gotake.auth;

import static cn.talvano.gotake.auth.RealNameTest.meTab;
import static cn.talvano.gotake.auth.RealNameTest.text;
import static cn.talvano.gotake.auth.RealNameTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.R;
import cn.talvano.gotake.server.StandInServer;
import cn.talvano.gotake.server.Store;
import cn.talvano.gotake.ui.activity.MyHuiyuanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server's Store is read after each UI step, and it is also written to set up rejected
        // and accepted applications.
        server = Host.server();
    }

    /** The 创始人申请 tile opens the membership screen with the state the stand-in holds. */
    static Activity membership(Activity main) {
        // Position 5 of the Me tab's grid is the tile that opens this form, and Host.next returns
        // the activity that the click started.
        tile(main, 5);
        Activity form = Host.next(main);
        assertTrue(form instanceof MyHuiyuanActivity);
        return form;
    }

    static void fill(Activity form, String name, String mobile, String message) {
        ((EditText) form.findViewById(R.id.tv_name)).setText(name);
        ((EditText) form.findViewById(R.id.tv_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.et_msg)).setText(message);
        form.findViewById(R.id.srt_shenqing).performClick();
    }

    @Test
    public void applyAndTheMeTabThenShowsTheApplicationUnderReview() throws Exception {
        Activity main = meTab("1");
        Activity form = membership(main);
        // With no application stored, the status row is hidden and the form is editable.
        assertEquals(View.GONE, form.findViewById(R.id.tv_status).getVisibility());
        fill(form, "阿岚", "13800000001", "想带大家一起去拍山");
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("提交成功，请等待审核")));
        // The form itself now reads as under review, with no second submit.
        assertTrue(Host.idleUntil(() -> form.findViewById(R.id.tv_status).getVisibility() == View.VISIBLE));
        assertEquals("审核中", text(form, R.id.tv_status));
        assertEquals(View.GONE, form.findViewById(R.id.srt_shenqing).getVisibility());
        Store.VipApplication v = server.store().vipApplications.get("1");
        // A submission is stored as state 1, with the three fields exactly as typed.
        assertEquals(1, v.state);
        assertEquals("阿岚", v.applicant);
        assertEquals("13800000001", v.mobile);
        assertEquals("想带大家一起去拍山", v.message);
        // The form is finished so that reopening starts a new activity, which loads the stored
        // application instead of keeping typed text.
        form.finish();

        Activity again = membership(main);
        assertEquals("审核中", text(again, R.id.tv_status));
        assertEquals("阿岚", text(again, R.id.tv_name));
        // While under review, the reopened form shows the stored name read-only and hides submit.
        assertFalse(again.findViewById(R.id.tv_name).isFocusable());
        assertEquals(View.GONE, again.findViewById(R.id.srt_shenqing).getVisibility());
    }

    @Test
    public void aRejectedApplicationMaySendAgainOnlyOnceAndAnAcceptedOneIsMembership() throws Exception {
        Activity main = meTab("1");
        Activity form = membership(main);
        // A ten-digit mobile number is refused before anything is sent, so no entry exists for the
        // account.
        fill(form, "阿岚", "1380000000", "留言");
        assertTrue(ShadowToast.showedToast("请输入正确的联系方式"));
        assertNull(server.store().vipApplications.get("1"));
        form.finish();

        // A state 3 entry with a remark is written straight into the store, and the form then
        // shows 已驳回 and puts the remark in et_status.
        Store.VipApplication rejected = new Store.VipApplication();
        rejected.state = 3;
        rejected.applicant = "阿岚";
        rejected.mobile = "13800000001";
        rejected.message = "留言";
        rejected.remark = "资料不全";
        server.store().vipApplications.put("1", rejected);
        Activity again = membership(main);
        assertEquals("已驳回", text(again, R.id.tv_status));
        assertEquals("资料不全", text(again, R.id.et_status));
        fill(again, "阿岚", "13800000001", "补充了作品集");
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("提交成功，请等待审核")));
        // Resubmitting replaces the entry for account 1: state goes back to 1 and the new message
        // is kept.
        assertEquals(1, server.store().vipApplications.get("1").state);
        assertEquals("补充了作品集", server.store().vipApplications.get("1").message);
        // A second press on the same form is refused with the duplicate-submit toast, so a
        // rejected application can be resent once.
        again.findViewById(R.id.srt_shenqing).performClick();
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("申请审核中，请勿重复提交")));
        again.finish();

        // In state 2 the tile no longer opens the form and only shows a toast.
        server.store().vipApplications.get("1").state = 2;
        tile(main, 5);
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("您已经是联创会员")));

        // 13800000002 is a 联创会员 by configuration, with no application of its own.
        ShadowToast.reset();
        tile(meTab("2"), 5);
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("您已经是联创会员")));
    }
}
