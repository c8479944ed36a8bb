/*
 * Derives the income type from a declaration model name, using the frame code after its first
 * dash.
 */
package it.mef.sogei.isa.a2019.lib.isa.modello;

public class ModelloDichiarazione {

	private final String mModelloDichiarazione;

	public ModelloDichiarazione(final String modelloDichiarazione) {
		mModelloDichiarazione = modelloDichiarazione;
	}

	/** PF-RE is lavoro autonomo, SP-RG impresa; an unknown frame gives null. */
	public TipologiaReddito getTipoReddito() {
		// With no dash, indexOf gives -1 and the whole name is compared, so "RE" alone is also
		// lavoro autonomo.
		final String quadro = mModelloDichiarazione.substring(mModelloDichiarazione.indexOf('-') + 1);
		if ("RE".equals(quadro)) {
			return TipologiaReddito.LAVORO_AUTONOMO;
		}
		if ("RF".equals(quadro) || "RG".equals(quadro)) {
			return TipologiaReddito.IMPRESA;
		}
		return null;
	}

}
