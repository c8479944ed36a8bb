package it.mef.sogei.isa.a2019.lib.isa.result;

import it.mef.sogei.isa.a2019.lib.isa.chiave.Chiave;

/**
 * A result for the report. The key may be null, and so may a detail row.
 */
public abstract class IsaResult {

	private final Chiave mChiave;
	private final String mMessaggio;
	private final String[][] mDettagli;

	protected IsaResult(final Chiave chiave, final String messaggio, final String[][] dettagli) {
		mChiave = chiave;
		mMessaggio = messaggio;
		mDettagli = dettagli;
	}

	public Chiave getChiave() {
		return mChiave;
	}

	public String getMessaggio() {
		return mMessaggio;
	}

	public String[][] getDettagli() {
		return mDettagli;
	}

}
