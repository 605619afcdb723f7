/*
 * Drives the account screens against the StandInServer: code login, the phone and code checks,
 * auto-login from intent extras, invitation sign-up, password reset and change, logout, and an
 * expired token. The helpers type into fields and pass the picture-check dialog. They take the SMS
 * code from the server's store and wait on toasts through Host.idleUntil. Every test begins with
 * Host.server(), so the store is fresh and no token is held. The assertions then read both
 * SharedPreferences and the store to see what each flow left behind.
 */
package cn.talvano.gotake.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.server.StandInServer;
import cn.talvano.gotake.server.Store;
import cn.talvano.gotake.ui.activity.ForgetPassWord2Activity;
import cn.talvano.gotake.ui.activity.ForgetPassWordActivity;
import cn.talvano.gotake.ui.activity.Login2Activity;
import cn.talvano.gotake.ui.activity.LoginActivity;
import cn.talvano.gotake.ui.activity.MainActivity;
import cn.talvano.gotake.ui.activity.MyPersonSetActivity;
import cn.talvano.gotake.ui.activity.WebView2Activity;
import cn.talvano.gotake.ui.dialog.YanzhengmaDialog;
import cn.talvano.gotake.utils.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * PHONE is account 1's mobile: the code login maps its token to id 1 and the invitation uses
     * it as the inviter. NEW_PHONE has no account in a fresh store.
     */
    private static final String PHONE = "13800000001";
    private static final String NEW_PHONE = "13900000009";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Toasts follow replies handled on the main looper, so this idles until the latest toast
     * equals the text. It gives false after Host.idleUntil's step limit.
     */
    private static boolean toasted(String text) {
        return Host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Phone, "get code", the picture check typed and confirmed: the code the stand-in sent by SMS. */
    private String smsCode(Activity screen, String phone) {
        // The phone is typed before "get code" is tapped, because the picture-check dialog opens
        // only for a number that passes the phone check.
        type(screen, R.id.edit_phone, phone);
        screen.findViewById(R.id.txt_get_verification_code).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check instanceof YanzhengmaDialog && check.isShowing());
        ((EditText) check.findViewById(R.id.et_content)).setText("k7p2");
        check.findViewById(R.id.btn_tip_ok).performClick();
        // The dialog is waited on until it closes before the store is read, so that codeFor sees
        // the code sent for this phone.
        assertTrue(Host.idleUntil(() -> !check.isShowing()));
        return server.store().codeFor(phone);
    }

    private static void login(Activity screen, String code) {
        type(screen, R.id.edit_verification_code, code);
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        // Only fills the code, ticks the agreement box and taps login. The caller waits for the
        // outcome, either a toast or a started activity.
        screen.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Builds LoginActivity directly so the extras reach it. The activity is not added to Host's
     * screen list, so Host.server() does not close it before the next test.
     */
    private static Activity loginScreen(Intent extras) {
        return Robolectric.buildActivity(LoginActivity.class, extras.setClass(Host.app(), LoginActivity.class)).setup().get();
    }

    @Test
    public void codeLoginOpensMainWithTokenAndUserSaved() {
        Activity login = Host.launch();
        login.findViewById(R.id.txt_protocol).performClick();
        Activity agreement = Host.next(login);
        assertTrue(agreement instanceof WebView2Activity);
        // The protocol link opens WebView2Activity with the agreement page in its url extra.
        assertTrue(agreement.getIntent().getStringExtra("url").endsWith("agreement-lingduoduo.html"));
        // The real code from the store logs in. MainActivity starting, the saved token mapping to
        // account 1 and the saved user's mobile together show the whole flow.
        login(login, smsCode(login, PHONE));
        assertTrue(Host.next(login) instanceof MainActivity);
        String token = SharePrefUtil.getString(Host.app(), "token", null);
        assertEquals("1", server.store().accountOfToken(token).id);
        assertEquals(PHONE, ((UserInfoModel) SharePrefUtil.getObj(Host.app(), "user")).mobile);
    }

    @Test
    public void phoneAndCodeChecks() {
        Activity login = Host.launch();
        type(login, R.id.edit_phone, "1380000");
        login.findViewById(R.id.txt_get_verification_code).performClick();
        // A seven-digit phone is refused with a toast before any code is asked for.
        assertTrue(toasted("请填写正确的手机号"));
        type(login, R.id.edit_phone, PHONE);
        login.findViewById(R.id.txt_get_verification_code).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        check.findViewById(R.id.btn_tip_ok).performClick();
        // Confirming the picture check with nothing typed gives a toast, and no code is recorded
        // for the phone. The close icon then dismisses the dialog, so that smsCode opens a new
        // one.
        assertTrue(toasted("请输入验证码！"));
        assertNull(server.store().codeFor(PHONE));
        check.findViewById(R.id.iv_close).performClick();

        String code = smsCode(login, PHONE);
        // Five digits fails the app's length check before any request is sent.
        login(login, "12345");
        assertTrue(toasted("验证码位数不能小于6位"));
        // If the real code is 000000 the test sends 111111, otherwise 000000, so the code sent
        // always differs from the real one. The server refuses it, and the login button stays
        // enabled for another try.
        login(login, code.equals("000000") ? "111111" : "000000");
        assertTrue(toasted("验证码错误或已过期"));
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        // A phone with no account gets the new-account message, and no login.
        login(login, smsCode(login, NEW_PHONE));
        // A phone with no account gets the server's refusal as a toast. No token is saved, no
        // account is created, and the login screen stays open.
        assertTrue(toasted("新账号需要接受邀请后才可登陆"));
        assertNull(SharePrefUtil.getString(Host.app(), "token", null));
        assertNull(server.store().accountByMobile(NEW_PHONE));
        assertFalse(login.isFinishing());
    }

    /** from=10086 with phone and pwd is how an outside caller starts LoginActivity; nothing in the app sends it. */
    @Test
    public void autoLoginFromTheExtras() {
        // The extras alone, with no taps, lead to MainActivity, and the token ApiManager now holds
        // belongs to account 1.
        Activity login = loginScreen(new Intent().putExtra("from", 10086).putExtra("phone", PHONE).putExtra("pwd", "123456"));
        Activity main = Host.next(login);
        assertTrue(main instanceof MainActivity);
        assertEquals("1", server.store().accountOfToken(ApiManager.getInstance().getTOKEN()).id);
        // The saved user is what the screens read, e.g. the invitation screen from the Me tab.
        main.findViewById(R.id.tv_tab_me).performClick();
        main.findViewById(R.id.img_banner).performClick();
        Activity invite = Host.next(main);
        // The invitation screen shows PHONE, so the auto-login saved account 1's user as well as
        // the token.
        assertEquals(PHONE, ((TextView) invite.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void invitationLoginThroughLogin2() {
        // The same auto-login with NEW_PHONE, which has no account, opens Login2Activity for an
        // invitation sign-up instead of MainActivity.
        Activity login = loginScreen(new Intent().putExtra("from", 10086).putExtra("phone", NEW_PHONE).putExtra("pwd", "123456"));
        Activity invite = Host.next(login);
        assertTrue(invite instanceof Login2Activity);
        login(invite, smsCode(invite, NEW_PHONE));
        // A valid SMS code with an empty invitation field is refused with a toast. A mobile with
        // no account typed as the invitation code is refused next.
        assertTrue(toasted("邀请码不能为空"));
        type(invite, R.id.edit_verification_code2, "13800000009");
        invite.findViewById(R.id.btn_login).performClick();
        assertTrue(toasted("邀请码无效"));

        // PHONE, account 1's mobile, is accepted as the invitation code. The screen finishes, and
        // the new account records 1 as its inviter.
        type(invite, R.id.edit_verification_code2, PHONE);
        invite.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.idleUntil(invite::isFinishing));
        Store.Account made = server.store().accountByMobile(NEW_PHONE);
        assertEquals("1", made.inviterId);
    }

    @Test
    public void passwordResetFromTheLoginLink() {
        Activity login = Host.launch();
        login.findViewById(R.id.txt_forget_password).performClick();
        Activity reset = Host.next(login);
        assertTrue(reset instanceof ForgetPassWordActivity);
        String code = smsCode(reset, PHONE);
        type(reset, R.id.edit_verification_code, code);
        type(reset, R.id.edit_new_password, "654321");
        type(reset, R.id.edit_news_password, "654320");
        reset.findViewById(R.id.btn_login).performClick();
        // The two new passwords differ only in their last digit, which is enough for the screen to
        // refuse them.
        assertTrue(toasted("两次输入的新密码不一致，请重新输入"));

        type(reset, R.id.edit_news_password, "654321");
        reset.findViewById(R.id.btn_login).performClick();
        // Once the two passwords match, the reset goes through and the screen finishes with the
        // success toast. The store's password for PHONE is then 654321.
        assertTrue(Host.idleUntil(reset::isFinishing));
        assertEquals("密码修改成功，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.store().accountByMobile(PHONE).password);
    }

    @Test
    public void newPasswordScreenChangesItAndReturnsToLogin() throws Exception {
        // Nothing in the app starts this screen: started as a logged-in user's screen (the launcher loads the token).
        Host.loggedIn("1");
        // The token is kept so the test can check afterwards that the server dropped it.
        String token = SharePrefUtil.getString(Host.app(), "token", null);
        Host.launch();
        // Built directly rather than by Host, so it is not in Host's screen list.
        Activity change = Robolectric.buildActivity(ForgetPassWord2Activity.class).setup().get();
        type(change, R.id.edit_new_password, "abcdef");
        type(change, R.id.edit_news_password, "abcdeg");
        change.findViewById(R.id.btn_login).performClick();
        assertTrue(toasted("两次输入的新密码不一致，请重新输入"));

        type(change, R.id.edit_news_password, "abcdef");
        change.findViewById(R.id.btn_login).performClick();
        // A matching pair changes account 1's password and opens LoginActivity. The saved token
        // and user are cleared, and the old token no longer maps to an account.
        assertTrue(Host.next(change) instanceof LoginActivity);
        assertEquals("abcdef", server.store().account("1").password);
        assertNull(SharePrefUtil.getString(Host.app(), "token", null));
        assertNull(SharePrefUtil.getObj(Host.app(), "user"));
        assertNull(server.store().accountOfToken(token));
    }

    @Test
    public void logoutFromSettings() throws Exception {
        Host.loggedIn("1");
        String token = SharePrefUtil.getString(Host.app(), "token", null);
        Activity main = Host.launch();
        main.findViewById(R.id.tv_tab_me).performClick();
        // The settings icon sits on the Me tab, so the tab is tapped first.
        main.findViewById(R.id.img_setting).performClick();
        Activity settings = Host.next(main);
        assertTrue(settings instanceof MyPersonSetActivity);
        settings.findViewById(R.id.tv_exit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Exit asks for confirmation, and the positive button confirms it.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout opens LoginActivity, clears the saved token and user, and removes the token from
        // the server's store.
        assertTrue(Host.next(settings) instanceof LoginActivity);
        assertNull(SharePrefUtil.getString(Host.app(), "token", null));
        assertNull(SharePrefUtil.getObj(Host.app(), "user"));
        assertNull(server.store().accountOfToken(token));
    }

    @Test
    public void expiredLoginShowsTheMessageAndOpensLogin() throws Exception {
        Host.loggedIn("1");
        // Clearing the store's tokens leaves the app holding a token the server no longer knows,
        // as if the login had expired.
        server.store().tokens.clear();
        Activity main = Host.launch();
        // A request from the launched MainActivity is refused, and the app shows its expired-login
        // dialog. The test waits until that dialog is showing.
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) message.findViewById(R.id.dialog_content)).getText().toString());
        message.dismiss();
        // Dismissing the dialog leads to LoginActivity, with the saved token and user cleared.
        assertTrue(Host.next(main) instanceof LoginActivity);
        assertNull(SharePrefUtil.getString(Host.app(), "token", null));
        assertNull(SharePrefUtil.getObj(Host.app(), "user"));
    }
}
