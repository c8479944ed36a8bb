/*
 * Bundles the outcome of one calculation. ElaborazioneSvc returns either no esito bean, no result
 * and only the required-field errors, or both the bean and the result with an empty error list. A
 * null bean therefore means the score was not computed.
 */
package it.mef.sogei.isa.a2019.services.calcolo;

import it.finanze.sogei.isa.beans.output.esitoapplicazione.beans.EsitoOutputBean;
import it.mef.sogei.isa.a2019.lib.validation.ValidationResult;

import java.util.List;

public class ElaborazioneOutput {

	private final EsitoOutputBean mEsitoOutputBean;
	private final ElaborazioneResult mElaborazioneResult;
	private final List<ValidationResult> mListaValidationResult;

	public ElaborazioneOutput(final EsitoOutputBean esitoOutputBean, final ElaborazioneResult elaborazioneResult, final List<ValidationResult> listaValidationResult) {
		mEsitoOutputBean = esitoOutputBean;
		mElaborazioneResult = elaborazioneResult;
		mListaValidationResult = listaValidationResult;
	}

	public EsitoOutputBean getEsitoOutputBean() {
		return mEsitoOutputBean;
	}

	public ElaborazioneResult getElaborazioneResult() {
		return mElaborazioneResult;
	}

	public List<ValidationResult> getListaValidationResult() {
		return mListaValidationResult;
	}

}
