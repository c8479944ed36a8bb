/*
 * PQR record kinds: P opens a declaration, Q holds field pairs, R closes it.
 */
package it.mef.sogei.isa.a2019.lib.isa;

public enum TipoRecord {
	TIPO_RECORD_P,
	TIPO_RECORD_Q,
	TIPO_RECORD_R
}
