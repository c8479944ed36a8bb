/*
 * Turns a computed esito bean into XML and writes it as UTF-8 to the caller's stream. It reports
 * the outcome as an ElaborazioneResult tied to the given key. A missing bean, or a failure during
 * generation or writing, becomes a result message, so the method returns instead of throwing.
 */
package it.mef.sogei.isa.a2019.invisibile;

import it.finanze.sogei.isa.beans.output.esitoapplicazione.beans.EsitoOutputBean;
import it.finanze.sogei.isa.output.esitoapplicazione.main.generator.EsitoOutXmlGenerator;
import it.mef.sogei.isa.a2019.lib.isa.chiave.Chiave;
import it.mef.sogei.isa.a2019.lib.util.exception.ExceptionUtil;
import it.mef.sogei.isa.a2019.services.calcolo.ElaborazioneResult;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

public class GeneratoreEsitoSingolo implements GeneratoreEsito {

	private static final String MSG_ESITO_XML_ISA_GENERATO = "Esito xml Isa generato.";

	private static final String MSG_ESITO_XML_ISA_NON_GENERATO_CALCOLO_NON_EFFETTUATO = "Esito xml Isa non generato (calcolo non effettuato)";
	private static final String MSG_ESITO_XML_ISA_NON_GENERATO_ECCEZIONE = "Esito xml Isa non generato (eccezione)";
	
	public ElaborazioneResult generaEsito(final EsitoOutputBean esitoOutputBean, final Chiave chiave, final OutputStream outputStreamXml) {
		ElaborazioneResult creaEsitoXmlResult = null;
		if (esitoOutputBean != null) {
			try {
				EsitoOutXmlGenerator generatoreXml = new EsitoOutXmlGenerator();
				String xmlEsito = generatoreXml.generate(esitoOutputBean);
				
				// The wrapper is flushed but never closed, so the caller's stream stays open and
				// later declarations can write their XML into the same stream.
				BufferedOutputStream bos = new BufferedOutputStream(outputStreamXml);
				
				bos.write(xmlEsito.getBytes("UTF-8"));
				bos.flush();
				creaEsitoXmlResult = new ElaborazioneResult(chiave, MSG_ESITO_XML_ISA_GENERATO, new String[0][]);
			} catch (Exception e) {
				// The result message is the fixed text, a CRLF, and then the full exception text.
				String msg = ExceptionUtil.exceptionToString(e);
				StringBuilder sbMsgExc = new StringBuilder();
				sbMsgExc.append(MSG_ESITO_XML_ISA_NON_GENERATO_ECCEZIONE);
				sbMsgExc.append("\r\n");
				sbMsgExc.append(msg);
				creaEsitoXmlResult = new ElaborazioneResult(chiave, sbMsgExc.toString(), new String[0][]);
			}
		} else {
			// A null bean means no calculation produced an esito, for example for an excluded or
			// questionnaire-only activity code.
			creaEsitoXmlResult = new ElaborazioneResult(chiave, MSG_ESITO_XML_ISA_NON_GENERATO_CALCOLO_NON_EFFETTUATO, new String[0][]);
		}
		return creaEsitoXmlResult;
	}

}
