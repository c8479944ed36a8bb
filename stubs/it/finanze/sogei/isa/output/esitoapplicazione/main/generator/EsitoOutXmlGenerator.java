// Stand-in for the outcome XML generator of the ISA output library, which is outside this program.
package it.finanze.sogei.isa.output.esitoapplicazione.main.generator;

import it.finanze.sogei.isa.beans.output.esitoapplicazione.beans.EsitoOutputBean;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class EsitoOutXmlGenerator {

	public String generate(final EsitoOutputBean esitoOutputBean) throws JAXBException {
		final Marshaller marshaller = JAXBContext.newInstance(EsitoOutputBean.class).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		final StringWriter xml = new StringWriter();
		marshaller.marshal(esitoOutputBean, xml);
		return xml.toString();
	}

}
