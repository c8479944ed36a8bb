// Stand-in for the ISA template of the print library, which is outside this program.
package tipologiastampe.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.IPdfDaStampare;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * A4 pages, the title and then one line per entry, a new page when the page is full.
 */
public class PdfIsa implements IPdfDaStampare {

	private static final float MARGINE = 50;
	private static final float INTERLINEA = 14;

	public byte[] creaPdf(final String titolo, final List<String> righe) throws IOException {
		final List<String> testo = new ArrayList<String>(righe);
		testo.add(0, titolo);
		try (PDDocument documento = new PDDocument()) {
			PDPageContentStream contenuto = null;
			float y = 0;
			for (final String riga : testo) {
				if (y < MARGINE) {
					if (contenuto != null) {
						contenuto.endText();
						contenuto.close();
					}
					final PDPage pagina = new PDPage(PDRectangle.A4);
					documento.addPage(pagina);
					contenuto = new PDPageContentStream(documento, pagina);
					y = pagina.getMediaBox().getHeight() - MARGINE;
					contenuto.beginText();
					contenuto.setFont(PDType1Font.HELVETICA, 11);
					contenuto.setLeading(INTERLINEA);
					contenuto.newLineAtOffset(MARGINE, y);
				}
				contenuto.showText(riga);
				contenuto.newLine();
				y -= INTERLINEA;
			}
			contenuto.endText();
			contenuto.close();
			final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
			documento.save(pdf);
			return pdf.toByteArray();
		}
	}

}
