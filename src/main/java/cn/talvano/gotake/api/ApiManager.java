/*
 * Builds two Retrofit clients for one server and hands them out through a lazily created
 * singleton. Both convert JSON with Gson. The plain client turns a 200 reply whose envelope
 * reports failure into an IOException. The token client adds the stored token as a header on each
 * request instead. The token sits in a field that is read when each request is sent, so setTOKEN
 * may be called before or after getApiToken.
 */
package cn.talvano.gotake.api;

import cn.talvano.gotake.BuildConfig;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the two ApiService instances: getApi() sends no token, getApiToken() sends the current
 * token in the "token" header. The server is the system property gotake.server, else
 * BuildConfig.SERVER.
 */
public class ApiManager {

    /**
     * Created on the first getInstance call; because getInstance is synchronized, concurrent first
     * calls still build only one instance.
     */
    private static ApiManager instance;

    /**
     * Null until setTOKEN is called; while it is null the token client sends requests without the
     * header.
     */
    private String TOKEN;
    private ApiService api;
    private ApiService apiToken;

    private ApiManager() {
        // Read once, here, so changing the system property later has no effect on the clients
        // already built.
        String server = System.getProperty("gotake.server", BuildConfig.SERVER);

        // A reply that is not a success reaches the caller's onFailure with the server's message.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // peekBody reads a copy of the body, so the original body stays unread for
                        // the Retrofit converter. Replies with any code other than 200 pass
                        // through unchecked. An empty body parses to null, which the null check
                        // lets through.
                        okhttp3.Response response = chain.proceed(chain.request());
                        if (response.code() == 200) {
                            BaseResponse data = new Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), BaseResponse.class);
                            if (data != null && !data.isSuccess()) {
                                // Closed before throwing because the caller never receives this
                                // response and could not release it.
                                response.close();
                                throw new IOException(data.getMsg());
                            }
                        }
                        return response;
                    }
                })
                .build();

        // The token is read per request, so setTOKEN takes effect without rebuilding.
        OkHttpClient tokenClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // newBuilder starts from the original request, so its URL, method and body
                        // are kept.
                        Request.Builder builder = chain.request().newBuilder();
                        if (TOKEN != null) {
                            // header replaces any existing "token" value instead of adding a
                            // second one.
                            builder.header("token", TOKEN);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();

        api = create(server, client);
        apiToken = create(server, tokenClient);
    }

    /**
     * Retrofit rejects a base URL that does not end in '/', so the configured server value needs
     * the trailing slash.
     */
    private static ApiService create(String server, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(server)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public ApiService getApi() {
        return api;
    }

    public ApiService getApiToken() {
        return apiToken;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    /**
     * Only requests sent after this call carry the new value.
     */
    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }
}
