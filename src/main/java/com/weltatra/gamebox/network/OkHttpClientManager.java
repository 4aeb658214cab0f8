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
        final Type type =
                ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    static Request request(String url, String... kv) {
        Request.Builder b = new Request.Builder().url(url);
        if (kv.length == 0) return b.build();
        FormBody.Builder f = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) f.add(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return b.post(f.build()).build();
    }

    @SuppressWarnings("unchecked")
    static <T> T parse(Response r, Type t) throws IOException {
        String s = r.body().string();
        if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
        return t == String.class ? (T) s : gson.fromJson(s, t);
    }

    static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static <T> void postAsyn(String url, ResultCallback<T> cb, String... kv) {
        Request q = request(url, kv);
        client.newCall(q)
                .enqueue(
                        new Callback() {
                            public void onFailure(Call c, IOException e) {
                                main(() -> cb.onError(q, e));
                            }

                            public void onResponse(Call c, Response r) {
                                try {
                                    T t = parse(r, cb.type);
                                    main(() -> cb.onResponse(t));
                                } catch (Exception e) {
                                    main(() -> cb.onError(q, e));
                                }
                            }
                        });
    }

    public static <T> T execute(String url, Class<T> c, String... kv) {
        try {
            return parse(client.newCall(request(url, kv)).execute(), c);
        } catch (Exception e) {
            return null;
        }
    }
}
