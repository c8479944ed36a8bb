/*
 * Turns the data map and the outcome into the title and lines of a PDF, passes them to
 * IPdfDaStampare.creaPdf and returns its bytes.
 */
package it.mef.sogei.isa.a2019.services.impl;

import it.finanze.sogei.isa.beans.output.esitoapplicazione.beans.EsitoOutputBean;
import it.mef.sogei.isa.a2019.lib.codici.CodiceCampo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import model.IPdfDaStampare;

public class StampaServiceImpl {

	/** Each entry of dati sorted by name, and "Calcolo non effettuato" without an outcome. */
	public byte[] creaPdf(final IPdfDaStampare pdfDaStampare, final Map<String, Object> dati, final EsitoOutputBean esitoOutputBean) throws IOException {
		final List<String> righe = new ArrayList<String>();
		// Each line reads "code: value", such as "F0100101: 50000"; the TreeMap copy rejects a
		// null key.
		for (final Map.Entry<String, Object> dato : new TreeMap<String, Object>(dati).entrySet()) {
			righe.add(dato.getKey() + ": " + dato.getValue());
		}
		if (esitoOutputBean == null) {
			righe.add("Calcolo non effettuato");
		}
		// The title ends with the codice fiscale, or with "null" when dati lacks it.
		return pdfDaStampare.creaPdf("Indici sintetici di affidabilità - " + dati.get(CodiceCampo.CODICE_FISCALE.name()), righe);
	}

}
