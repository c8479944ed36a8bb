/*
 * A report entry with a free-text message, used both for ISA scores and for storage outcomes.
 */
package it.mef.sogei.isa.a2019.services.calcolo;

import it.mef.sogei.isa.a2019.lib.isa.chiave.Chiave;
import it.mef.sogei.isa.a2019.lib.isa.result.IsaResult;

public class ElaborazioneResult extends IsaResult {

	public ElaborazioneResult(final Chiave chiave, final String messaggio, final String[][] dettagli) {
		super(chiave, messaggio, dettagli);
	}

}
