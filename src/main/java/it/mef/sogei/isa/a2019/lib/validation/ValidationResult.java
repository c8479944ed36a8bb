/*
 * A validation error whose message is the record type's name, a colon and the code's description,
 * for example "TIPO_RECORD_Q: numero campi errato".
 */
package it.mef.sogei.isa.a2019.lib.validation;

import it.mef.sogei.isa.a2019.lib.isa.TipoRecord;
import it.mef.sogei.isa.a2019.lib.isa.chiave.Chiave;
import it.mef.sogei.isa.a2019.lib.isa.result.IsaResult;

public class ValidationResult extends IsaResult {

	public ValidationResult(final Chiave chiave, final TipoRecord tipoRecord, final CodiceErroreValidazione codiceErrore, final String[][] dettagli) {
		super(chiave, tipoRecord + ": " + codiceErrore.getDescrizione(), dettagli);
	}

}
