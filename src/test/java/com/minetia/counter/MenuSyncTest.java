/*
 * Drives MainActivity's side menu under Robolectric against a local counter server that each test
 * starts and stops. The JVM's HTTP proxy points at that server, so the app's requests reach it.
 * Tests launch activities through launch(), sign in with an account set on Session beforehand,
 * then press sync and wait on the menu's loading animation. The local database, the server's JSON
 * answer and the grid tiles are each reduced to sets of strings, so comparisons ignore order.
 */
package com.minetia.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.Session;
import com.minetia.GlobalFunction.DatabaseHandler;
import com.minetia.GlobalFunction.Glb;
import com.minetia.GlobalFunction.IdDate;
import com.minetia.GlobalFunction.MyMap;
import com.minetia.GlobalFunction.Uzklausos;

import counterapi.CounterApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The side menu: sign in and out, and syncing counters with the (stand-in) server. */
@RunWith(RobolectricTestRunner.class)
public class MenuSyncTest extends AppTest {

    /**
     * Every activity started by launch(); stopServer() takes each through pause, stop and destroy
     * so none outlives its test.
     */
    final ArrayList<ActivityController<MainActivity>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Clears the static signed-in id and the account so each test starts signed out, whatever
        // an earlier test left behind.
        Glb.user_fb_id = null;
        Session.setAccount(null, null);
        // The server reports the port it listens on, and that port becomes the HTTP proxy, so the
        // app's plain HTTP requests go to this server.
        int port = CounterApiServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopServer() {
        for (ActivityController<MainActivity> c : controllers) {
            c.pause().stop().destroy();
        }
        CounterApiServer.stop();
        // Without clearing these, later tests in the same JVM would still route HTTP through the
        // port of a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        Session.setAccount(null, null);
        Glb.user_fb_id = null;
    }

    /** Like start(), but keeps the controller so the activity is destroyed after the test. */
    void launch() {
        // setup() takes the activity through create, start and resume before returning; the
        // inherited activity field is pointed at this instance so AppTest's helpers act on it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(c);
        activity = c.get();
        idle();
    }

    View menuView(int id) {
        return MainActivity.menu.getView().findViewById(id);
    }

    boolean menuShown() {
        // Open and closed are told apart by isVisible(), not by whether a fragment with the tag
        // exists.
        return activity.getSupportFragmentManager().findFragmentByTag("MENU").isVisible();
    }

    void clickInMenu(int id) {
        // performClick() returns true only when a click listener ran, so a button with no handler
        // fails here rather than doing nothing.
        assertTrue(menuView(id).performClick());
        idle();
    }

    /** Opens the menu and signs in as the account set with Session.setAccount. */
    void signIn() {
        // Session.setAccount must be called first; the auth button signs in as that account.
        click(R.id.btnMenu);
        clickInMenu(R.id.authButton);
    }

    /** Presses sync and runs the main looper until the task has answered (the loader stops). */
    void sync() throws InterruptedException {
        clickInMenu(R.id.btnSync);
        // Up to 1000 rounds of 10 ms, about 10 seconds. Each round runs posted main-looper work,
        // then sleeps so the background request can progress. The loop ends once the loader's
        // animation is cleared, which also happens when the server is down, as the refusal test
        // shows.
        for (int i = 0; i < 1000 && MenuFragment.imageLoader.getAnimation() != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull("sync did not finish", MenuFragment.imageLoader.getAnimation());
        // One more idle() runs whatever the finished task posted after the animation was cleared.
        idle();
    }

    /** Counter rows as "id|content|time|id_u". */
    static Set<String> rows(Map<Integer, MyMap> data) {
        // A set makes comparisons ignore row order; two rows with identical fields would collapse
        // into one.
        Set<String> rows = new HashSet<>();
        for (MyMap m : data.values()) {
            rows.add(m.getId() + "|" + m.getContent() + "|" + m.getTime() + "|" + m.getId_u());
        }
        return rows;
    }

    /** The server's counter rows, content decoded as the app stores it. */
    static Set<String> rows(JSONObject answer) throws Exception {
        Set<String> rows = new HashSet<>();
        JSONArray data = answer.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            // URLDecoder also turns '+' into a space. So "Bėgimas 100% + kava" can match the local
            // row only if the server's content has both '%' and '+' percent-escaped.
            rows.add(o.getInt("id") + "|" + URLDecoder.decode(o.getString("content"), "UTF-8")
                    + "|" + o.getLong("time") + "|" + o.getInt("id_u"));
        }
        return rows;
    }

    Set<String> tiles() {
        Set<String> tiles = new HashSet<>();
        for (int i = 0; i < grid().getChildCount(); i++) {
            // One entry per grid child, read from its textView1; two tiles with the same title
            // would count once.
            tiles.add(tile(i, R.id.textView1));
        }
        return tiles;
    }

    static String dump() {
        DatabaseHandler db = db();
        // A snapshot of the counters plus each first-start date (F) and reset date (R) as id:date.
        // It is compared before and after a refused sync to show nothing was written.
        StringBuilder s = new StringBuilder(rows(db.getDataCounter()).toString());
        for (IdDate r : db.getFirst()) s.append(" F").append(r.getId()).append(':').append(r.getDate());
        for (IdDate r : db.getReseted()) s.append(" R").append(r.getId()).append(':').append(r.getDate());
        return s.toString();
    }

    static JSONObject serverData(String user) {
        // Asks the server directly for a user's data, bypassing the app, to see what a sync
        // stored.
        return new Uzklausos().getData(user);
    }

    @Test
    public void menuButtonOpensAndClosesTheMenu() {
        launch();
        View btnMenu = activity.findViewById(R.id.btnMenu);
        click(R.id.btnMenu);
        assertTrue(menuShown());
        assertTrue(btnMenu.isSelected());
        click(R.id.btnMenu);
        assertFalse(menuShown());
        assertFalse(btnMenu.isSelected());

        click(R.id.btnMenu);
        // Tapping the menu's own root view also closes it and clears the button's selected state.
        assertTrue(MainActivity.menu.getView().performClick());
        idle();
        assertFalse(menuShown());
        assertFalse(btnMenu.isSelected());

        click(R.id.btnMenu);
        activity.onBackPressed();
        idle();
        assertFalse(menuShown());
        assertFalse(btnMenu.isSelected());

        // Turning the phone recreates the activity, which keeps one fragment of each kind.
        click(R.id.btnMenu);
        // recreate() keeps the same controller but gives it a new activity, so the field is
        // reassigned. The menu was open before turning and must still be visible afterwards.
        activity = controllers.get(0).recreate().get();
        idle();
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(MainActivity.menu.isVisible());
        activity.onBackPressed();
        idle();
        assertFalse(menuShown());
    }

    @Test
    public void loginButtonSignsInAndOut() {
        Session.setAccount("100", "Jonas Jonaitis");
        launch();
        signIn();
        assertEquals("Jonas Jonaitis", ((TextView) menuView(R.id.textUsername)).getText().toString());
        assertEquals("100", Glb.user_fb_id);

        // A second press of the same button signs out and clears the static id.
        clickInMenu(R.id.authButton);
        assertNull(Glb.user_fb_id);
    }

    @Test
    public void syncStoresTheServersCountersAndASecondDeviceGetsThem() throws Exception {
        // Two counters exist locally before sign-in; the first title contains '%' and '+', which
        // exercises URL escaping in both directions.
        seed("Bėgimas 100% + kava", 3);
        seed("Nerūkau", 10);
        Session.setAccount("100", "Jonas Jonaitis");
        launch();
        signIn();
        sync();
        JSONObject server = serverData("100");
        Set<String> stored = rows(server);
        assertEquals(2, stored.size());
        assertEquals(stored, rows(db().getData()));
        assertEquals(new HashSet<>(Arrays.asList("Bėgimas 100% + kava", "Nerūkau")), tiles());
        // The server also keeps one first-start entry per counter, and a successful sync closes
        // the menu.
        assertEquals(2, server.getJSONArray("first").length());
        assertFalse(menuShown());

        // A second device: fresh app data, the same account, its own first-start counter.
        Context context = RuntimeEnvironment.getApplication();
        // Deleting the database named Counter and relaunching makes a fresh device. The static
        // sign-in id is cleared too, since it survives the relaunch.
        context.deleteDatabase("Counter");
        Glb.user_fb_id = null;
        Session.setAccount("100", "Jonas Jonaitis");
        launch();
        signIn();
        sync();
        Set<String> both = rows(serverData("100"));
        // The two counters from the server plus this device's own make three, on the server and
        // locally, with three first-start entries.
        assertEquals(3, both.size());
        assertTrue(both.containsAll(stored));
        assertEquals(both, rows(db().getData()));
        assertEquals(3, tiles().size());
        assertEquals(3, db().getFirst().size());
    }

    /** Mobile and Wi-Fi both connected (on) or both disconnected. */
    void network(boolean on) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both types are set so that neither mobile nor Wi-Fi reports a connection while the
        // network is off.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    on ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, 0, true,
                    on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    @Test
    public void syncIsRefusedSignedOutOfflineOrWithTheServerDown() throws Exception {
        seed("Nerūkau", 10);
        Session.setAccount("100", "Jonas Jonaitis");
        launch();
        // The account is set but the auth button has not been pressed, so the user is signed out
        // here.
        String before = dump();
        click(R.id.btnMenu);
        clickInMenu(R.id.btnSync);
        assertEquals(activity.getString(R.string.login), ShadowToast.getTextOfLatestToast());
        assertEquals(before, dump());

        // The menu is still open after the refused sync, so the auth button can be pressed
        // directly to sign in.
        clickInMenu(R.id.authButton);
        network(false);
        clickInMenu(R.id.btnSync);
        assertEquals(activity.getString(R.string.onInternet), ShadowToast.getTextOfLatestToast());
        assertEquals(before, dump());

        network(true);
        // With the server gone, sync() still returns because the loader stops on failure too; the
        // toast then carries the app's failure text and the database is unchanged.
        CounterApiServer.stop();
        sync();
        assertEquals("Nepavyko susinchronizuoti su serveriu, bandykite v\u0117liau",
                ShadowToast.getTextOfLatestToast());
        assertEquals(before, dump());
    }

    @Test
    public void getDataAnswersTheUsersStoredCounters() throws Exception {
        seed("Nerūkau", 10);
        DatabaseHandler db = db();
        // Pushes the local counters, with their first-start and reset dates, for user "7"; the
        // answer holds that user's stored rows.
        JSONObject synced = new Uzklausos().updateData(db.getDataCounter(), db.getFirst(), db.getReseted(), "7");
        Set<String> rows = rows(synced);
        assertEquals(1, rows.size());
        assertEquals(rows, rows(new Uzklausos().getData("7")));
        // A different user id gets an empty data array.
        assertEquals(0, new Uzklausos().getData("8").getJSONArray("data").length());
    }

    @Test
    public void restoreDataUrlDecodesContentAndKeepsMalformedRaw() {
        ArrayList<MyMap> data = new ArrayList<>();
        // "%20" is a valid escape and decodes to a space.
        data.add(new MyMap(1, "a%20b", 10, 5, 0));
        // "100%" has no two hex digits after '%', so it cannot be decoded and must be stored
        // unchanged.
        data.add(new MyMap(2, "100%", 20, 6, 0));
        db().restoreData(data, new ArrayList<IdDate>(), new ArrayList<IdDate>());
        Set<String> contents = new HashSet<>();
        for (MyMap m : db().getData().values()) contents.add(m.getContent());
        assertEquals(new HashSet<>(Arrays.asList("a b", "100%")), contents);
    }
}
