/*
 * Splits the PQR input, read line by line as UTF-8, into declarations: a P record opens one, Q
 * records add field/value pairs and an R record closes it. One line is always held ahead in mRiga,
 * so each call to dichiarativoSuccessivo resumes where the last one stopped. Errors go to this
 * reader's validation service with no key, and their details are the current line and its number.
 */
package it.mef.sogei.isa.a2019.services.ae.elaborazione.records.pqr;

import it.mef.sogei.isa.a2019.lib.isa.TipoRecord;
import it.mef.sogei.isa.a2019.lib.validation.CodiceErroreValidazione;
import it.mef.sogei.isa.a2019.lib.validation.ValidationResult;
import it.mef.sogei.isa.a2019.lib.validation.ValidationService;
import it.mef.sogei.isa.a2019.services.ae.elaborazione.Dichiarativo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the PQR input. A malformed record goes into the validation service and the declaration
 * is still returned.
 */
public class SchedarioPQR {

	private final BufferedReader mReader;
	private final ValidationService mValidationService = new ValidationService();
	/**
	 * Number of the line in mRiga, counting from 1; it also advances on the read that reaches the
	 * end of input, so an end-of-file error shows one past the last line.
	 */
	private int mNumeroRiga;
	/** The line read ahead: a P record that ends an unclosed declaration opens the next one. */
	private String mRiga;

	public SchedarioPQR(final InputStream inputStream) throws IOException {
		mReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
		mRiga = leggiRiga();
	}

	public ValidationService getValidationService() {
		return mValidationService;
	}

	/** The next declaration, or null at the end of the input. */
	public Dichiarativo dichiarativoSuccessivo() throws IOException {
		Dichiarativo dichiarativo = null;
		for (; mRiga != null; mRiga = leggiRiga()) {
			// A limit of -1 keeps trailing empty fields, so "Q;A;" has three fields.
			final String[] campi = mRiga.split(";", -1);
			final String tipo = campi[0];
			// Required field counts: P exactly 4 (type, codice fiscale, modello dichiarazione,
			// codice modello), Q an odd count above 1 (type plus pairs), R exactly 1.
			final boolean numeroCampiCorretto = "P".equals(tipo) ? campi.length == 4 : "Q".equals(tipo) ? campi.length % 2 == 1 && campi.length > 1 : campi.length == 1;
			// An empty line splits into a single empty field and is treated as an unknown type
			// here.
			if (!tipo.matches("[PQR]")) {
				// A record of unknown type stands among the data records.
				aggiungiErrore(dichiarativo, TipoRecord.TIPO_RECORD_Q, CodiceErroreValidazione.TIPO_RECORD_SCONOSCIUTO);
			} else if (!numeroCampiCorretto) {
				aggiungiErrore(dichiarativo, TipoRecord.valueOf("TIPO_RECORD_" + tipo), CodiceErroreValidazione.NUMERO_CAMPI_ERRATO);
			} else if ("P".equals(tipo)) {
				if (dichiarativo != null) {
					aggiungiErrore(dichiarativo, TipoRecord.TIPO_RECORD_R, CodiceErroreValidazione.DICHIARAZIONE_NON_CHIUSA);
					return dichiarativo;
				}
				dichiarativo = new Dichiarativo(campi[1], campi[2], campi[3]);
			} else if (dichiarativo == null) {
				aggiungiErrore(null, TipoRecord.valueOf("TIPO_RECORD_" + tipo), CodiceErroreValidazione.RECORD_FUORI_DICHIARAZIONE);
			} else if ("Q".equals(tipo)) {
				for (int i = 1; i < campi.length; i += 2) {
					// A field repeated in a later Q record overwrites the earlier value but keeps
					// its first position.
					dichiarativo.getCampi().put(campi[i], campi[i + 1]);
				}
			} else {
				// Reading past the R before returning lets the next call start on a fresh line.
				mRiga = leggiRiga();
				return dichiarativo;
			}
		}
		if (dichiarativo != null) {
			aggiungiErrore(dichiarativo, TipoRecord.TIPO_RECORD_R, CodiceErroreValidazione.DICHIARAZIONE_NON_CHIUSA);
		}
		return dichiarativo;
	}

	private String leggiRiga() throws IOException {
		mNumeroRiga++;
		return mReader.readLine();
	}

	private void aggiungiErrore(final Dichiarativo dichiarativo, final TipoRecord tipoRecord, final CodiceErroreValidazione codiceErrore) {
		final String codiceFiscale = dichiarativo == null ? "-" : dichiarativo.getCodiceFiscale();
		final String riga = mRiga == null ? "fine file" : mRiga;
		mValidationService.getListaValidationResult().add(new ValidationResult(null, tipoRecord, codiceErrore, new String[][] {{"Codice fiscale", codiceFiscale}, {"Riga " + mNumeroRiga, riga}}));
	}

}
