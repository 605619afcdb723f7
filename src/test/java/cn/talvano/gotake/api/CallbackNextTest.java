/*
 * Drives CallbackNext directly with Retrofit responses and failures built in the test, then checks
 * which override the anonymous subclass recorded and what DialogViewModel's LiveData fields hold.
 * Each test calls onResponse or onFailure and then advances the Robolectric main looper by 500 ms
 * before asserting, because the first test shows that nothing is delivered during the call itself.
 * Both overrides append to the shared calls list, and JUnit gives each test a fresh instance, so
 * each test starts with an empty list. The multi-request test checks that progress stays shown
 * until the pending count drained by each response or failure runs out.
 */
package cn.talvano.gotake.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import cn.talvano.gotake.ui.viewModel.DialogViewModel;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class CallbackNextTest {

    private DialogViewModel model;
    private final List<String> calls = new ArrayList<>();

    private CallbackNext<BaseResponse<String>> callback;

    @Before
    public void setUp() {
        model = new DialogViewModel();
        // Progress starts shown, so a test can see the callback turn it off rather than relying on
        // the view model's initial value.
        model.showProgressData.setValue(true);
        callback = new CallbackNext<BaseResponse<String>>(model) {
            @Override
            public void onSuccessful(Call<BaseResponse<String>> call, BaseResponse<String> response) {
                // Successes are recorded as "success:" plus the parsed result, so "success:r"
                // proves that the body's result field reached this override.
                calls.add("success:" + response.getResult());
            }

            @Override
            protected void onFail(Call<BaseResponse<String>> call, Throwable t, Response<BaseResponse<String>> response) {
                // A null throwable is recorded as a bare "fail:", so List.of("fail:") means onFail
                // ran without an exception, as it does for business or HTTP-status failures.
                calls.add("fail:" + (t == null ? "" : t.getMessage()));
            }
        };
    }

    private static Response<BaseResponse<String>> ok(String json) {
        // Gson parses into the raw BaseResponse class, which is an unchecked conversion: the
        // generic result becomes whatever Gson makes of the JSON value, a string for "r" here.
        BaseResponse<String> body = new Gson().fromJson(json, BaseResponse.class);
        // Response.success wraps the body as HTTP 200, so these cases differ only by the success
        // and errno fields in the JSON.
        return Response.success(body);
    }

    private static void afterDelay() {
        // idleFor runs every main-looper task posted with a delay of up to 500 ms, which is when
        // CallbackNext's posted work reaches the overrides in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void successReachesOnSuccessfulAndHidesProgress() {
        callback.onResponse(null, ok("{\"success\":true,\"errno\":0,\"result\":\"r\"}"));
        // The response has not reached onSuccessful yet, because delivery waits for the looper.
        assertTrue(calls.isEmpty());
        afterDelay();
        assertEquals(List.of("success:r"), calls);
        assertFalse(model.showProgressData.getValue());
    }

    @Test
    public void errnoZeroToastsAndFails() {
        // success false with errno 0 shows msg as a toast and calls onFail with no throwable,
        // while showErrorData stays untouched.
        callback.onResponse(null, ok("{\"success\":false,\"errno\":0,\"msg\":\"验证码错误\"}"));
        afterDelay();
        assertEquals(List.of("fail:"), calls);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(model.showErrorData.getValue());
    }

    @Test
    public void otherErrnoGoesToShowErrorData() {
        // Any other errno, 401 here, is handed to showErrorData with its errno and msg, and onFail
        // is not called at all.
        callback.onResponse(null, ok("{\"success\":false,\"errno\":401,\"msg\":\"登录失效\"}"));
        afterDelay();
        assertTrue(calls.isEmpty());
        assertEquals(401, model.showErrorData.getValue().getErrno());
        assertEquals("登录失效", model.showErrorData.getValue().getMsg());
    }

    @Test
    public void statusOtherThan200Fails() {
        // A status other than 200 fails even when a body is present: 201 with an empty
        // BaseResponse, and then a 500 error body.
        Response<BaseResponse<String>> created = Response.success(201, new BaseResponse<>());
        callback.onResponse(null, created);
        afterDelay();
        assertEquals(List.of("fail:"), calls);

        // The list is cleared so the second assertion only sees the failure from the 500 response.
        calls.clear();
        callback.onResponse(null, Response.error(500,
                ResponseBody.create(MediaType.parse("application/json"), "{}")));
        afterDelay();
        assertEquals(List.of("fail:"), calls);
    }

    @Test
    public void failureGoesToShowExceptionData() {
        IOException error = new IOException("timeout");
        // onFailure passes the same exception instance both to onFail, which records its message
        // "timeout", and to showExceptionData, and it also hides progress.
        callback.onFailure(null, error);
        afterDelay();
        assertEquals(List.of("fail:timeout"), calls);
        assertSame(error, model.showExceptionData.getValue());
        assertFalse(model.showProgressData.getValue());

        // Without a view model the caller still learns of the failure.
        List<Throwable> failed = new ArrayList<>();
        // Built with a null view model, the callback still calls onFail with the throwable instead
        // of failing on the missing model.
        new CallbackNext<BaseResponse<String>>(null) {
            @Override
            public void onSuccessful(Call<BaseResponse<String>> call, BaseResponse<String> response) {
            }

            @Override
            protected void onFail(Call<BaseResponse<String>> call, Throwable t, Response<BaseResponse<String>> response) {
                failed.add(t);
            }
        }.onFailure(null, error);
        afterDelay();
        assertEquals(List.of(error), failed);
    }

    @Test
    public void progressStaysWhileRequestsArePending() {
        // setMultiRequest(1) plus addRequest makes two pending requests: the first response takes
        // the count to 1 with progress still shown, and the second clears the count to null and
        // hides progress.
        model.setMultiRequest(1);
        model.addRequest();
        callback.onResponse(null, ok("{\"success\":true}"));
        afterDelay();
        assertEquals(Integer.valueOf(1), model.getMultiRequest());
        assertTrue(model.showProgressData.getValue());

        callback.onResponse(null, ok("{\"success\":true}"));
        afterDelay();
        assertNull(model.getMultiRequest());
        assertFalse(model.showProgressData.getValue());

        // Counting starts again from none; a failed request is no longer pending either.
        model.addRequest();
        model.addRequest();
        callback.onFailure(null, new IOException("timeout"));
        afterDelay();
        assertEquals(Integer.valueOf(1), model.getMultiRequest());
    }
}
