/*
 * Starts from the package's launch intent and builds each activity under Robolectric. For up to
 * ten simulated seconds it advances the main looper, runs any IntentService the app started, and
 * prints new toasts and newly shown alert dialogs, stopping early once the activity starts another
 * activity. It then prints the visible text views of that activity's window and moves on to the
 * started intent. When no activity was started, it ends.
 */
package com.lanrozo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start: plays the host's part under Robolectric from the launcher until the app waits for the user. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Number of toasts already printed, so that each pass prints only toasts shown since the last
	 * one.
	 */
	private int toasts;
	/**
	 * Last alert dialog seen, so the same dialog is not printed again on later passes.
	 */
	private Dialog dialog;

	@Test
	public void run() throws Exception {
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (next != null) {
			System.out.println("== " + next.getComponent().getShortClassName());
			Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			next = null;
			for (int second = 0; second < 10 && next == null; second++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				// Real time passes as well as simulated time, letting other threads run before the
				// second idle executes whatever they posted to the main looper.
				Thread.sleep(200);
				shadowOf(Looper.getMainLooper()).idle();
				for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
					System.out.println("== service " + service.getComponent().getShortClassName());
					Robolectric.buildIntentService(Class.forName(service.getComponent().getClassName()).asSubclass(IntentService.class), service).create().handleIntent();
				}
				for (; toasts < shadowOf(app).getShownToasts().size(); toasts++) {
					System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				}
				// The assignment inside the condition records every new dialog, even one that is
				// not showing, so it is not checked again.
				if (ShadowAlertDialog.getLatestAlertDialog() != dialog && (dialog = ShadowAlertDialog.getLatestAlertDialog()).isShowing()) {
					System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage());
				}
				next = shadowOf(activity).getNextStartedActivity();
			}
			print(activity.getWindow().getDecorView());
		}
		System.out.println("== waiting for the user");
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			TextView text = (TextView) view;
			// An empty text view prints its hint in brackets; for example, an empty field with
			// hint Email prints [Email].
			System.out.println("  " + view.getClass().getSimpleName() + ": " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
