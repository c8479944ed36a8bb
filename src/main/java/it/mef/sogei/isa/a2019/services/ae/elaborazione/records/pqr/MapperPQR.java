/*
 * Turns one Dichiarativo into the typed data map used downstream, keyed by field code and starting
 * with the codice fiscale. Each field/value pair is checked against the model. A bad pair is left
 * out of the map and recorded as a Q-record error with no key. These errors pile up in this
 * mapper's validation service across calls until a caller clears them.
 */
package it.mef.sogei.isa.a2019.services.ae.elaborazione.records.pqr;

import it.mef.sogei.isa.a2019.lib.codici.CodiceCampo;
import it.mef.sogei.isa.a2019.lib.isa.TipoRecord;
import it.mef.sogei.isa.a2019.lib.isa.modello.ModelloIsa;
import it.mef.sogei.isa.a2019.lib.validation.CodiceErroreValidazione;
import it.mef.sogei.isa.a2019.lib.validation.ValidationResult;
import it.mef.sogei.isa.a2019.lib.validation.ValidationService;
import it.mef.sogei.isa.a2019.services.ae.elaborazione.Dichiarativo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps a declaration onto its ISA model: NU fields as Long, AN fields as String.
 */
public class MapperPQR {

	private final ModelloIsa mModelloIsa;
	private final ValidationService mValidationService = new ValidationService();

	public MapperPQR(final ModelloIsa modelloIsa) {
		mModelloIsa = modelloIsa;
	}

	public ValidationService getValidationService() {
		return mValidationService;
	}

	/** A field the model lacks, or an NU value that isn't a whole number, is an error. */
	public Map<String, Object> creaMappa(final Dichiarativo dichiarativo) {
		final Map<String, Object> dati = new LinkedHashMap<String, Object>();
		dati.put(CodiceCampo.CODICE_FISCALE.name(), dichiarativo.getCodiceFiscale());
		for (final Map.Entry<String, String> campoValore : dichiarativo.getCampi().entrySet()) {
			final ModelloIsa.Campo campo = mModelloIsa.getCampo(campoValore.getKey());
			CodiceErroreValidazione codiceErrore = null;
			if (campo == null) {
				codiceErrore = CodiceErroreValidazione.CAMPO_INESISTENTE;
			} else if (!campo.isNumerico()) {
				dati.put(campoValore.getKey(), campoValore.getValue());
			} else {
				try {
					// Long.valueOf accepts only an optional sign followed by digits. An empty
					// value, a decimal, "12a" or a number outside the long range throws and counts
					// as non-numeric.
					dati.put(campoValore.getKey(), Long.valueOf(campoValore.getValue()));
				} catch (final NumberFormatException e) {
					codiceErrore = CodiceErroreValidazione.VALORE_NON_NUMERICO;
				}
			}
			if (codiceErrore != null) {
				// The details show the codice fiscale and the raw field and value, printed as
				// "Campo X9999999 5".
				final String[][] dettagli = {{"Codice fiscale", dichiarativo.getCodiceFiscale()}, {"Campo", campoValore.getKey(), campoValore.getValue()}};
				mValidationService.getListaValidationResult().add(new ValidationResult(null, TipoRecord.TIPO_RECORD_Q, codiceErrore, dettagli));
			}
		}
		return dati;
	}

}
