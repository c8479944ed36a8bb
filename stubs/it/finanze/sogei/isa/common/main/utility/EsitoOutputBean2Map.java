// Stand-in for a utility of the ISA output library, which is outside this program.
package it.finanze.sogei.isa.common.main.utility;

import it.finanze.sogei.isa.beans.output.esitoapplicazione.beans.EsitoOutputBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class EsitoOutputBean2Map {

	public static final String PUNTEGGIO_ISA = "PUNTEGGIO_ISA";

	/**
	 * The ISA score under PUNTEGGIO_ISA and each indicator's score under its codice.
	 */
	public Map<String, Object> estraiDatiEsito(final EsitoOutputBean esitoOutputBean) {
		final Map<String, Object> datiEsito = new LinkedHashMap<String, Object>();
		datiEsito.put(PUNTEGGIO_ISA, esitoOutputBean.getPunteggioIsa());
		for (final EsitoOutputBean.Indicatore indicatore : esitoOutputBean.getIndicatori()) {
			datiEsito.put(indicatore.getCodice(), indicatore.getPunteggio());
		}
		return datiEsito;
	}

}
