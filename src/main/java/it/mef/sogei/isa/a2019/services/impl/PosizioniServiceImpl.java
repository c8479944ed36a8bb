/*
 * Stores a position as a properties file named codicefiscale_codicemodello_anno, such as
 * CALCOLATA_AK01U_2019.properties, overwriting any earlier file with that name.
 */
package it.mef.sogei.isa.a2019.services.impl;

import it.mef.sogei.isa.a2019.lib.codici.CodiceCampo;
import it.mef.sogei.isa.a2019.lib.isa.chiave.Chiave;
import it.mef.sogei.isa.a2019.services.PosizioniService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/**
 * The archive: the folder of the system property isa.archivio, or archivio.
 */
public class PosizioniServiceImpl implements PosizioniService {

	public File salva(final Chiave chiave, final Map<String, Object> dati) throws IOException {
		// The property is read on every call, so setting it later still takes effect.
		final File archivio = new File(System.getProperty("isa.archivio", "archivio"));
		archivio.mkdirs();
		final String nome = chiave.getValore(CodiceCampo.CODICE_FISCALE.name()) + "_" + chiave.getValore(Chiave.CODICE_MODELLO) + "_" + chiave.getValore(Chiave.ANNO);
		final File file = new File(archivio, nome + ".properties");
		final Properties posizione = new Properties();
		// The key values go in first, so a dati entry with the same name, such as CODICE_FISCALE
		// or Y0100101, replaces them.
		posizione.putAll(chiave.getValori());
		for (final Map.Entry<String, Object> dato : dati.entrySet()) {
			// String.valueOf turns a null value into "null".
			posizione.setProperty(dato.getKey(), String.valueOf(dato.getValue()));
		}
		try (OutputStream outputStream = new FileOutputStream(file)) {
			posizione.store(outputStream, "Posizione ISA " + chiave);
		}
		return file;
	}

}
