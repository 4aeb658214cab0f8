/*
 * Runs form-encoded HTTP requests on one shared OkHttp client and turns response bodies into typed
 * objects with one shared Gson. postAsyn builds the request and enqueues it, parses the result on
 * OkHttp's callback thread, then posts either onResponse or onError to the Android main thread so
 * callbacks may touch views. execute is the blocking variant: it runs on the calling thread and
 * returns null on any failure.
 */
package com.weltatra.gamebox.network;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientManager {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    public abstract static class ResultCallback<T> {
        /**
         * The target type is read from the subclass's generic superclass. A callback therefore has
         * to be an anonymous or named subclass with a concrete type argument: new
         * ResultCallback<ABResult>() {...} yields ABResult. A raw subclass makes this cast fail
         * when the callback is constructed.
         */
        final Type type =
                ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    static Request request(String url, String... kv) {
        Request.Builder builder = new Request.Builder().url(url);
        // With no pairs the builder stays a GET; any pair turns it into a POST with a form body.
        if (kv.length == 0) return builder.build();
        FormBody.Builder form = new FormBody.Builder();
        // A null value is sent as an empty string, so the key is still present in the form.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return builder.post(form.build()).build();
    }

    @SuppressWarnings("unchecked")
    static <T> T parse(Response response, Type type) throws IOException {
        // string() reads the body and closes it, so a non-2xx response is also closed before the
        // exception below is thrown.
        String body = response.body().string();
        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
        // When the target is String the raw body is returned unparsed; any other type goes through
        // Gson, for example ABResult.
        return type == String.class ? (T) body : gson.fromJson(body, type);
    }

    static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static <T> void postAsyn(String url, ResultCallback<T> cb, String... kv) {
        Request request = request(url, kv);
        client.newCall(request)
                .enqueue(
                        new Callback() {
                            public void onFailure(Call call, IOException e) {
                                runOnMainThread(() -> cb.onError(request, e));
                            }

                            public void onResponse(Call call, Response response) {
                                try {
                                    // Parsing runs on OkHttp's background thread. A non-2xx status
                                    // and any parse error are both sent to onError, together with
                                    // the original request.
                                    T result = parse(response, cb.type);
                                    runOnMainThread(() -> cb.onResponse(result));
                                } catch (Exception e) {
                                    runOnMainThread(() -> cb.onError(request, e));
                                }
                            }
                        });
    }

    public static <T> T execute(String url, Class<T> type, String... kv) {
        try {
            // The Class argument serves as the Type for parse. Network, status and parse failures
            // all return null, the same value Gson gives for a literal JSON null body.
            return parse(client.newCall(request(url, kv)).execute(), type);
        } catch (Exception e) {
            return null;
        }
    }
}
