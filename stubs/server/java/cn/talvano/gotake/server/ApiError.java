// Stand-in for the app's backend: a refused call. It becomes the error envelope of api/BaseResponse,
// {"success":false,"errno":N,"msg":"..."}. errno 0 is a plain refusal (CallbackNext toasts msg and
// calls onFail); errno 401 is a missing or dead token (BaseActivity/BaseFragment open the login screen).
package cn.talvano.gotake.server;

public class ApiError extends RuntimeException {

    public final int errno;

    public ApiError(int errno, String msg) {
        super(msg);
        this.errno = errno;
    }

    /** A refusal the app toasts (errno 0). */
    public static ApiError fail(String msg) {
        return new ApiError(0, msg);
    }

    /** A missing, unknown or logged-out token (errno 401). */
    public static ApiError unauthorized() {
        return new ApiError(401, "登录已失效，请重新登录");
    }
}
