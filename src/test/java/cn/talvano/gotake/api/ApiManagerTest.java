/*
 * Checks ApiManager's two Retrofit clients against the StandInServer. The token client sends
 * whatever token was last set, and the plain client turns a refusal into an IOException carrying
 * the server's message.
 */
package cn.talvano.gotake.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.server.StandInServer;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    @Test
    public void tokenClientSendsTheTokenThatWasSet() throws Exception {
        StandInServer server = Host.server();
        // Host.server() leaves no token held, so the server answers with errno 401 in the body.
        // The call itself does not throw.
        BaseResponse<UserInfoModel> anonymous = ApiManager.getInstance().getApiToken().getUserInfo().execute().body();
        assertFalse(anonymous.isSuccess());
        assertEquals(401, anonymous.getErrno());

        ApiManager.getInstance().setTOKEN(server.store().newToken("1"));
        BaseResponse<UserInfoModel> mine = ApiManager.getInstance().getApiToken().getUserInfo().execute().body();
        assertTrue(mine.isSuccess());
    }

    @Test
    public void plainClientTurnsARefusalIntoAFailureWithTheServersMessage() throws Exception {
        Host.server();
        try {
            // A mobile with no account: execute throws instead of returning a body, and the
            // exception's message is the server's refusal text.
            ApiManager.getInstance().getApi().loginAuto("13900000009", "123456").execute();
            fail("a refused auto-login must reach onFailure");
        } catch (IOException e) {
            assertEquals("新账号需要接受邀请后才可登陆", e.getMessage());
        }
    }
}
