/*
 * Shared values: the success marker that matches GetStrJson's "TRUE", the messages endpoint built
 * from SERVER, and the splash delay in milliseconds.
 */
package com.zenvitor;

public class Constants {
	 public static final String DOWNLOAD_TRUE = "TRUE";
	 public static final String SERVER = "http://pushserver.example/proyectos/pushnotification/gcm_control/";
	 public static final String URL_LAST_MESSAGES = SERVER+"messages/getLast10Messages";
	 // Splash screen timer
     public static final long SPLASH_DISPLAY_LENGTH = 3000;
}
