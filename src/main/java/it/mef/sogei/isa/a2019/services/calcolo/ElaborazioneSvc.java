/*
 * Computes an ISA score from a typed data map and its model. The key is built first, so every
 * result, whether an error or a score, carries it. The required-field checks may end the call
 * early. Otherwise every indicator is evaluated and scored, the scores are averaged, and they go
 * both into the esito bean and, as detail rows, into the report result.
 */
package it.mef.sogei.isa.a2019.services.calcolo;

import it.finanze.sogei.isa.beans.output.esitoapplicazione.beans.EsitoOutputBean;
import it.mef.sogei.isa.a2019.lib.codici.CodiceCampo;
import it.mef.sogei.isa.a2019.lib.isa.TipoRecord;
import it.mef.sogei.isa.a2019.lib.isa.chiave.Chiave;
import it.mef.sogei.isa.a2019.lib.isa.chiave.ChiaveIsaSvc;
import it.mef.sogei.isa.a2019.lib.isa.modello.ModelloIsa;
import it.mef.sogei.isa.a2019.lib.validation.CodiceErroreValidazione;
import it.mef.sogei.isa.a2019.lib.validation.ValidationResult;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ElaborazioneSvc {

	private static final BigDecimal NOVE = BigDecimal.valueOf(9);

	/**
	 * With effettuaControlli, a required field that is empty or 0 stops the calculation. Each
	 * indicator is numeratore / denominatore, scored 1 + 9 * (valore - minimo) / (massimo - minimo)
	 * held within 1 and 10; the ISA score is the mean of the indicator scores, two decimals.
	 */
	public ElaborazioneOutput elabora(final String modelloDichiarazione, final String anno, final String codiceModello, final ModelloIsa modelloIsa, final Map<String, Object> datiInput, final boolean effettuaControlli) {
		final Chiave chiave = ChiaveIsaSvc.creaChiave(modelloDichiarazione, anno, codiceModello, datiInput);
		final List<ValidationResult> listaValidationResult = new ArrayList<ValidationResult>();
		if (effettuaControlli) {
			for (final ModelloIsa.Campo campo : modelloIsa.getCampi()) {
				final Object valore = datiInput.get(campo.getCodice());
				// Only an empty string or a Long 0 counts as unfilled; an absent field gives null,
				// which matches neither.
				if (campo.isObbligatorio() && ("".equals(valore) || Long.valueOf(0).equals(valore))) {
					listaValidationResult.add(new ValidationResult(chiave, TipoRecord.TIPO_RECORD_Q, CodiceErroreValidazione.CAMPO_OBBLIGATORIO_ASSENTE, new String[][] {{"Campo", campo.getCodice()}}));
				}
			}
			// Every missing field is listed before returning, not only the first.
			if (!listaValidationResult.isEmpty()) {
				return new ElaborazioneOutput(null, null, listaValidationResult);
			}
		}
		final List<EsitoOutputBean.Indicatore> indicatori = new ArrayList<EsitoOutputBean.Indicatore>();
		final List<String[]> dettagli = new ArrayList<String[]>();
		BigDecimal somma = BigDecimal.ZERO;
		for (final ModelloIsa.Indicatore indicatore : modelloIsa.getIndicatori()) {
			// Field values must be Long. A missing value throws NullPointerException on unboxing,
			// a String throws ClassCastException, and a zero denominator throws
			// ArithmeticException; any of these ends the whole call. DECIMAL64 keeps 16
			// significant digits.
			final BigDecimal valore = BigDecimal.valueOf((Long) datiInput.get(indicatore.getNumeratore())).divide(BigDecimal.valueOf((Long) datiInput.get(indicatore.getDenominatore())), MathContext.DECIMAL64);
			final BigDecimal intervallo = indicatore.getMassimo().subtract(indicatore.getMinimo());
			// Example with minimo 0 and massimo 10: valore 5 gives 5 * 9 / 10 + 1 = 5.5, valore 20
			// gives 19 and is held to 10, and valore -3 gives a value below 1 and is held to 1.
			final BigDecimal punteggio = valore.subtract(indicatore.getMinimo()).multiply(NOVE).divide(intervallo, MathContext.DECIMAL64).add(BigDecimal.ONE).max(BigDecimal.ONE).min(BigDecimal.TEN);
			// The sum uses the unrounded scores; only the reported figures are rounded.
			somma = somma.add(punteggio);
			final BigDecimal valoreEsito = valore.setScale(2, RoundingMode.HALF_UP);
			final BigDecimal punteggioEsito = punteggio.setScale(2, RoundingMode.HALF_UP);
			indicatori.add(new EsitoOutputBean.Indicatore(indicatore.getCodice(), valoreEsito, punteggioEsito));
			dettagli.add(new String[] {indicatore.getCodice(), valoreEsito.toPlainString(), punteggioEsito.toPlainString()});
		}
		// Example: scores 1.00 and 2.01 sum to 3.01, and 3.01 / 2 = 1.505 rounds HALF_UP to 1.51.
		// A model with no indicators divides by zero here.
		final BigDecimal punteggioIsa = somma.divide(BigDecimal.valueOf(indicatori.size()), 2, RoundingMode.HALF_UP);
		final EsitoOutputBean esitoOutputBean = new EsitoOutputBean((String) datiInput.get(CodiceCampo.CODICE_FISCALE.name()), codiceModello, punteggioIsa, indicatori);
		final ElaborazioneResult elaborazioneResult = new ElaborazioneResult(chiave, "Punteggio ISA " + punteggioIsa.toPlainString(), dettagli.toArray(new String[0][]));
		return new ElaborazioneOutput(esitoOutputBean, elaborazioneResult, listaValidationResult);
	}

}
