/*
 * Exercises the network layer against the test server. It covers an asynchronous call parsed into
 * a domain object, a blocking call that returns a result object, and an asynchronous call to a
 * closed port that must reach onError. Cb stores whichever callback fires, and the tests poll it
 * with await.
 */
package com.weltatra.gamebox.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weltatra.gamebox.AppTest;
import com.weltatra.gamebox.domain.ABCResult;
import com.weltatra.gamebox.domain.GameDetail;
import java.io.IOException;
import java.net.ServerSocket;
import okhttp3.Request;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NetworkTest extends AppTest {
    /**
     * Each use creates an anonymous subclass with {}, which fixes T in a class declaration instead
     * of only at the call site.
     */
    static class Cb<T> extends OkHttpClientManager.ResultCallback<T> {
        T answer;
        Exception error;

        public void onError(Request request, Exception e) {
            error = e;
        }

        public void onResponse(T response) {
            answer = response;
        }
    }

    @Test
    public void asyncCallParsesGameDetail() {
        Cb<GameDetail> cb = new Cb<GameDetail>() {};
        NetWork.getInstance().getGameDetailsUrl(false, "1", "imei", "phone", cb);
        await(() -> cb.answer != null);
        assertEquals("星辰物語", cb.answer.getC().getGamename());
        assertEquals(4, cb.answer.getC().getFuli().size());
    }

    @Test
    public void blockingCallParsesRefusal() {
        ABCResult r = GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).AchieveTask("999", "999");
        assertEquals("0", r.getA());
        assertEquals("任務不存在", r.getB());
    }

    @Test
    public void nothingListeningCallsOnError() throws IOException {
        // Binding port 0 takes a free port, and closing it leaves nothing listening there, so the
        // connection is refused.
        ServerSocket s = new ServerSocket(0);
        s.close();
        Cb<String> cb = new Cb<String>() {};
        OkHttpClientManager.postAsyn("http://127.0.0.1:" + s.getLocalPort() + "/splash", cb, "a", "b");
        await(() -> cb.error != null);
        assertTrue(cb.error instanceof IOException);
        // Only the error path may run; a non-null answer would mean onResponse was called as well.
        assertNull(cb.answer);
    }
}
