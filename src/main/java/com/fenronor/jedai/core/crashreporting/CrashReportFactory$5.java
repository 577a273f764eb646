/*
 * Builds a JSON array holding one element: the result of calling toJson on an object taken from
 * the given CrashReportFactory, applied to another value from that same factory.
 */
package com.fenronor.jedai.core.crashreporting;

import org.json.JSONArray;

final class CrashReportFactory$5 extends JSONArray {
	private CrashReportFactory factory;

	CrashReportFactory$5(CrashReportFactory crashReportFactory) {
		super();
		this.factory = crashReportFactory;
		put(CrashReportFactory.access$2300(this.factory).toJson(CrashReportFactory.access$2200(this.factory)));
	}
}
