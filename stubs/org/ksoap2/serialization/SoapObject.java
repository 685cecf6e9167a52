// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (no registry serves ksoap2): the request
// element, a namespace and method name with named properties in the order they are added (names may repeat).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	final String namespace;
	final String name;
	final List<Object[]> properties = new ArrayList<>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		properties.add(new Object[]{name, value});
		return this;
	}
}
