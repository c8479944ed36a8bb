// Stand-in for a type of the print library, which is outside this program.
package model;

import java.io.IOException;
import java.util.List;

public interface IPdfDaStampare {

	/**
	 * The PDF of a title followed by its lines.
	 */
	byte[] creaPdf(String titolo, List<String> righe) throws IOException;

}
