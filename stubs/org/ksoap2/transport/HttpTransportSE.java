// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (no registry serves ksoap2): POSTs the
// envelope to the URL with SOAPAction and text/xml headers over HttpURLConnection and parses the answer into it.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url) {
		this(url, 20000);
	}

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		envelope.write(body);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("Connection", "close");
			connection.setFixedLengthStreamingMode(body.size());
			try (OutputStream out = connection.getOutputStream()) {
				body.writeTo(out);
			}
			int status = connection.getResponseCode();
			// Only 200 passes in this stub, while ksoap2 also accepts 202 and reports other
			// statuses as an HttpResponseException that carries the code.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status + " from " + url);
			}
			try (InputStream in = connection.getInputStream()) {
				envelope.parse(in);
			}
		} finally {
			connection.disconnect();
		}
	}
}
