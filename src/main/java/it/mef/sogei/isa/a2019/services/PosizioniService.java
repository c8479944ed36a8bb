package it.mef.sogei.isa.a2019.services;

import it.mef.sogei.isa.a2019.lib.isa.chiave.Chiave;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface PosizioniService {

	/** Saves a position, replacing any with the same key, and returns its file. */
	File salva(Chiave chiave, Map<String, Object> dati) throws IOException;

}
