/*
 * Drives DefaultHttpManager against the stub server. One test fetches the app version and expects
 * the body to arrive already parsed as VersionReply. The other starts three requests at once: an
 * unknown route, a 2xx file that is not JSON, and a closed port. It waits for all three, then
 * expects a null result, an exception, and an IOException in that order.
 */
package com.evterio.base;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.testing.AppTest;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** DefaultHttpManager's typed parse (keyed on the callback's type argument) and its error paths. */
public class DefaultHttpManagerTest extends AppTest {

    /**
     * Plain public fields whose names match the keys in the reply's data object.
     */
    public static class Version {
        public String versionName;
        public String downloadUrl;
    }

    /**
     * This empty subclass fixes the generic data type to Version, so the concrete type can be read
     * at run time from DefaultHttpCallback<VersionReply>.
     */
    public static class VersionReply extends BaseBodyDataModel<Version> {
    }

    /**
     * Stored when a callback receives null, because an AtomicReference holding null cannot be told
     * apart from "not called yet".
     */
    private static final Object NOTHING = new Object();

    @Test
    public void parsesIntoTheCallbacksTypeArgument() throws Exception {
        final AtomicReference<VersionReply> reply = new AtomicReference<>();
        Map<String, String> query = new HashMap<>();
        query.put("unused", "1");
        DefaultHttpManager.getInstance().callForJsonData(1, OnAirConsts.publicUrl() + "api/xy/app/v1/queryAppVersion"
                + OnAirConsts.faBuAppCode(), query, new DefaultHttpCallback<VersionReply>() {
            @Override
            public void handleResponse(VersionReply data) {
                reply.set(data);
            }

            @Override
            public void onResponseError(Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitUntil(() -> reply.get() != null);
        // The stub answers with code 0, and its downloadUrl must point under the server's files/
        // folder.
        assertEquals(0, reply.get().getCode());
        assertEquals("1.1.0", reply.get().getData().versionName);
        assertTrue(reply.get().getData().downloadUrl.startsWith(OnAirConsts.publicUrl() + "files/"));
    }

    @Test
    public void errorPaths() throws Exception {
        // a reply that is not 2xx: the callback gets null
        final AtomicReference<Object> notFound = new AtomicReference<>();
        DefaultHttpManager.getInstance().postJsonStringForData(2, OnAirConsts.publicUrl() + "api/no/such/route",
                "{}", new DefaultHttpCallback<VersionReply>() {
                    @Override
                    public void handleResponse(VersionReply data) {
                        // A null data is stored as NOTHING, so the wait below still ends and the
                        // assertion can show that handleResponse received null.
                        notFound.set(data == null ? NOTHING : data);
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        notFound.set(t);
                    }
                });
        // a 2xx body that is not JSON: a parse error
        final AtomicReference<Object> notJson = new AtomicReference<>();
        // The route serves image bytes with a 2xx status. The exception must reach
        // onResponseError, or the instanceof check below fails.
        DefaultHttpManager.getInstance().callForJsonData(1, OnAirConsts.publicUrl() + "files/default_head.png",
                null, new DefaultHttpCallback<VersionReply>() {
                    @Override
                    public void handleResponse(VersionReply data) {
                        notJson.set(data);
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        notJson.set(t);
                    }
                });
        // no server: a network error
        final AtomicReference<Object> down = new AtomicReference<>();
        // Port 1 on the loopback address, where the test expects nothing to be listening.
        DefaultHttpManager.getInstance().callForStringData(1, "http://127.0.0.1:1/api", null,
                new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        down.set(data == null ? NOTHING : data);
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        down.set(t);
                    }
                });
        // All three requests run at the same time, and the wait ends only once each one has
        // recorded an outcome.
        waitUntil(() -> notFound.get() != null && notJson.get() != null && down.get() != null);
        assertEquals(NOTHING, notFound.get());
        // Any Exception passes here; the exact parse exception class is left open.
        assertTrue(String.valueOf(notJson.get()), notJson.get() instanceof Exception);
        assertTrue(String.valueOf(down.get()), down.get() instanceof java.io.IOException);
    }
}
