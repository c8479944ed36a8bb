/*
 * Writes results as UTF-8 text. Each result gets one line holding its key, or "-" when the key is
 * null, followed by the message. Each non-null detail row then gets its own tab-indented line,
 * with its cells joined by spaces.
 */
package it.mef.sogei.isa.a2019.invisibile;

import it.mef.sogei.isa.a2019.lib.isa.result.IsaResult;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * The stream is flushed, not closed.
 */
class ReportInvisibileIsa {

	void report(final InvisibileIsaRisultato invisibileIsaRisultato, final OutputStream outputStream) {
		final PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
		for (final IsaResult isaResult : invisibileIsaRisultato.getListaResult()) {
			writer.println((isaResult.getChiave() == null ? "-" : isaResult.getChiave().toString()) + " " + isaResult.getMessaggio());
			for (final String[] riga : isaResult.getDettagli()) {
				if (riga != null) {
					writer.println("\t" + String.join(" ", riga));
				}
			}
		}
		// Without this flush, text buffered in the writer never reaches the stream.
		writer.flush();
	}

}
