/*
 * End-to-end tests that feed PQR text through InvisibileIsa in memory and check the report,
 * output, XML, stored file and PDF. CALCOLATA and ESCLUSA are the base declarations. Most tests
 * derive variants by string replacement and join several declarations, checking that one failure
 * does not stop the rest.
 */
package it.mef.sogei.isa.a2019.invisibile;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InvisibileIsaTest {

	/**
	 * The expected results match 120000 / 2 = 60000 for RESA_ADDETTO and 120000 / 20000 = 6 for
	 * ROTAZIONE_BENI, each scored 6.00.
	 */
	private static final String CALCOLATA = "P;CALCOLATA;PF-RE;AK01U\nQ;Y0100101;711210;A0100101;2;F0100101;120000\nQ;F0100301;20000\nR\n";
	/**
	 * Under PF-RG, activity 711210 is reported as excluded, so this declaration is never scored.
	 */
	private static final String ESCLUSA = "P;ESCLUSA;PF-RG;AK01U\nQ;Y0100101;711210;A0100101;1;F0100101;50000;F0100301;10000\nR\n";

	@Rule
	public TemporaryFolder mCartella = new TemporaryFolder();

	/**
	 * JUnit creates these anew for each test method; mOutput is never reset within a test.
	 */
	private final ByteArrayOutputStream mReport = new ByteArrayOutputStream();
	private final ByteArrayOutputStream mOutput = new ByteArrayOutputStream();

	private static InputStream pqr(final String testo) {
		return new ByteArrayInputStream(testo.getBytes(UTF_8));
	}

	/**
	 * Resets only the report, so each call returns just its own report text.
	 */
	private String elabora(final InvisibileIsa invisibileIsa, final String testo) throws Exception {
		mReport.reset();
		invisibileIsa.elabora(mReport, pqr(testo), mOutput);
		return mReport.toString(UTF_8);
	}

	@Test
	public void elabora() throws Exception {
		assertEquals("PF-RE 2019 AK01U CALCOLATA 711210 Punteggio ISA 6.00\n\tRESA_ADDETTO 60000.00 6.00\n\tROTAZIONE_BENI 6.00 6.00\n", elabora(new InvisibileIsa(), CALCOLATA));
		// The output lists the fields sorted by name plus the score entries, and F0100201 appears
		// as 0 although the input lacks it.
		assertEquals("P;CALCOLATA;LAVORO_AUTONOMO;AK01U\nQ;A0100101;2;F0100101;120000;F0100201;0;F0100301;20000;PUNTEGGIO_ISA;6.00;RESA_ADDETTO;6.00;ROTAZIONE_BENI;6.00;Y0100101;711210\nR\n", mOutput.toString(UTF_8));
	}

	@Test
	public void esito() throws Exception {
		final ByteArrayOutputStream xml = new ByteArrayOutputStream();
		new InvisibileIsa().esito(mReport, pqr(CALCOLATA + ESCLUSA), mOutput, xml);
		final String report = mReport.toString(UTF_8);
		assertTrue(xml.toString(UTF_8).contains("<punteggioIsa>6.00</punteggioIsa>"));
		assertTrue(report.contains("CALCOLATA 711210 Esito xml Isa generato.") && report.contains("ESCLUSA 711210 Esito xml Isa non generato (calcolo non effettuato)"));
	}

	@Test
	public void memorizza() throws Exception {
		// Points the archive at the temporary folder, since PosizioniServiceImpl reads
		// isa.archivio on each save.
		System.setProperty("isa.archivio", mCartella.getRoot().getPath());
		new InvisibileIsa().memorizza(mReport, pqr(CALCOLATA));
		// The file name joins codice fiscale, codice modello and anno.
		final File file = new File(mCartella.getRoot(), "CALCOLATA_AK01U_2019.properties");
		assertTrue(Files.readAllLines(file.toPath()).contains("F0100301=20000"));
		assertTrue(mReport.toString(UTF_8).contains("Posizione memorizzata nel file " + file.getPath()));
	}

	@Test
	public void stampa() throws Exception {
		new InvisibileIsa().stampa(mReport, pqr(ESCLUSA), mOutput);
		try (PDDocument pdf = PDDocument.load(mOutput.toByteArray())) {
			final String testo = new PDFTextStripper().getText(pdf);
			// ESCLUSA is not scored, so the PDF carries the no-calculation line.
			assertTrue(testo, testo.contains("F0100101: 50000") && testo.contains("Calcolo non effettuato"));
		}
	}

	@Test
	public void argomentiErrati() throws Exception {
		final ArgomentiInvisibile argomenti = new ArgomentiInvisibile();
		final String input = mCartella.newFile().getPath();
		assertEquals("Nessuna opzione di elaborazione selezionata.", argomenti.verifica(new String[] {"r", input}));
		assertEquals("Numero parametri errato.", argomenti.verifica(new String[] {"-elabora", "r", input}));
		assertTrue(argomenti.verifica(new String[] {"-memorizza", "r", input + "x"}).endsWith("risulta inesistente."));
		// Here the report path is a directory.
		assertTrue(argomenti.verifica(new String[] {"-stampa", mCartella.getRoot().getPath(), input, "p"}).endsWith("non una directory."));
	}

	@Test
	public void erroriDiLetturaEMappatura() throws Exception {
		// Adds a fourth line, "Q;F0100201", whose two fields make an even count.
		final String malformata = CALCOLATA.replace("CALCOLATA", "MALFORMATA").replace("R\n", "Q;F0100201\nR\n");
		final String mappatura = "P;MAPPATURA;PF-RE;AK01U\nQ;Y0100101;711210;X9999999;5;F0100101;12a\nR\n";
		final String report = elabora(new InvisibileIsa(), malformata + mappatura + CALCOLATA);
		assertTrue(report, report.startsWith("- TIPO_RECORD_Q: numero campi errato\n\tCodice fiscale MALFORMATA\n\tRiga 4 Q;F0100201\n"));
		assertTrue(report.contains("campo inesistente nel modello\n\tCodice fiscale MAPPATURA\n\tCampo X9999999 5\n"));
		// MAPPATURA yields no score line: the next entry after its errors is CALCOLATA's score.
		assertTrue(report.contains("valore non numerico\n\tCodice fiscale MAPPATURA\n\tCampo F0100101 12a\nPF-RE 2019 AK01U CALCOLATA 711210 Punteggio"));
		// With these flags MALFORMATA is scored despite its bad record, while the mapping errors
		// are still reported.
		final String senzaValidazione = elabora(new InvisibileIsa(true, false, new GeneratoreEsitoSingolo()), malformata + mappatura);
		assertTrue(senzaValidazione.startsWith("PF-RE 2019 AK01U MALFORMATA 711210 Punteggio ISA"));
		assertTrue(senzaValidazione.contains("valore non numerico"));
		final String senzaModello = elabora(new InvisibileIsa(), CALCOLATA.replace("AK01U", "XX01U") + CALCOLATA);
		// A missing model is reported for its declaration, and processing goes on with the next
		// one.
		assertTrue(senzaModello, senzaModello.contains("ISA inesistente") && senzaModello.contains("\tCodice fiscale CALCOLATA\nPF-RE 2019 AK01U CALCOLATA 711210 Punteggio"));
	}

	@Test
	public void controlliSuiCampiObbligatori() throws Exception {
		// Dropping A0100101 makes the first run report it as a required field. The second run,
		// which reports no such error, fails dividing by zero instead.
		final String senzaAddetti = CALCOLATA.replace("A0100101;2;", "");
		assertTrue(elabora(new InvisibileIsa(), senzaAddetti).endsWith("711210 TIPO_RECORD_Q: campo obbligatorio non compilato\n\tCampo A0100101\n"));
		final String report = elabora(new InvisibileIsa(false, true, new GeneratoreEsitoSingolo()), senzaAddetti);
		assertTrue(report, report.contains("ArithmeticException") && !report.contains("obbligatorio"));
	}

	@Test
	public void punteggioLimitatoEMediaArrotondata() throws Exception {
		// 6030 / 2 = 3015 is held to 1.00, 6030 / 3000 = 2.01 scores 2.01, and (1.00 + 2.01) / 2 =
		// 1.505 rounds to 1.51; 500000 / 2 = 250000 is held to 10.00.
		final String report = elabora(new InvisibileIsa(), CALCOLATA.replace("120000", "6030").replace(";20000", ";3000") + CALCOLATA.replace("120000", "500000"));
		assertTrue(report, report.contains("Punteggio ISA 1.51\n\tRESA_ADDETTO 3015.00 1.00\n\tROTAZIONE_BENI 2.01 2.01\n"));
		assertTrue(report.contains("ISA 10.00\n\tRESA_ADDETTO 250000.00 10.00\n"));
	}

	@Test
	public void codiciAttivitaEsclusiEQuestionario() throws Exception {
		// Activity 711250 under PF-RE produces an "Attenzione" message about data acquisition, and
		// no score appears anywhere.
		final String report = elabora(new InvisibileIsa(), ESCLUSA + CALCOLATA.replace("711210", "711250"));
		assertTrue(report.contains("ESCLUSA 711210 TIPO_RECORD_P: codice attività escluso per tipo reddito\n"));
		assertTrue(report.contains("711250 Attenzione") && report.contains("acquisizione dei dati"));
		assertFalse(report.contains("Punteggio"));
	}

}
