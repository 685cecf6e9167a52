// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (no registry serves ksoap2):
// writes the SoapObject in SOAP encoding (unqualified children typed d:int, d:long, d:boolean or d:string) and
// keeps as the response the text of the first child of the first body element (null when absent or nil).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
	private SoapObject request;
	private Object response;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject request) {
		this.request = request;
	}

	public Object getResponse() {
		return response;
	}

	@Override
	public void write(OutputStream out) throws IOException {
		StringBuilder b = new StringBuilder("<v:Envelope xmlns:i=\"" + XSI
				+ "\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:v=\"" + ENV + "\"><v:Header /><v:Body>");
		b.append("<n0:").append(request.name).append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"")
				.append(escape(request.namespace)).append("\">");
		for (Object[] p : request.properties) {
			Object v = p[1];
			if (v == null) {
				b.append('<').append(p[0]).append(" i:nil=\"true\" />");
				continue;
			}
			String type = v instanceof Integer || v instanceof Short || v instanceof Byte ? "int"
					: v instanceof Long ? "long" : v instanceof Boolean ? "boolean" : "string";
			b.append('<').append(p[0]).append(" i:type=\"d:").append(type).append("\">").append(escape(v.toString()))
					.append("</").append(p[0]).append('>');
		}
		b.append("</n0:").append(request.name).append("></v:Body></v:Envelope>");
		out.write(b.toString().getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void parse(InputStream in) throws IOException {
		Element body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
		} catch (Exception e) {
			throw new IOException("malformed SOAP response", e);
		}
		if (body == null) {
			throw new IOException("SOAP response has no Body");
		}
		Element first = firstChild(body);
		// Here a fault makes parse, and so HttpTransportSE.call, throw a plain IOException, while
		// ksoap2 keeps the SoapFault as the body and throws it from getResponse.
		if (first != null && "Fault".equals(first.getLocalName()) && ENV.equals(first.getNamespaceURI())) {
			NodeList s = first.getElementsByTagName("faultstring");
			throw new IOException("SOAP Fault: " + (s.getLength() > 0 ? s.item(0).getTextContent() : ""));
		}
		Element result = first == null ? null : firstChild(first);
		String nil = result == null ? null : result.getAttributeNS(XSI, "nil");
		// The response is a plain String here, while ksoap2 gives a SoapPrimitive for simple
		// content and a SoapObject for complex content.
		response = result == null || "true".equals(nil) || "1".equals(nil) ? null : result.getTextContent();
	}

	private static Element firstChild(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
