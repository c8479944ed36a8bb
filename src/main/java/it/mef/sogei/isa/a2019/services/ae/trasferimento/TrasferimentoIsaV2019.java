/*
 * Writes a data map as a three-line PQR declaration in a single UTF-8 write, and neither flushes
 * nor closes the stream.
 */
package it.mef.sogei.isa.a2019.services.ae.trasferimento;

import it.mef.sogei.isa.a2019.lib.codici.CodiceCampo;
import it.mef.sogei.isa.a2019.lib.isa.modello.ModelloIsa;
import it.mef.sogei.isa.a2019.lib.isa.modello.TipologiaReddito;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class TrasferimentoIsaV2019 {

	/** P;codice fiscale;tipologia reddito;codice modello, Q with the rest of dati by name, R. */
	public void trasferisci(final OutputStream outputStream, final ModelloIsa modelloIsa, final TipologiaReddito tipologiaReddito, final Map<String, Object> dati) throws IOException {
		final String codiceFiscale = CodiceCampo.CODICE_FISCALE.name();
		final StringBuilder record = new StringBuilder("P;").append(dati.get(codiceFiscale)).append(';').append(tipologiaReddito).append(';').append(modelloIsa.getCodice()).append("\nQ");
		// A TreeMap copy sorts the fields by name in String order, so A0100101 precedes F0100101
		// and PUNTEGGIO_ISA precedes Y0100101. The codice fiscale already sits in the P record, so
		// it is skipped.
		for (final Map.Entry<String, Object> dato : new TreeMap<String, Object>(dati).entrySet()) {
			if (!dato.getKey().equals(codiceFiscale)) {
				// Values are appended through their toString, so a null value becomes "null".
				record.append(';').append(dato.getKey()).append(';').append(dato.getValue());
			}
		}
		outputStream.write(record.append("\nR\n").toString().getBytes(StandardCharsets.UTF_8));
	}

}
