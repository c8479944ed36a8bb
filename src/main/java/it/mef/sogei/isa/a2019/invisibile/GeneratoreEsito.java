/*
 * Pluggable step that writes one declaration's esito as XML to a stream and returns the outcome as
 * a result for the report.
 */
package it.mef.sogei.isa.a2019.invisibile;

import it.finanze.sogei.isa.beans.output.esitoapplicazione.beans.EsitoOutputBean;
import it.mef.sogei.isa.a2019.lib.isa.chiave.Chiave;
import it.mef.sogei.isa.a2019.services.calcolo.ElaborazioneResult;

import java.io.OutputStream;

public interface GeneratoreEsito {

	ElaborazioneResult generaEsito(EsitoOutputBean esitoOutputBean, Chiave chiave, OutputStream outputStreamXml) throws Exception;
	
}
