package it.mef.sogei.isa.a2019.lib.codici;

/**
 * The fields that make up the key of a declaration. Y0100101 is the codice attività.
 */
public enum CodiceCampo {
	CODICE_FISCALE,
	Y0100101
}
