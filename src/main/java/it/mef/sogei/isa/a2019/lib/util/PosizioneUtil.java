package it.mef.sogei.isa.a2019.lib.util;

import it.mef.sogei.isa.a2019.lib.isa.modello.ModelloIsa;

import java.util.LinkedHashMap;
import java.util.Map;

public class PosizioneUtil {

	/** A new map: dati plus every model field it lacks (NU 0, AN empty). */
	public static Map<String, Object> preparaMappaDatiModello(final ModelloIsa modelloIsa, final Map<String, Object> dati) {
		final Map<String, Object> datiModello = new LinkedHashMap<String, Object>(dati);
		for (final ModelloIsa.Campo campo : modelloIsa.getCampi()) {
			datiModello.putIfAbsent(campo.getCodice(), campo.isNumerico() ? Long.valueOf(0) : "");
		}
		return datiModello;
	}

}
