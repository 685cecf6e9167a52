// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (no registry serves ksoap2): the SOAP 1.1 envelope
// base that HttpTransportSE writes out and reads back.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class SoapEnvelope {
	/**
	 * Only VER11 is declared here; ksoap2 also defines VER10 and VER12.
	 */
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** Writes the request envelope. */
	public abstract void write(OutputStream out) throws IOException;

	/** Reads the response envelope; a Fault or malformed XML throws. */
	public abstract void parse(InputStream in) throws IOException;
}
