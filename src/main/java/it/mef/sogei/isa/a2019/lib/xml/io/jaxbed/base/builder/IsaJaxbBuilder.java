/*
 * Loads an ISA model from the classpath resource /modelli/<anno>/<codice>.xml, such as
 * /modelli/2019/AK01U.xml, building a new JAXBContext on each call.
 */
package it.mef.sogei.isa.a2019.lib.xml.io.jaxbed.base.builder;

import it.mef.sogei.isa.a2019.lib.isa.modello.ModelloIsa;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;

public class IsaJaxbBuilder {

	private final String mRisorsa;

	public IsaJaxbBuilder(final String anno, final String codiceModello) {
		mRisorsa = "/modelli/" + anno + "/" + codiceModello + ".xml";
	}

	public ModelloIsa buildModelloIsa() throws Exception {
		try (InputStream inputStream = IsaJaxbBuilder.class.getResourceAsStream(mRisorsa)) {
			// getResourceAsStream gives null for a missing resource; failing here names the path
			// in the message.
			if (inputStream == null) {
				throw new IllegalArgumentException("Modello ISA inesistente: " + mRisorsa);
			}
			return (ModelloIsa) JAXBContext.newInstance(ModelloIsa.class).createUnmarshaller().unmarshal(inputStream);
		}
	}

}
