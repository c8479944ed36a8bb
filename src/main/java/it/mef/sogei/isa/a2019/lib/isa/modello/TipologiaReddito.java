/*
 * Income types that ModelloDichiarazione derives from the frame code.
 */
package it.mef.sogei.isa.a2019.lib.isa.modello;

public enum TipologiaReddito {
	IMPRESA,
	LAVORO_AUTONOMO
}
