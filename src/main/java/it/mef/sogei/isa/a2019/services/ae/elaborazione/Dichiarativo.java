package it.mef.sogei.isa.a2019.services.ae.elaborazione;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A declaration of the PQR input, with its field/value pairs in file order.
 */
public class Dichiarativo {

	private final String mCodiceFiscale;
	private final String mModelloDichiarazione;
	private final String mModello;
	private final Map<String, String> mCampi = new LinkedHashMap<String, String>();

	public Dichiarativo(final String codiceFiscale, final String modelloDichiarazione, final String modello) {
		mCodiceFiscale = codiceFiscale;
		mModelloDichiarazione = modelloDichiarazione;
		mModello = modello;
	}

	public String getCodiceFiscale() {
		return mCodiceFiscale;
	}

	public String getModelloDichiarazione() {
		return mModelloDichiarazione;
	}

	/** The codice modello ISA. */
	public String getModello() {
		return mModello;
	}

	public Map<String, String> getCampi() {
		return mCampi;
	}

}
