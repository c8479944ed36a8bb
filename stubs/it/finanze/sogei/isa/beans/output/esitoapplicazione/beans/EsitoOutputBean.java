// Stand-in for the outcome bean of the ISA output library, which is outside this program.
package it.finanze.sogei.isa.beans.output.esitoapplicazione.beans;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "esitoIsa")
@XmlAccessorType(XmlAccessType.FIELD)
public class EsitoOutputBean {

	@XmlElement(name = "codiceFiscale")
	private String mCodiceFiscale;

	@XmlElement(name = "codiceModello")
	private String mCodiceModello;

	@XmlElement(name = "punteggioIsa")
	private BigDecimal mPunteggioIsa;

	@XmlElement(name = "indicatore")
	private List<Indicatore> mIndicatori = new ArrayList<Indicatore>();

	EsitoOutputBean() {
	}

	public EsitoOutputBean(final String codiceFiscale, final String codiceModello, final BigDecimal punteggioIsa, final List<Indicatore> indicatori) {
		mCodiceFiscale = codiceFiscale;
		mCodiceModello = codiceModello;
		mPunteggioIsa = punteggioIsa;
		mIndicatori = indicatori;
	}

	public BigDecimal getPunteggioIsa() {
		return mPunteggioIsa;
	}

	public List<Indicatore> getIndicatori() {
		return mIndicatori;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Indicatore {

		@XmlAttribute(name = "codice")
		private String mCodice;

		@XmlAttribute(name = "valore")
		private BigDecimal mValore;

		@XmlAttribute(name = "punteggio")
		private BigDecimal mPunteggio;

		Indicatore() {
		}

		public Indicatore(final String codice, final BigDecimal valore, final BigDecimal punteggio) {
			mCodice = codice;
			mValore = valore;
			mPunteggio = punteggio;
		}

		public String getCodice() {
			return mCodice;
		}

		public BigDecimal getPunteggio() {
			return mPunteggio;
		}

	}

}
