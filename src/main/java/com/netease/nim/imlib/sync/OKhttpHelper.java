/*
 * Sends HTTP requests asynchronously through one shared OkHttp client: JSON POST, PUT and DELETE,
 * GET, and multipart file upload, each carrying the logged-in user's ut value as both the "ut" and
 * "token" headers. Each public method logs the request through httpStart, builds a Request and
 * enqueues it. OkHttp then runs the callback on a dispatcher thread, which logs through
 * httpSuccess or httpFailure and posts the OnSendSuccessListener call to the main-looper handler
 * so it runs on the UI thread. The client is built lazily on first use and kept in a static field,
 * so all requests share its timeouts, dispatcher, SSL setup and hostname check. Except in
 * upLoadFile, exceptions thrown while building or enqueuing are caught and reported at once
 * through onSendFail(null) on the caller's thread.
 */
package com.netease.nim.imlib.sync;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.net.dispatcher.DispatcherSingletonManager;
import com.telrilor.library.net.https.HttpsUtils;
import com.telrilor.library.utils.LogUtilsLib;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Static-only helper; every entry point is a static method that shares the client and handler
 * below.
 */
public class OKhttpHelper {

    /**
     * Null until the first request; getOkHttpClient fills it once and later calls reuse the same
     * instance.
     */
    private static OkHttpClient client;
    public static final String TAG = "IM_HTTP";
    /**
     * Content type for every string body sent by send, putWithHeader, sendWithHeader and
     * deleteWithHeader.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Bound to the main looper, so each Runnable posted from an OkHttp callback thread runs
     * listener code on the UI thread.
     */
    private static android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Builds the client on the first call: a plain OkHttpClient is derived through newBuilder with
     * 15-second connect, read and write timeouts, the shared dispatcher and the SSL settings. Any
     * later call returns the stored instance unchanged.
     */
    private static OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();

            // The factory and its trust manager come as a pair because OkHttp's sslSocketFactory
            // overload takes both together.
            HttpsUtils.SSLParams sslSocketFactory = HttpsUtils.getSslSocketFactory();
            client = client.newBuilder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .dispatcher(DispatcherSingletonManager.INSTANCE.getDispatcher())
                    //主机在 Common.AdapterPath 中时直接放行，否则使用默认校验
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // Logs every hostname check together with the current
                            // Common.AdapterPath.
                            Log.d("hostname==", hostname + "--Common.AdapterPath-->" + Common.AdapterPath);
                            // The case-insensitive match is against only the host part of
                            // Common.AdapterPath. If that path has no host, getHost returns null,
                            // equalsIgnoreCase(null) is false, and the check falls through to the
                            // default verifier.
                            if(hostname.equalsIgnoreCase(Uri.parse(Common.AdapterPath).getHost()))
                                return true;
                            // Any other host is judged by the platform's default HTTPS hostname
                            // verifier, which matches it against the certificate.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    })
                    //支持https
                    .sslSocketFactory(sslSocketFactory.sSLSocketFactory, sslSocketFactory.trustManager)
                    .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(15, TimeUnit.SECONDS)//设置写的超时时间
                    .build();
        }

        return client;
    }

    /**
     * Posts body as JSON to url. The ut and token headers are always added; a null login ut
     * becomes the text "null" through the + "" concatenation, unlike the *WithHeader methods,
     * which skip them when ut is empty.
     */
    public static void send(
            Context mContext,
            final String body,
            final String url,
            boolean withDialog,
            final OnSendSuccessListener onSendSuccessListener) {

        // No caller headers exist here, so the header slot of the start log is an empty string.
        httpStart(url, body, "");

        try {

            RequestBody requestBody = RequestBody.create(JSON, body);
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("ut", GlobalUser.INSTANCE.getLoginUt() + "")
                    .addHeader("token", GlobalUser.INSTANCE.getLoginUt() + "")
                    .post(requestBody)
                    .build();
            // enqueue returns immediately; later exactly one of onFailure or onResponse runs on a
            // dispatcher thread.
            getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Logging happens on the background thread before the hand-off, so the log
                    // appears even without a listener.
                    httpFailure(e.getMessage(), url);
                    if (onSendSuccessListener != null) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Passes the exception's message, which may itself be null for
                                // some IOExceptions.
                                onSendSuccessListener.onSendFail(e.getMessage());
                                dismissDialog();
                            }
                        });

                    }
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read fully here, off the UI thread, and only the resulting
                    // String is handed to the main thread. No status check is made, so error
                    // statuses also reach onSendSuccess with their body text.
                    final String string = response.body().string();
                    httpSuccess(string, url);
                    if (onSendSuccessListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSendSuccessListener.onSendSuccess(string);
                                dismissDialog();
                            }
                        });

                    }
                }
            });

        } catch (Exception e) {
            // Only failures while building or enqueuing land here; they are reported synchronously
            // on the caller's thread, not through the handler.
            e.printStackTrace();
            if (onSendSuccessListener != null) {
                // The error argument is null here, so listeners must handle a null error message.
                onSendSuccessListener.onSendFail(null);
            }
        }
    }

    /**
     * Uploads picPath as a multipart form with a "file" part named after the file and a "userId"
     * part holding the Token argument. No try/catch wraps this method, so build errors propagate
     * to the caller, and its callbacks never call dismissDialog.
     */
    public static void upLoadFile(File picPath, final String Token, final String url, final OnSendSuccessListener onSendSuccessListener) {

        // Logs with an empty body and header, since the multipart content is not a string.
        httpStart(url, "", "");

        OkHttpClient mOkHttpClient = getOkHttpClient();

        String path = picPath.getAbsolutePath();
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();

        RequestBody body = RequestBody.create(MediaType.parse("*/*"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), body)
                .addFormDataPart("userId", Token)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("ut", GlobalUser.INSTANCE.getLoginUt() + "")
                .addHeader("token", GlobalUser.INSTANCE.getLoginUt() + "")
                .post(requestBody)
                .build();
        // The callbacks mirror send: log on the dispatcher thread, then post the listener call to
        // the main thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call,final IOException e) {
                httpFailure(e.getMessage(), url);
                if (onSendSuccessListener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSendSuccessListener.onSendFail(e.getMessage());
                        }
                    });

                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // As in send, the whole body is read on the background thread and any HTTP status
                // counts as success.
                final String string = response.body().string();
                httpSuccess(string, url);
                if (onSendSuccessListener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSendSuccessListener.onSendSuccess(string);
                        }
                    });

                }

            }
        });

    }

    /**
     * Sends body as a JSON PUT using the caller's header map. When the login ut is non-empty, ut
     * and token are written into that same map, replacing any values the caller set and changing
     * the caller's map.
     */
    public static void putWithHeader(final Map<String, String> header, final String body, final String url, final OnSendSuccessListener onSendSuccessListener) {
        // Logged before ut and token are added, so the start log shows only the caller's own
        // headers.
        httpStart(url, body, header.toString());
        try {
          if (!TextUtils.isEmpty(GlobalUser.INSTANCE.getLoginUt())){
              header.put("ut",GlobalUser.INSTANCE.getLoginUt()+"");
              header.put("token",GlobalUser.INSTANCE.getLoginUt()+"");
          }

            // An exception from building the body or from Headers.of on the map falls into the
            // catch below and yields onSendFail(null).
            RequestBody requestBody = RequestBody.create(JSON, body);
            Request request = new Request.Builder()
                    .url(url)
                    .put(requestBody)
                    .headers(Headers.of(header))
                    .build();

            getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    httpFailure(e.getMessage(), url);
                    if (onSendSuccessListener != null) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Here dismissDialog runs before the listener, the reverse of the
                                // order in send.
                                dismissDialog();
                                onSendSuccessListener.onSendFail(e.getMessage());
                            }
                        });

                    }
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String string = response.body().string();
                    httpSuccess(string, url);
                    if (onSendSuccessListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                onSendSuccessListener.onSendSuccess(string);
                            }
                        });

                    }
                }
            });
        } catch (Exception e) {
            // Prints the stack trace and reports a null error on the caller's thread.
            e.printStackTrace();
            if (onSendSuccessListener != null) {
                onSendSuccessListener.onSendFail(null);
            }
        }
    }

    /**
     * POST counterpart of putWithHeader: same header merging into the caller's map and the same
     * callback flow, with a different catch path.
     */
    public static void sendWithHeader(Context mContext, final Map<String, String> header, final String body, final String url, boolean withDialog, final OnSendSuccessListener onSendSuccessListener) {

        httpStart(url, body, header.toString());
        try {
            if (!TextUtils.isEmpty(GlobalUser.INSTANCE.getLoginUt())){
                header.put("ut",GlobalUser.INSTANCE.getLoginUt()+"");
                header.put("token",GlobalUser.INSTANCE.getLoginUt()+"");
            }
            // Body and header building share the try, so any failure in either reaches the catch.
            RequestBody requestBody = RequestBody.create(JSON, body);
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .headers(Headers.of(header))
                    .build();
            getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    httpFailure(e.getMessage(), url);
                    if (onSendSuccessListener != null) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                onSendSuccessListener.onSendFail(e.getMessage());
                            }
                        });

                    }
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String string = response.body().string();
                    httpSuccess(string, url);
                    if (onSendSuccessListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                onSendSuccessListener.onSendSuccess(string);
                            }
                        });

                    }
                }
            });
        } catch (Exception e) {
            // Unlike putWithHeader, the failure is logged through LogUtilsLib under the "Hqq" tag
            // with only the exception message.
            dismissDialog();
            LogUtilsLib.e("Hqq",e.getMessage());
            if (onSendSuccessListener != null) {
                onSendSuccessListener.onSendFail(null);
            }
        }
    }

    /**
     * Plain GET with ut and token always added, a null ut becoming "null" as in send. On failure
     * the listener gets the fixed text "下载失败" instead of the exception message.
     */
    public static void getSend(Context context, final String url, final OnSendSuccessListener onSendSuccessListener) {

        // A single space is logged as the header value, since no header map is given.
        httpStart(url, "", " ");
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("ut", GlobalUser.INSTANCE.getLoginUt() + "")
                    .addHeader("token", GlobalUser.INSTANCE.getLoginUt() + "")
                    .get()
                    .build();
            getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // The real exception message goes only to the log; the listener sees the fixed
                    // string.
                    httpFailure(e.getMessage(), url);
                    if (onSendSuccessListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                onSendSuccessListener.onSendFail("下载失败");
                            }
                        });

                    }
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The raw response body is passed on as-is; the name downloadUrl does not
                    // change how it is read.
                    final String downloadUrl = response.body().string();
                    httpSuccess(downloadUrl, url);
                    if (onSendSuccessListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                onSendSuccessListener.onSendSuccess(downloadUrl);
                            }
                        });

                    }

                }
            });

        } catch (Exception e) {
            dismissDialog();
            if (onSendSuccessListener != null) {
                onSendSuccessListener.onSendFail(null);
            }
        }

    }

    /**
     * GET with the caller's headers: no method call is made on the builder, so OkHttp's default
     * GET applies. ut and token are merged into the caller's map only when the login ut is
     * non-empty.
     */
    public static void getWithHeader(Context mContext, final Map<String, String> header, final String url, final OnSendSuccessListener onSendSuccessListener) {
        httpStart(url, "", header.toString());
        try {
            if (!TextUtils.isEmpty(GlobalUser.INSTANCE.getLoginUt())){
                header.put("ut",GlobalUser.INSTANCE.getLoginUt()+"");
                header.put("token",GlobalUser.INSTANCE.getLoginUt()+"");
            }
            // No body is attached, matching a GET request.
            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(header))
                    .build();
            getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    httpFailure(e.getMessage(), url);
                    if (onSendSuccessListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                onSendSuccessListener.onSendFail(e.getMessage());
                            }
                        });

                    }
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String string= response.body().string();
                    httpSuccess(string, url);
                    if (onSendSuccessListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                onSendSuccessListener.onSendSuccess(string);
                            }
                        });

                    }
                }
            });
        } catch (Exception e) {
            // Reports a null error on the caller's thread after a build or enqueue failure.
            dismissDialog();
            if (onSendSuccessListener != null) {
                onSendSuccessListener.onSendFail(null);
            }
        }
    }

    /**
     * Sends body as a JSON DELETE with the caller's headers, merging ut and token into the map the
     * same way as the other *WithHeader methods.
     */
    public static void deleteWithHeader(Context mContext, final Map<String, String> header, final String body, final String url, final OnSendSuccessListener onSendSuccessListener) {
        httpStart(url, body, header.toString());
        try {
            if (!TextUtils.isEmpty(GlobalUser.INSTANCE.getLoginUt())){
                header.put("ut",GlobalUser.INSTANCE.getLoginUt()+"");
                header.put("token",GlobalUser.INSTANCE.getLoginUt()+"");
            }

            // DELETE carries the JSON body through delete(requestBody) rather than sending it
            // empty.
            RequestBody requestBody = RequestBody.create(JSON, body);
            Request request = new Request.Builder()
                    .url(url)
                    .delete(requestBody)
                    .headers(Headers.of(header))
                    .build();
            getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call,final IOException e) {
                    httpFailure(e.getMessage(), url);
                    if (onSendSuccessListener != null) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                onSendSuccessListener.onSendFail(e.getMessage());
                            }
                        });

                    }
                }

                @Override
                public void onResponse(Call call,final Response response) throws IOException {

                    // Read in full on the callback thread; as elsewhere, no status check separates
                    // success from error responses.
                    final String string= response.body().string();
                    httpSuccess(string, url);
                    if (onSendSuccessListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                onSendSuccessListener.onSendSuccess(string);
                            }
                        });

                    }
                }
            });
        } catch (Exception e) {
            // Reports a null error synchronously when building or enqueuing throws.
            dismissDialog();
            if (onSendSuccessListener != null) {
                onSendSuccessListener.onSendFail(null);
            }
        }
    }

    /**
     * 请求成功动作
     */
    private static void httpSuccess(String Result, String url) {
        // Logs at info level with the URL and full response text, split by CRLF separators.
        LogUtilsLib.i("IM_HTTP_END:", "====url=" + url + "\r\n==response==" + Result);
    }

    /**
     * 请求开始动作
     */
    private static void httpStart(String url, String body, String header) {
        // Logs at debug level before each request, with the URL, the body and the header text on
        // separate CRLF-separated lines.
        LogUtilsLib.d("IM_HTTP_START:", "====url=" + url + "\r\n==body==" + body + "\r\n==header==" + header);
    }

    /**
     * 请求发生异常
     */
    private static void httpFailure(String ExceptionString, String url) {
        // Logs at error level with the URL and the exception message, which may be null.
        LogUtilsLib.e("IM_HTTP_END:", "====url=" + url + "\r\n==error==" + ExceptionString);
    }


    // 未显示进度框，无需关闭
    private static void dismissDialog() {
    }


    /**
     * Receives one outcome per request. In the async paths it is called on the main thread, while
     * from the catch blocks it is called on the caller's thread with a null error.
     */
    public interface OnSendSuccessListener {
        /**
         * Receives the raw response text for any HTTP status that arrived.
         */
        void onSendSuccess(String body);

        /**
         * Receives an exception message, the fixed GET failure text, or null.
         */
        void onSendFail(String error);
    }
}
