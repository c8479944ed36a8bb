/*
 * Parses command-line arguments for one of four run modes and checks the file paths that mode
 * needs. verifica first records which mode flags appear anywhere in the array. It then picks a
 * single mode in fixed priority (elabora, memorizza, esito, stampa) and hands the array to that
 * mode's checker, which fills the matching File fields. The caller reads the outcome from the
 * return value: null means the getters are ready to use, and any other string is a message to
 * show.
 */
package it.mef.sogei.isa.a2019.invisibile;

import java.io.File;

class ArgomentiInvisibile {
	
	private static final String MSG_KO_OPZIONI = "Nessuna opzione di elaborazione selezionata.";	
	private static final String MSG_KO_NUMERO_PARAMETRI_ERRATO = "Numero parametri errato.";
	
	private boolean elabora;
	private boolean memorizza;
	private boolean esito;
	private boolean stampa;
	
	private File mReportFile;
	private File mInputFile;
	private File mOutputFile;
	private File mOutputFileXml;
	private File mOutputFilePdf;
	
	ArgomentiInvisibile() {
	}
	
	/**
	 * Returns null on success or an error message. All four flags are set before any check, so
	 * they keep their values even when a message is returned. Example: if both the elabora and
	 * stampa flags are present, only the elabora rule of four elements and its paths are checked.
	 */
	String verifica(String args[]) {
		
		this.elabora   = parseBoolean(OpzioneInvisibile.ELABORA, args);
		this.memorizza = parseBoolean(OpzioneInvisibile.MEMORIZZA, args);
		this.esito     = parseBoolean(OpzioneInvisibile.ESITO, args);
		this.stampa    = parseBoolean(OpzioneInvisibile.STAMPA, args);
		
		if (this.elabora) {
			return verificaElabora(args);
		}
		
		else if (this.memorizza) {
			return verificaMemorizza(args);
		}
		
		else if (this.esito) {
			return verificaEsito(args);
		}
		else if (this.stampa) {
			return verificaStampa(args);
		}
		
		return MSG_KO_OPZIONI;
		
	}
	
	/**
	 * The count includes the flag itself, so four elements mean the flag plus report, input and
	 * output paths. The paths are always read from the last three positions. An
	 * IllegalArgumentException from a path check is returned as its message here instead of
	 * propagating.
	 */
	private String verificaElabora(String args[]) {
		try {
			final int numeroArgomenti = args.length;
			if (numeroArgomenti != 4) {
				return MSG_KO_NUMERO_PARAMETRI_ERRATO;
			}
			this.mReportFile = verificaFilePath(args[numeroArgomenti - 3], false);
			this.mInputFile  = verificaFilePath(args[numeroArgomenti - 2], true);
			this.mOutputFile = verificaFilePath(args[numeroArgomenti - 1], false);
		} catch (Exception e) {
			return e.getMessage();
		}
		return null;
	} 
	
	/**
	 * Three elements: the flag, the report path and the input path; no output file is set in this
	 * mode.
	 */
	private String verificaMemorizza(String args[]) {
		try {
			final int numeroArgomenti = args.length;
			if (numeroArgomenti != 3) {
				return MSG_KO_NUMERO_PARAMETRI_ERRATO;
			}
			this.mReportFile = verificaFilePath(args[numeroArgomenti - 2], false);
			this.mInputFile  = verificaFilePath(args[numeroArgomenti - 1], true);
		} catch (Exception e) {
			return e.getMessage();
		}
		return null;
	} 
	
	/**
	 * Five elements: the flag, then report, input, output and XML esito paths.
	 */
	private String verificaEsito(String args[]) {
		try {
			final int numeroArgomenti = args.length;
			if (numeroArgomenti != 5) {
				return MSG_KO_NUMERO_PARAMETRI_ERRATO;
			}
			this.mReportFile    = verificaFilePath(args[numeroArgomenti - 4], false);
			this.mInputFile     = verificaFilePath(args[numeroArgomenti - 3], true);
			this.mOutputFile    = verificaFilePath(args[numeroArgomenti - 2], false);
			this.mOutputFileXml = verificaFilePath(args[numeroArgomenti - 1], false);
		} catch (Exception e) {
			return e.getMessage();
		}
		return null;
	}
	
	/**
	 * Four elements: the flag, then report, input and PDF output paths; mOutputFile is left unset.
	 */
	private String verificaStampa(String args[]) {
		try {
			final int numeroArgomenti = args.length;
			if (numeroArgomenti != 4) {
				return MSG_KO_NUMERO_PARAMETRI_ERRATO;
			}
			this.mReportFile    = verificaFilePath(args[numeroArgomenti - 3], false);
			this.mInputFile     = verificaFilePath(args[numeroArgomenti - 2], true);
			this.mOutputFilePdf = verificaFilePath(args[numeroArgomenti - 1], false);
		} catch (Exception e) {
			return e.getMessage();
		}
		return null;
	}
	



	/**
	 * Only the input path must already exist, while report and output paths may be new. Any path
	 * that already exists must not be a directory. Example: an output path naming an existing
	 * folder throws, and a path naming nothing yet is accepted.
	 */
	private File verificaFilePath(final String filePath, final boolean controllaEsistenza) {
		final File file = new File(filePath);
		if (file.exists()) {
			if (file.isDirectory()) {
				throw new IllegalArgumentException("Il percorso " + filePath + " deve indicare un file e non una directory.");
			}
		} else {
			if (controllaEsistenza) {
				throw new IllegalArgumentException("Il percorso " + filePath + " risulta inesistente.");
			}
		}
		return file;
	}
	
	/**
	 * Exact, case-sensitive match of an element against the option's text, at any position in the
	 * array.
	 */
	private boolean parseBoolean(final OpzioneInvisibile opzione, final String args[]) {
		for (String arg : args) {
			if (opzione.getOpzione().equals(arg)) {
				return true;
			}
		}
		return false;
	}
	
	boolean isElabora() {
		return this.elabora;
	}
	
	boolean isMemorizza() {
		return this.memorizza;
	}
	
	boolean isEsito() {
		return this.esito;
	}
	
	boolean isStampa() {
		return this.stampa;
	}
	
	File getReportFile() {
		return this.mReportFile;
	}
	
	File getInputFile() {
		return this.mInputFile;
	}
	
	File getOutputFile() {
		return this.mOutputFile;
	}
	
	File getOutputFileXml() {
		return this.mOutputFileXml;
	}
	
	File getOutputFilePdf() {
		return this.mOutputFilePdf;
	}
	
}
