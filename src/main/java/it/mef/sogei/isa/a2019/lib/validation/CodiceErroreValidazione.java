/*
 * Validation error codes, each with the text that ValidationResult puts after the record type in
 * report messages. SchedarioPQR uses the first four codes, MapperPQR the next two, and
 * ElaborazioneSvc uses CAMPO_OBBLIGATORIO_ASSENTE.
 */
package it.mef.sogei.isa.a2019.lib.validation;

public enum CodiceErroreValidazione {

	TIPO_RECORD_SCONOSCIUTO("tipo record sconosciuto"),
	NUMERO_CAMPI_ERRATO("numero campi errato"),
	RECORD_FUORI_DICHIARAZIONE("record fuori da una dichiarazione"),
	DICHIARAZIONE_NON_CHIUSA("dichiarazione non chiusa dal record R"),
	CAMPO_INESISTENTE("campo inesistente nel modello"),
	VALORE_NON_NUMERICO("valore non numerico"),
	CAMPO_OBBLIGATORIO_ASSENTE("campo obbligatorio non compilato"),
	CODICE_ATTIVITA_ESCLUSO_PER_TIPO_REDDITO("codice attività escluso per tipo reddito");

	private final String mDescrizione;

	CodiceErroreValidazione(final String descrizione) {
		mDescrizione = descrizione;
	}

	public String getDescrizione() {
		return mDescrizione;
	}

}
