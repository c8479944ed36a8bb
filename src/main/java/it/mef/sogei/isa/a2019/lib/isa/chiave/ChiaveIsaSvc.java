/*
 * Builds a Chiave whose values are ordered as modello dichiarazione, anno, codice modello, then
 * each CodiceCampo in declaration order, and toString follows that order.
 */
package it.mef.sogei.isa.a2019.lib.isa.chiave;

import it.mef.sogei.isa.a2019.lib.codici.CodiceCampo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class ChiaveIsaSvc {

	/** A key field missing from dati is held as empty. */
	public static Chiave creaChiave(final String modelloDichiarazione, final String anno, final String codiceModello, final Map<String, Object> dati) {
		final Map<String, String> valori = new LinkedHashMap<String, String>();
		valori.put(Chiave.MODELLO_DICHIARAZIONE, modelloDichiarazione);
		valori.put(Chiave.ANNO, anno);
		valori.put(Chiave.CODICE_MODELLO, codiceModello);
		for (final CodiceCampo codiceCampo : CodiceCampo.values()) {
			// Non-string values are stored as text, so a Long is stored as its digits; dati must
			// not be null.
			valori.put(codiceCampo.name(), Objects.toString(dati.get(codiceCampo.name()), ""));
		}
		return new Chiave(valori);
	}

}
