/*
 * Declaration key held as an ordered name-to-value map. toString joins the values with spaces in
 * insertion order, so a key built by ChiaveIsaSvc prints like "PF-RE 2019 AK01U CALCOLATA 711210".
 */
package it.mef.sogei.isa.a2019.lib.isa.chiave;

import java.util.Map;

/**
 * Modello dichiarazione, anno, codice modello and the CodiceCampo values, by name.
 */
public class Chiave {

	public static final String MODELLO_DICHIARAZIONE = "MODELLO_DICHIARAZIONE";
	public static final String ANNO = "ANNO";
	public static final String CODICE_MODELLO = "CODICE_MODELLO";

	private final Map<String, String> mValori;

	Chiave(final Map<String, String> valori) {
		mValori = valori;
	}

	public String getValore(final String nome) {
		return mValori.get(nome);
	}

	public Map<String, String> getValori() {
		return mValori;
	}

	@Override
	public String toString() {
		return String.join(" ", mValori.values());
	}

}
