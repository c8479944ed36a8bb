/*
 * JAXB binding of an ISA model file, read through fields rather than getters. The model gives the
 * mapper the type of each field code. It gives the calculation its required fields and its
 * indicators, and it gives the fill-in of missing data its defaults. The lists start empty, so a
 * file without campo or indicatore elements yields empty lists rather than null.
 */
package it.mef.sogei.isa.a2019.lib.isa.modello;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An ISA model, its fields and indicators, read from modelli/anno/codice.xml.
 */
@XmlRootElement(name = "modelloIsa")
@XmlAccessorType(XmlAccessType.FIELD)
public class ModelloIsa {

	@XmlAttribute(name = "codice")
	private String mCodice;

	@XmlElement(name = "campo")
	private List<Campo> mCampi = new ArrayList<Campo>();

	@XmlElement(name = "indicatore")
	private List<Indicatore> mIndicatori = new ArrayList<Indicatore>();

	public String getCodice() {
		return mCodice;
	}

	public List<Campo> getCampi() {
		return mCampi;
	}

	public List<Indicatore> getIndicatori() {
		return mIndicatori;
	}

	/** The field with this code, or null. */
	public Campo getCampo(final String codice) {
		// Linear scan that returns the first field with a matching code; a field without a codice
		// attribute makes equals throw NullPointerException.
		for (final Campo campo : mCampi) {
			if (campo.getCodice().equals(codice)) {
				return campo;
			}
		}
		return null;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Campo {

		@XmlAttribute(name = "codice")
		private String mCodice;

		@XmlAttribute(name = "tipo")
		private String mTipo;

		/**
		 * An absent obbligatorio attribute leaves false.
		 */
		@XmlAttribute(name = "obbligatorio")
		private boolean mObbligatorio;

		public String getCodice() {
			return mCodice;
		}

		/**
		 * Only tipo NU is numeric; any other tipo, or none, is handled as text.
		 */
		public boolean isNumerico() {
			return "NU".equals(mTipo);
		}

		public boolean isObbligatorio() {
			return mObbligatorio;
		}

	}

	/**
	 * numeratore / denominatore, two field codes, scored from minimo (1) to massimo (10).
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Indicatore {

		@XmlAttribute(name = "codice")
		private String mCodice;

		@XmlAttribute(name = "numeratore")
		private String mNumeratore;

		@XmlAttribute(name = "denominatore")
		private String mDenominatore;

		/**
		 * Bounds of the 1-to-10 score; massimo must differ from minimo, since the calculation
		 * divides by their difference.
		 */
		@XmlAttribute(name = "minimo")
		private BigDecimal mMinimo;

		@XmlAttribute(name = "massimo")
		private BigDecimal mMassimo;

		public String getCodice() {
			return mCodice;
		}

		public String getNumeratore() {
			return mNumeratore;
		}

		public String getDenominatore() {
			return mDenominatore;
		}

		public BigDecimal getMinimo() {
			return mMinimo;
		}

		public BigDecimal getMassimo() {
			return mMassimo;
		}

	}

}
