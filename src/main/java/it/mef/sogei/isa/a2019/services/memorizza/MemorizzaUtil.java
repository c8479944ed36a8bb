/*
 * Saves one position through a PosizioniService and reports the outcome as a single result, keyed
 * with the model's code. A failure in salva does not propagate; the result's message is then the
 * full stack trace. The caller therefore gets exactly one result whether or not the save
 * succeeded.
 */
package it.mef.sogei.isa.a2019.services.memorizza;

import it.mef.sogei.isa.a2019.lib.isa.chiave.Chiave;
import it.mef.sogei.isa.a2019.lib.isa.chiave.ChiaveIsaSvc;
import it.mef.sogei.isa.a2019.lib.isa.modello.ModelloIsa;
import it.mef.sogei.isa.a2019.lib.isa.result.IsaResult;
import it.mef.sogei.isa.a2019.lib.util.exception.ExceptionUtil;
import it.mef.sogei.isa.a2019.services.PosizioniService;
import it.mef.sogei.isa.a2019.services.calcolo.ElaborazioneResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemorizzaUtil {

	public List<IsaResult> memorizza(final PosizioniService posizioniService, final ModelloIsa modelloIsa, final String modelloDichiarazione, final String anno, final Map<String, Object> dati) {
		final Chiave chiave = ChiaveIsaSvc.creaChiave(modelloDichiarazione, anno, modelloIsa.getCodice(), dati);
		final List<IsaResult> listaResult = new ArrayList<IsaResult>();
		try {
			final File file = posizioniService.salva(chiave, dati);
			// The file path is included so the report shows where the position went.
			listaResult.add(new ElaborazioneResult(chiave, "Posizione memorizzata nel file " + file.getPath(), new String[0][]));
		} catch (final Exception e) {
			listaResult.add(new ElaborazioneResult(chiave, ExceptionUtil.exceptionToString(e), new String[0][]));
		}
		return listaResult;
	}

}
