/*
 * Robolectric tests of RegisterGCM. Each test fills the name and email fields, taps a button and
 * idles the main looper. It then checks that MainActivity opens and what lands in the preferences,
 * the GCM registration and the POST that FakePushServer receives. Robolectric only records
 * services the application starts, so runStartedService runs GCMIntentService by hand, and that
 * sends the registration to the server.
 */
package com.lanrozo.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gcm.GCMRegistrar;

import java.net.URLEncoder;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RegisterGCMTest {
	private FakePushServer server;
	private Application app = RuntimeEnvironment.getApplication();
	private SharedPreferences prefs = app.getSharedPreferences("myapp", 0);

	@Before
	public void setUp() throws Exception {
		// AsyncTask work runs inline, so any request RegisterGCM makes in the background has
		// reached the server before tap returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = new FakePushServer();
	}

	@After
	public void tearDown() {
		server.close();
	}

	// Types the name and e-mail into a new register screen and taps button 0 (register) or 1 (anonymous)
	private RegisterGCM tap(int button, String name, String email) {
		// Button 0 is the third child of the layout holding et_name and button 1 is its fourth, so
		// the buttons are found by position.
		RegisterGCM activity = Robolectric.buildActivity(RegisterGCM.class).setup().get();
		((EditText) activity.findViewById(R.id.et_name)).setText(name);
		((EditText) activity.findViewById(R.id.et_email)).setText(email);
		((ViewGroup) activity.findViewById(R.id.et_name).getParent()).getChildAt(2 + button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private void assertOpensMain(RegisterGCM activity) {
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// A gcm_estado of true is what sends later launches from the splash straight to
		// MainActivity.
		assertTrue(prefs.getBoolean("gcm_estado", false));
	}

	// Does Android's part: runs the service that GCM started
	private String runStartedService() {
		Intent intent = shadowOf(app).getNextStartedService();
		// Checks that the recorded service is the app's GCMIntentService, then runs it
		// synchronously. The server's first request is the registration it posted.
		assertEquals(GCMIntentService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
		return server.requests.get(0);
	}

	@Test
	public void registersNameAndEmailOnTheServer() {
		assertOpensMain(tap(0, "Ana", "ana@example.com"));
		assertEquals("Ana", prefs.getString("name", null));
		assertEquals("ana@example.com", prefs.getString("email", null));

		String regId = GCMRegistrar.getRegistrationId(app);
		// Fields arrive in regId, name, email order and URL-encoded, so the @ shows as %40.
		assertTrue(runStartedService().endsWith(" regId=" + regId + "&name=Ana&email=ana%40example.com"));
		assertEquals(regId, prefs.getString("reg_id", null));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		// The first broadcast is the status message, sent with DISPLAY_MESSAGE_ACTION and carrying
		// its text in EXTRA_MESSAGE.
		Intent shown = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(CommonUtilities.DISPLAY_MESSAGE_ACTION, shown.getAction());
		assertTrue(shown.hasExtra(CommonUtilities.EXTRA_MESSAGE));
	}

	@Test
	public void registersAnonymously() throws Exception {
		assertOpensMain(tap(1, "Ana", "ana@example.com"));
		// The anonymous button ignores the typed fields and sends the app's anonymous and no-email
		// strings, encoded the same way as the form.
		assertTrue(runStartedService().endsWith("&name=" + URLEncoder.encode(app.getString(R.string.java_anonymus), "UTF-8")
				+ "&email=" + URLEncoder.encode(app.getString(R.string.java_not_email), "UTF-8")));
	}

	@Test
	public void offlineShowsTheAlertAndRegistersNothing() {
		// A null active network makes ConnectionDetector report no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		RegisterGCM activity = tap(0, "Ana", "ana@example.com");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.check_your_conexion_or_configuration), shadowOf(alert).getTitle());
		assertEquals(app.getString(R.string.verify_your_conection), shadowOf(alert).getMessage());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(prefs.contains("name"));

		// Pressing the positive button brings up another dialog, so the latest one is no longer
		// this alert.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(alert, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void knownIdIsRegisteredInTheBackgroundUntilTheServerTakesIt() {
		// An id is obtained in advance and the service that registration started is dropped. Only
		// what RegisterGCM sends by itself then reaches the server.
		GCMRegistrar.register(app, CommonUtilities.SENDER_ID);
		shadowOf(app).clearStartedServices();

		// With a 500 reply, one request reaches the server, yet neither the on-server flag nor
		// reg_id is set.
		server.code = 500;
		assertOpensMain(tap(1, "", ""));
		assertEquals(1, server.requests.size());
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		assertNull(prefs.getString("reg_id", null));

		// With a 200 reply, the next start posts again and this time stores the id.
		server.code = 200;
		assertOpensMain(tap(1, "", ""));
		assertEquals(GCMRegistrar.getRegistrationId(app), prefs.getString("reg_id", null));

		// Once registered, a third start sends nothing, so the total stays at two requests and no
		// service is started.
		assertOpensMain(tap(1, "", ""));
		assertEquals(2, server.requests.size());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
