/*
 * Command-line modes, each paired with the flag that selects it, such as -elabora.
 */
package it.mef.sogei.isa.a2019.invisibile;

enum OpzioneInvisibile {

	ELABORA("-elabora"),
	MEMORIZZA("-memorizza"),
	ESITO("-esito"),
	STAMPA("-stampa");

	private final String mOpzione;

	OpzioneInvisibile(final String opzione) {
		mOpzione = opzione;
	}

	String getOpzione() {
		return mOpzione;
	}

}
