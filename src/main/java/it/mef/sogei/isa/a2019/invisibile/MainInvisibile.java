/*
 * Command-line entry point: checks the arguments, then opens the report and input files and passes
 * them to one InvisibileIsa call, together with the output files the chosen mode needs. Any mode
 * other than elabora, memorizza or esito falls through to stampa. try-with-resources closes every
 * stream even when the call throws, and it closes the mode's outputs before the report and input.
 */
package it.mef.sogei.isa.a2019.invisibile;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MainInvisibile {

	private static final String USO = "Uso: -elabora report input output | -memorizza report input | -esito report input output esito.xml | -stampa report input stampa.pdf";

	public static void main(final String[] args) throws Exception {
		final ArgomentiInvisibile argomenti = new ArgomentiInvisibile();
		final String messaggio = argomenti.verifica(args);
		if (messaggio != null) {
			System.err.println(messaggio);
			System.err.println(USO);
			// Exits with status 1 before any file is opened or created.
			System.exit(1);
		}
		final InvisibileIsa invisibileIsa = new InvisibileIsa();
		try (OutputStream report = new FileOutputStream(argomenti.getReportFile()); InputStream input = new FileInputStream(argomenti.getInputFile())) {
			if (argomenti.isElabora()) {
				try (OutputStream output = new FileOutputStream(argomenti.getOutputFile())) {
					invisibileIsa.elabora(report, input, output);
				}
			} else if (argomenti.isMemorizza()) {
				invisibileIsa.memorizza(report, input);
			} else if (argomenti.isEsito()) {
				try (OutputStream output = new FileOutputStream(argomenti.getOutputFile()); OutputStream xml = new FileOutputStream(argomenti.getOutputFileXml())) {
					invisibileIsa.esito(report, input, output, xml);
				}
			} else {
				try (OutputStream pdf = new FileOutputStream(argomenti.getOutputFilePdf())) {
					invisibileIsa.stampa(report, input, pdf);
				}
			}
		}
	}

}
