/*
 * Runs NetHelper-built Retrofit services against a local MockWebServer to check the query
 * parameters added to each request and how the framework's callback wrappers route replies.
 * ItemApi points BaseApi at the root URL of the server that each test starts. requestFor queues
 * one JSON reply, runs a call synchronously and returns the URL the server saw. enqueue blocks
 * until the wrapped callback has run, so heard fills in call order. Each test starts logged out,
 * so login ids do not carry over from one test to the next.
 */
package com.android.gymchina.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.android.gymchina.framework.network.api.BaseApi;
import com.android.gymchina.framework.network.callback.Callback;
import com.android.gymchina.framework.network.callback.CallbackHE;
import com.android.gymchina.framework.network.callback.ICallbackSEF;
import com.android.gymchina.framework.network.callback.ICallbackSF;
import com.android.gymchina.framework.session.Session;
import com.android.gymchina.framework.store.model.Baby;
import com.android.gymchina.framework.store.model.User;
import com.android.gymchina.framework.utils.DeviceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

@RunWith(RobolectricTestRunner.class)
public class NetHelperTest {

    /**
     * The reply body type: JSON replies are converted into these public fields, as the name and
     * count checks show.
     */
    public static class Item {
        public String name;
        public int count;
    }

    /**
     * item(id) issues GET item?id=… relative to the base URL.
     */
    public interface ItemService {
        @GET("item")
        Call<Item> item(@Query("id") String id);
    }

    /**
     * A minimal BaseApi that only supplies the service interface and the base URL.
     * NetHelper.getApi builds the service from it.
     */
    static class ItemApi extends BaseApi<ItemService> {
        private final String baseUrl;

        ItemApi(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        @Override
        public Class<ItemService> getServiceClass() {
            return ItemService.class;
        }

        @Override
        public String getBaseUrl() {
            return baseUrl;
        }
    }

    /**
     * One server per test instance, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private ItemApi api;
    /**
     * Synchronized because callbacks add entries from OkHttp's thread while the test thread reads
     * them.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        Session.getInstance().logout();
        // Port 0 lets the system pick a free port, and the server listens only on loopback.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // server.url("/") carries the port that was picked, so each test's ItemApi targets its own
        // server.
        api = new ItemApi(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private HttpUrl requestFor(String id) throws Exception {
        // The reply is queued before the call, and the server answers requests in queue order.
        server.enqueue(new MockResponse().setBody("{\"name\":\"ball\",\"count\":3}"));
        Item item = NetHelper.getApi(api).item(id).execute().body();
        assertEquals("ball", item.name);
        assertEquals(3, item.count);
        // takeRequest gives back the recorded request, whose URL holds every query parameter the
        // framework added.
        return server.takeRequest().getRequestUrl();
    }

    @Test
    public void everyRequestCarriesTheCommonParametersAndTheLoginsIds() throws Exception {
        HttpUrl url = requestFor("7");
        assertEquals("7", url.queryParameter("id"));
        // sid is the device id, and the other common parameters come from config and Build values.
        assertEquals(DeviceUtil.getDeviceId(), url.queryParameter("sid"));
        assertEquals("1.0", url.queryParameter("version"));
        assertEquals("gymchina", url.queryParameter("product"));
        assertEquals("android", url.queryParameter("platform"));
        assertEquals("none", url.queryParameter("channel"));
        assertEquals(Build.BRAND, url.queryParameter("brand"));
        assertEquals(Build.MODEL, url.queryParameter("model"));
        // While logged out, no uid parameter is added.
        assertNull(url.queryParameter("uid"));

        User user = new User("u1");
        user.setBabies(new ArrayList<>(Collections.singletonList(new Baby("b1"))));
        // After login, uid is the user's id and suid is the id of its only baby.
        Session.getInstance().login(user);
        url = requestFor("8");
        assertEquals("u1", url.queryParameter("uid"));
        assertEquals("b1", url.queryParameter("suid"));

        Session.getInstance().logout();
        url = requestFor("9");
        // Logging out removes both ids again.
        assertNull(url.queryParameter("uid"));
        assertNull(url.queryParameter("suid"));
    }

    /**
     * Enqueues the call and waits until the callback has dispatched, on OkHttp's thread.
     */
    private void enqueue(Call<Item> call, Callback<Item> callback) throws Exception {
        // The latch is counted down only after the wrapped callback returns, so once await
        // succeeds heard already holds that call's entry.
        CountDownLatch done = new CountDownLatch(1);
        call.enqueue(new retrofit2.Callback<Item>() {
            @Override
            public void onResponse(Call<Item> call, Response<Item> response) {
                callback.onResponse(call, response);
                done.countDown();
            }

            @Override
            public void onFailure(Call<Item> call, Throwable t) {
                callback.onFailure(call, t);
                done.countDown();
            }
        });
        // Fails the test if neither callback method runs within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * Records each of the three outcomes that an ICallbackSEF can receive.
     */
    private class Sef implements ICallbackSEF<Item> {
        @Override
        public void onSuccess(Item result) {
            heard.add("success " + result.name);
        }

        @Override
        public void onException(Call<Item> call, Response<Item> response) {
            heard.add("exception " + response.code());
        }

        @Override
        public void onFailure(Call<Item> call, Throwable t) {
            heard.add("failure");
        }
    }

    /**
     * Has no onException. The 404 call below adds nothing to heard, so an HTTP error reply reaches
     * neither of its methods.
     */
    private class Sf implements ICallbackSF<Item> {
        @Override
        public void onSuccess(Item result) {
            heard.add("sf success " + (result == null ? null : result.name));
        }

        @Override
        public void onFailure(Call<Item> call, Throwable t) {
            heard.add("sf failure");
        }
    }

    @Test
    public void callbacksHandOnSuccessExceptionAndFailure() throws Exception {
        ItemService service = NetHelper.getApi(api);
        server.enqueue(new MockResponse().setBody("{\"name\":\"ball\"}"));
        // A 200 reply goes to onSuccess with the parsed body.
        enqueue(service.item("1"), new Callback<>(new Sef()));
        server.enqueue(new MockResponse().setResponseCode(500));
        // A 500 reply goes to onException with its code, not to onFailure.
        enqueue(service.item("2"), new Callback<>(new Sef()));
        server.enqueue(new MockResponse().setBody("{\"name\":\"cup\"}"));
        enqueue(service.item("3"), new Callback<>(new Sf()));
        server.enqueue(new MockResponse().setResponseCode(404));
        // This 404 produces no entry in the expected list.
        enqueue(service.item("4"), new Callback<>(new Sf()));

        // Built before the shutdown, so both calls below fail to connect and reach onFailure for
        // either callback kind.
        ItemService closed = NetHelper.getApi(api);
        server.shutdown();
        enqueue(closed.item("5"), new Callback<>(new Sef()));
        enqueue(closed.item("6"), new Callback<>(new Sf()));

        List<String> expected = new ArrayList<>();
        Collections.addAll(expected, "success ball", "exception 500", "sf success cup", "failure", "sf failure");
        // The order matches the call order because enqueue waits for each callback.
        assertEquals(expected, heard);
    }

    @Test
    public void callbackHEHandsOnExceptionOnlyWhenHandleExceptionAllows() throws Exception {
        ItemService service = NetHelper.getApi(api);
        List<Integer> handled = new ArrayList<>();
        // The same 403 is sent twice. handleException returns false the first time and true the
        // second.
        for (boolean goOn : new boolean[]{false, true}) {
            server.enqueue(new MockResponse().setResponseCode(403));
            enqueue(service.item("1"), new CallbackHE<Item>(new Sef()) {
                @Override
                protected boolean handleException(Call<Item> call, Response<Item> response) {
                    handled.add(response.code());
                    return goOn;
                }
            });
        }
        server.enqueue(new MockResponse().setBody("{\"name\":\"ball\"}"));
        // A 200 reply does not pass through handleException, which is why handled ends with two
        // entries.
        enqueue(service.item("2"), new CallbackHE<>(new Sef()));

        assertEquals(List.of(403, 403), handled);
        // Only the second 403, whose handleException returned true, reached onException.
        assertEquals(List.of("exception 403", "success ball"), heard);
    }
}
