/*
 * Renders an exception's full stack trace, causes included, as a string for a report message.
 */
package it.mef.sogei.isa.a2019.lib.util.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {

	public static String exceptionToString(final Exception e) {
		final StringWriter stringWriter = new StringWriter();
		e.printStackTrace(new PrintWriter(stringWriter));
		return stringWriter.toString();
	}

}
