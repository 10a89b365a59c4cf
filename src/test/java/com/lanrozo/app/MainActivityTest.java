/*
 * Robolectric tests of MainActivity against a FakePushServer, with id-1 stored as reg_id. Each
 * test starts the activity, lets the main looper run, then checks the list rows, the loading
 * dialog, the requests sent, the toasts for empty lists and HTTP errors, and the notice stored
 * under type. AsyncTask work runs on the calling thread, so replies are in by the time the looper
 * idles.
 */
package com.lanrozo.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.NotificationMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private FakePushServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// AsyncTask background work runs inline on the calling thread, so no test has to wait for
		// a network thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = new FakePushServer();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myapp", 0);
		// The activity's request carries this id, which the first test finds in the query string.
		prefs.edit().putString("reg_id", "id-1").commit();
	}

	@After
	public void tearDown() {
		server.close();
	}

	private MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling delivers the results that the inline tasks posted to the main looper, so the list
		// is filled when this returns.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Builds a body such as {"messages":[{"id_message":"1","content":"one"}]}. JSONObject.append
	 * makes messages an array even for a single content, and with no contents the result is {}.
	 */
	private static String messages(String... contents) throws Exception {
		JSONObject json = new JSONObject();
		for (String content : contents) {
			json.append("messages", new JSONObject().put("id_message", "1").put("content", content));
		}
		return json.toString();
	}

	/**
	 * Each row is read from a fresh view that the adapter creates, so it reflects the adapter's
	 * data rather than what the ListView has laid out.
	 */
	private static List<String> rows(MainActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.lvList);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_content)).getText().toString());
		}
		return rows;
	}

	@Test
	public void listsMessagesRefreshesAndAddsRows() throws Exception {
		server.body = messages("one", "two", "three");
		MainActivity activity = start();
		AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.loading), shadowOf(loading).getMessage());
		assertFalse(loading.isShowing());
		assertEquals(List.of("one", "two", "three"), rows(activity));
		// A recorded request is the URI, a space and then the body, so the trailing space marks
		// where the query ends.
		assertTrue(server.requests.get(0).startsWith("/proyectos/pushnotification/gcm_control/messages/getLast10Messages?regId=id-1 "));

		server.body = messages("four");
		Menu menu = new RoboMenu(activity);
		// Builds the options menu and selects its first item. The idle then lets the new reply
		// replace the old rows rather than add to them.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("four"), rows(activity));

		ListView list = (ListView) activity.findViewById(R.id.lvList);
		((NotificationMessage) list.getAdapter()).add(new JSONObject().put("id_message", "5").put("content", "five"));
		assertEquals(List.of("four", "five"), rows(activity));
	}

	@Test
	public void reportsErrorsAsToasts() {
		server.body = "{\"messages\":[]}";
		// An empty messages array only raises a toast; the activity stays open.
		assertFalse(start().isFinishing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.java_not_content), ShadowToast.getTextOfLatestToast());

		server.code = 404;
		MainActivity activity = start();
		// A 404 finishes the activity, while the 500 below leaves it open; both report the code in
		// a toast.
		assertTrue(activity.isFinishing());
		assertEquals("Not found: 404", ShadowToast.getTextOfLatestToast());
		assertEquals("Unauthorized", activity.responseCodeErrors(401));

		server.code = 500;
		assertFalse(start().isFinishing());
		assertEquals("Server error: 500", ShadowToast.getTextOfLatestToast());

		// With the server stopped the connection fails, and the toast shows the plain text Error.
		server.close();
		start();
		assertEquals("Error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showsTheStoredNoticeThenClearsIt() throws Exception {
		server.body = messages("one");
		// A stored type of alertdialog makes the start show a dialog, and a stored type of toast
		// makes it show a toast. After either, type is reset to the empty string.
		prefs.edit().putString("type", "alertdialog").commit();
		start();
		ShadowAlertDialog alert = shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0));
		assertEquals("Example", alert.getTitle());
		assertEquals("Content", alert.getMessage());
		assertEquals("", prefs.getString("type", null));

		prefs.edit().putString("type", "toast").commit();
		start();
		assertEquals("Demo toast", ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs.getString("type", null));
	}
}
