package it.mef.sogei.isa.a2019.lib.ateco;

import it.mef.sogei.isa.a2019.lib.isa.modello.ModelloDichiarazione;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * From the table ateco.properties: key TipologiaReddito.codice, value isa or questionario.
 */
public enum TIPOLOGIA_ATECO {
	isa,
	questionario,
	escluso;

	private static final Properties TABELLA = new Properties();

	static {
		try (InputStream inputStream = TIPOLOGIA_ATECO.class.getResourceAsStream("/ateco.properties")) {
			TABELLA.load(inputStream);
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A code not listed for the declaration's income type is escluso. */
	public static TIPOLOGIA_ATECO getTipologiaAteco(final String codiceAttivita, final ModelloDichiarazione modelloDichiarazione) {
		return valueOf(TABELLA.getProperty(modelloDichiarazione.getTipoReddito() + "." + codiceAttivita, escluso.name()));
	}

}
