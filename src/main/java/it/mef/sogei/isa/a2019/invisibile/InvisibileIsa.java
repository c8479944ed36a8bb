/*
 * Reads a stream of declaration records and, for each declaration, runs some combination of
 * calculation, transfer output, XML esito, storage and PDF print, collecting every outcome as an
 * IsaResult. Each public entry point fixes a set of flags, runs the shared private elabora, and
 * writes a report of the collected results only when a report stream is given. Inside elabora,
 * earlier steps feed later ones: the calculation's esito bean and the merged data map are what the
 * esito generator and the printer receive. Most errors are recorded as results rather than thrown,
 * so one bad declaration does not stop the rest.
 */
package it.mef.sogei.isa.a2019.invisibile;

import it.finanze.sogei.isa.beans.output.esitoapplicazione.beans.EsitoOutputBean;
import it.finanze.sogei.isa.common.main.utility.EsitoOutputBean2Map;
import it.mef.sogei.isa.a2019.lib.ateco.TIPOLOGIA_ATECO;
import it.mef.sogei.isa.a2019.lib.codici.CodiceCampo;
import it.mef.sogei.isa.a2019.lib.isa.TipoRecord;
import it.mef.sogei.isa.a2019.lib.isa.chiave.Chiave;
import it.mef.sogei.isa.a2019.lib.isa.chiave.ChiaveIsaSvc;
import it.mef.sogei.isa.a2019.lib.isa.modello.ModelloDichiarazione;
import it.mef.sogei.isa.a2019.lib.isa.modello.ModelloIsa;
import it.mef.sogei.isa.a2019.lib.isa.modello.TipologiaReddito;
import it.mef.sogei.isa.a2019.lib.isa.result.IsaResult;
import it.mef.sogei.isa.a2019.lib.util.PosizioneUtil;
import it.mef.sogei.isa.a2019.lib.util.exception.ExceptionUtil;
import it.mef.sogei.isa.a2019.lib.validation.CodiceErroreValidazione;
import it.mef.sogei.isa.a2019.lib.validation.ValidationResult;
import it.mef.sogei.isa.a2019.lib.xml.io.jaxbed.base.builder.IsaJaxbBuilder;
import it.mef.sogei.isa.a2019.services.PosizioniService;
import it.mef.sogei.isa.a2019.services.ServiceFactory;
import it.mef.sogei.isa.a2019.services.ae.elaborazione.Dichiarativo;
import it.mef.sogei.isa.a2019.services.ae.elaborazione.records.pqr.MapperPQR;
import it.mef.sogei.isa.a2019.services.ae.elaborazione.records.pqr.SchedarioPQR;
import it.mef.sogei.isa.a2019.services.ae.trasferimento.TrasferimentoIsaV2019;
import it.mef.sogei.isa.a2019.services.calcolo.ElaborazioneOutput;
import it.mef.sogei.isa.a2019.services.calcolo.ElaborazioneResult;
import it.mef.sogei.isa.a2019.services.calcolo.ElaborazioneSvc;
import it.mef.sogei.isa.a2019.services.impl.StampaServiceImpl;
import it.mef.sogei.isa.a2019.services.memorizza.MemorizzaUtil;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.IPdfDaStampare;

import tipologiastampe.impl.PdfIsa;

public class InvisibileIsa {

	/**
	 * Passed to the calculation service as its controls switch.
	 */
	private boolean mEffettuaControlli;
	/**
	 * When true, validation messages from the reading stage replace any processing of that
	 * declaration.
	 */
	private boolean mConsideraValidazione;
	private GeneratoreEsito mGeneratoreEsito;
	
	/**
	 * Defaults: controls on, validation messages honoured, and XML written by
	 * GeneratoreEsitoSingolo.
	 */
	public InvisibileIsa() {
		mEffettuaControlli = true;
		mConsideraValidazione = true;
		mGeneratoreEsito = new GeneratoreEsitoSingolo();
	}
	
	public InvisibileIsa(final boolean effettuaControlli, final boolean consideraValidazione, final GeneratoreEsito generatoreEsito) {
		mEffettuaControlli = effettuaControlli;
		mConsideraValidazione = consideraValidazione;
		mGeneratoreEsito = generatoreEsito;
	}
	
	public void elabora(final OutputStream outputStreamReport, final InputStream inputStream, final OutputStream outputStream) throws Exception {
		final InvisibileIsaRisultato invisibileIsaRisultato = elaboraImpl(inputStream, outputStream);
		if (outputStreamReport != null) {
			final ReportInvisibileIsa reportInvisibileIsa = new ReportInvisibileIsa();
			reportInvisibileIsa.report(invisibileIsaRisultato, outputStreamReport);
		}
	}
	
	/**
	 * Calculation plus transfer to outputStream, with no XML, storage or print.
	 */
	private InvisibileIsaRisultato elaboraImpl(final InputStream inputStream, final OutputStream outputStream) throws Exception {
		final boolean elabora = true;
		final boolean memorizza = false;
		final boolean esito = false;
		final boolean stampa = false;
		final boolean trasferito = true;
		return elabora(elabora, memorizza, esito, stampa, trasferito, inputStream, outputStream, null, null);
	}
	
	public void memorizza(final OutputStream outputStreamReport, final InputStream inputStream) throws Exception {
		final InvisibileIsaRisultato invisibileIsaRisultato = memorizzaImpl(inputStream);
		if (outputStreamReport != null) {
			final ReportInvisibileIsa reportInvisibileIsa = new ReportInvisibileIsa();
			reportInvisibileIsa.report(invisibileIsaRisultato, outputStreamReport);
		}
	}
	
	/**
	 * Storage only: the calculation is skipped, so no esito bean exists and only the mapped data
	 * is passed on.
	 */
	private InvisibileIsaRisultato memorizzaImpl(final InputStream inputStream) throws Exception {
		final boolean elabora = false;
		final boolean memorizza = true;
		final boolean esito = false;
		final boolean stampa = false;
		final boolean trasferito = false;
		return elabora(elabora, memorizza, esito, stampa, trasferito, inputStream, null, null, null);
	}
	
	public void esito(final OutputStream outputStreamReport, final InputStream inputStream, final OutputStream outputStream, final OutputStream outputStreamXml) throws Exception {
		final InvisibileIsaRisultato invisibileIsaRisultato = esitoImpl(inputStream, outputStream, outputStreamXml);
		if (outputStreamReport != null) {
			final ReportInvisibileIsa reportInvisibileIsa = new ReportInvisibileIsa();
			reportInvisibileIsa.report(invisibileIsaRisultato, outputStreamReport);
		}
	}
	
	/**
	 * Calculation, transfer and XML esito, so both outputStream and outputStreamXml are written
	 * for each calculated declaration.
	 */
	private InvisibileIsaRisultato esitoImpl(final InputStream inputStream, final OutputStream outputStream, final OutputStream outputStreamXml) throws Exception {
		final boolean elabora = true;
		final boolean memorizza = false;
		final boolean esito = true;
		final boolean stampa = false;
		final boolean trasferito = true;
		return elabora(elabora, memorizza, esito, stampa,  trasferito, inputStream, outputStream, outputStreamXml, null);
	}
	
	public void stampa(final OutputStream outputStreamReport, final InputStream inputStream, final OutputStream outputStreamPdf) throws Exception {
		final InvisibileIsaRisultato invisibileIsaRisultato = stampaImpl(inputStream, outputStreamPdf);
		if (outputStreamReport != null) {
			final ReportInvisibileIsa reportInvisibileIsa = new ReportInvisibileIsa();
			reportInvisibileIsa.report(invisibileIsaRisultato, outputStreamReport);
		}
	}
	
	/**
	 * Calculation and PDF without transfer: outputStream is passed as null and is not touched,
	 * because the transfer step is off.
	 */
	private InvisibileIsaRisultato stampaImpl(final InputStream inputStream, final OutputStream outputStreamPdf) throws Exception {
		final boolean elabora = true;
		final boolean memorizza = false;
		final boolean esito = false;
		final boolean stampa = true;
		final boolean trasferito = false;
		return elabora(elabora, memorizza, esito, stampa,  trasferito, inputStream, null, null, outputStreamPdf);
	}
	
	private InvisibileIsaRisultato elabora(
		final boolean elabora,
		final boolean memorizza,
		final boolean esito,
		final boolean stampa,
		final boolean trasferimento,
		final InputStream inputStream,
		final OutputStream outputStream,
		final OutputStream outputStreamXml,
		final OutputStream outputStreamPdf
		) throws Exception {

		// Year passed to the model builder, key creation, calculation and storage.
		final String anno = "2019";
		final InvisibileIsaRisultato invisibileIsaRisultato = new InvisibileIsaRisultato();
		
		
		SchedarioPQR schedario;
		try {
			// Only a FileNotFoundException here becomes a single result with a null key; any other
			// exception from the constructor propagates to the caller.
			schedario = new SchedarioPQR(inputStream);
		} catch (final FileNotFoundException e) {
			final String msg = ExceptionUtil.exceptionToString(e);
			ElaborazioneResult elaborazioneResult = new ElaborazioneResult(null, msg, new String[0][]);
			invisibileIsaRisultato.addIsaResult(elaborazioneResult);
			return invisibileIsaRisultato;
		}
		
		try {
			
			// A null return marks the end of the records and ends the loop.
			Dichiarativo dichiarativo = schedario.dichiarativoSuccessivo();

			
			while (dichiarativo != null) {
								
				// Validation messages gathered while reading this declaration. When there are some
				// and mConsideraValidazione is true, they are added and the list is cleared, and
				// this declaration gets no further processing. When mConsideraValidazione is
				// false, the processing branch runs regardless of them.
				final List<ValidationResult> listaValidationResultDichiarativo = schedario.getValidationService().getListaValidationResult();
				if (listaValidationResultDichiarativo.size() != 0 && mConsideraValidazione) {
					for (final IsaResult result : listaValidationResultDichiarativo) {
						invisibileIsaRisultato.addIsaResult( result);
					}
					listaValidationResultDichiarativo.clear();
				}
				
				else {
				try {
										
					// The model layout for the declaration's code is built, the record is mapped
					// into a field map, and the key is derived from that map. The mapper's
					// validation list is read afterwards because creaMappa is what fills it.
					final String codiceModello = dichiarativo.getModello();
					final String modelloDichiarazione = dichiarativo.getModelloDichiarazione();
					final IsaJaxbBuilder isaJaxbBuilder = new IsaJaxbBuilder(anno, codiceModello);
					final ModelloIsa modelloIsa = isaJaxbBuilder.buildModelloIsa();
					final MapperPQR mapper = new MapperPQR(modelloIsa);
					final Map<String, Object> dati = mapper.creaMappa(dichiarativo);
					final Chiave chiave = ChiaveIsaSvc.creaChiave(modelloDichiarazione, anno, codiceModello, dati);
					
					final List<ValidationResult> listaValidationResultSezionatura = mapper.getValidationService().getListaValidationResult();
					
					// Any mapping-stage validation message stops all work for this declaration,
					// and those messages become its results in the else branch.
					if (listaValidationResultSezionatura.size() == 0) {
						
						// The activity code from the key, together with the declaration model,
						// decides the ATECO category. Excluded codes get a validation error,
						// questionnaire-only codes get an info message, and only the remaining
						// codes are calculated.
						final String codiceAttivita    = chiave.getValore(CodiceCampo.Y0100101.name());
						final ModelloDichiarazione mdObj    = new ModelloDichiarazione(modelloDichiarazione);
						final TIPOLOGIA_ATECO tipologia_ATECO      = TIPOLOGIA_ATECO.getTipologiaAteco(codiceAttivita, mdObj);
						
						final boolean isCodiceAtecoQuestionario = tipologia_ATECO.equals(TIPOLOGIA_ATECO.questionario);
						final boolean isCodiceAtecoEscluso      = tipologia_ATECO.equals(TIPOLOGIA_ATECO.escluso);
						
						
						final Map<String, Object> datiInput = PosizioneUtil.preparaMappaDatiModello(modelloIsa, dati);
						
						EsitoOutputBean esitoOutputBean = null;
						
						// A separate copy, so esito data can be layered on top without altering
						// datiInput; transfer and printing both read this merged map.
						final Map<String, Object> datiTelem = new HashMap<String, Object>();
						datiTelem.putAll(datiInput);
						
						// For an excluded or questionnaire-only code, esitoOutputBean stays null.
						// A later esito step then records the 'not calculated' message, and
						// printing receives a null bean.
						if (elabora) {
							
							if (isCodiceAtecoEscluso) {
								
								final ValidationResult validationResult = new ValidationResult(chiave, TipoRecord.TIPO_RECORD_P, CodiceErroreValidazione.CODICE_ATTIVITA_ESCLUSO_PER_TIPO_REDDITO, new String[0][]);
								invisibileIsaRisultato.addIsaResult(validationResult);
								
							}
							
							
							else if (isCodiceAtecoQuestionario) {
								
								final String mess = "Attenzione, per il modello dichiarazione e il codice attivita' compilati l'applicazione del modello ISA e' prevista al solo fine dell'acquisizione dei dati";
								
								// Detail array with one null row, unlike the empty arrays used
								// elsewhere.
								final IsaResult isaResult = new ElaborazioneResult(chiave, mess, new String[][] {null});
								
								invisibileIsaRisultato.addIsaResult(isaResult);
								
							}
							
							
							else {
							
							
							    // Built again from the same inputs as datiInput, which gives the
							    // calculation its own map.
							    final Map<String, Object> datiInputPerCalcolo = PosizioneUtil.preparaMappaDatiModello(modelloIsa, dati);
	
							    ElaborazioneOutput elaborazioneOutput = null;
							    final ElaborazioneSvc elaborazioneSvc = new ElaborazioneSvc();
							    // Failures in calculation, esito merging or transfer are recorded
							    // against the key here. The esito, storage and print steps below
							    // still run, with whatever bean was obtained before the failure.
							    try {
							    	elaborazioneOutput = elaborazioneSvc.elabora(modelloDichiarazione, anno, codiceModello, modelloIsa, datiInputPerCalcolo, mEffettuaControlli);
							    	esitoOutputBean = elaborazioneOutput.getEsitoOutputBean();
							    	
							    	ElaborazioneResult elaborazioneResult = elaborazioneOutput.getElaborazioneResult();
							    	if (elaborazioneResult != null) {
							    		invisibileIsaRisultato.addIsaResult(elaborazioneResult);
							    	}
							    	
							    	List<ValidationResult> listaValidationResult = elaborazioneOutput.getListaValidationResult();
							    	if (listaValidationResult != null && listaValidationResult.size() > 0) {
							    		for (final ValidationResult validationResult : listaValidationResult) {
							    			invisibileIsaRisultato.addIsaResult(validationResult);
							    		}
							    	}
							    	
							    	
							    	if (esitoOutputBean != null) {
							    		
							    		final EsitoOutputBean2Map esitoOutputBean2Map = new EsitoOutputBean2Map();
							    		final Map<String, Object> datiEsito = esitoOutputBean2Map.estraiDatiEsito(esitoOutputBean);
							    		// putAll lets esito values overwrite input values that
							    		// share a key.
							    		datiTelem.putAll(datiEsito);
							    	}
									
									
								    // Transfer uses the income type from the declaration model and
								    // the merged map. Flushing after each declaration pushes its
								    // data out before the next one is read.
								    if (trasferimento) {
								    	final ModelloDichiarazione modDichWrapper           = new ModelloDichiarazione(modelloDichiarazione);
										final TipologiaReddito tipologiaRedditoPosizione = modDichWrapper.getTipoReddito();
										final TrasferimentoIsaV2019 trasferimentoIsa = new TrasferimentoIsaV2019();
										trasferimentoIsa.trasferisci(outputStream, modelloIsa, tipologiaRedditoPosizione, datiTelem);
										outputStream.flush();
								    }
							        
							    }
							    catch (final Exception e) {
									final String msg = ExceptionUtil.exceptionToString(e);
									final ElaborazioneResult elaborazioneResult = new ElaborazioneResult(chiave, msg, new String[0][]);
									invisibileIsaRisultato.addIsaResult(elaborazioneResult);
							    }
	
							}
							
						}
						
						// Runs whenever the flag is set, even if no calculation happened, because
						// the generator turns a null bean into a message.
						if (esito) {
						    final ElaborazioneResult creaEsitoXmlResult = mGeneratoreEsito.generaEsito(esitoOutputBean, chiave, outputStreamXml);
						    invisibileIsaRisultato.addIsaResult(creaEsitoXmlResult);
						}
						
						// Passes the mapped data dati, not the merged map, so no esito values
						// reach MemorizzaUtil. Each outcome it returns is added as its own result.
						if (memorizza) {
							
							final PosizioniService posizioniService = (PosizioniService) ServiceFactory.getServiceManaged(PosizioniService.class);
							
							
							
							final MemorizzaUtil memorizzaUtil = new MemorizzaUtil();
							final List<IsaResult> listaMemorizzazioneResult = memorizzaUtil.memorizza(posizioniService, modelloIsa, modelloDichiarazione, anno, dati);
							
							for (final IsaResult memorizzazioneResult : listaMemorizzazioneResult) {
								invisibileIsaRisultato.addIsaResult(memorizzazioneResult);
							}
							
						}
						
						// The PDF bytes of each declaration are appended in turn to the same
						// stream.
						if (stampa) {
							final StampaServiceImpl stampaServiceImpl = new StampaServiceImpl();
							final IPdfDaStampare pdfTemplate = new PdfIsa();
							
							final byte[] pdfByteArray =  stampaServiceImpl.creaPdf(pdfTemplate, datiTelem, esitoOutputBean);
							outputStreamPdf.write(pdfByteArray);
							outputStreamPdf.flush();
						}
						
						
					}	

					else {
						for (final IsaResult result : listaValidationResultSezionatura) {
							invisibileIsaRisultato.addIsaResult(result);
						}
					}
					
				} catch (final Exception e) {
					// A failure of one declaration is reported with its codice fiscale, and the loop goes on.
					final String msg = ExceptionUtil.exceptionToString(e);
					invisibileIsaRisultato.addIsaResult(new ElaborazioneResult(null, msg, new String[][] {{"Codice fiscale", dichiarativo.getCodiceFiscale()}}));
				}
				}
				
				// Reached after both branches and after a per-declaration exception, so the loop
				// moves on. An exception thrown by this call is caught by the outer handler.
				dichiarativo = schedario.dichiarativoSuccessivo();
				
			}
			
		} catch (Exception e) {
			// A read failure ends the whole loop. Results already collected are kept, and this
			// one is added with a null key.
			final String msg = ExceptionUtil.exceptionToString(e);
			final ElaborazioneResult elaborazioneResult = new ElaborazioneResult(null, msg, new String[0][]);
			invisibileIsaRisultato.addIsaResult(elaborazioneResult);
		}		

		// Results are returned in the order they were added, declaration by declaration.
		return invisibileIsaRisultato;
		
	}
	
}
