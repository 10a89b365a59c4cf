/*
 * Builds an HttpClient whose https scheme on port 443 uses a socket factory that accepts any
 * server certificate chain and any host name. getHttpsClient registers that factory in the given
 * client's scheme registry, then wraps the same connection manager and parameters in a new
 * DefaultHttpClient. If building the factory throws, the given client comes back unchanged.
 */
package com.download;

import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientCustomized {

	// Returns a client that also accepts https servers with their own certificate
	public static HttpClient getHttpsClient(HttpClient client) {
		try {
			ClientConnectionManager ccm = client.getConnectionManager();
			// The registry belongs to the passed client's connection manager, so after this call
			// the passed client uses the new https scheme too.
			ccm.getSchemeRegistry().register(new Scheme("https", new OwnCertificateSocketFactory(), 443));
			return new DefaultHttpClient(ccm, client.getParams());
		} catch (Exception e) {
			return client;
		}
	}

	private static class OwnCertificateSocketFactory extends SSLSocketFactory {
		private SSLContext sslContext = SSLContext.getInstance("TLS");

		OwnCertificateSocketFactory() throws Exception {
			// The parent is built with no key store; the sockets actually handed out come from
			// sslContext through the two createSocket overrides below.
			super((KeyStore) null);
			TrustManager trustAll = new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}

				// An empty body throws nothing, so every server chain passes.
				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			};
			sslContext.init(null, new TrustManager[] { trustAll }, null);
			setHostnameVerifier(ALLOW_ALL_HOSTNAME_VERIFIER);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws java.io.IOException {
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

		@Override
		public Socket createSocket() throws java.io.IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
