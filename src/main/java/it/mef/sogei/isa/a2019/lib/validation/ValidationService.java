package it.mef.sogei.isa.a2019.lib.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * The errors of a reader or mapper, in a live list that callers add to and clear.
 */
public class ValidationService {

	private final List<ValidationResult> mListaValidationResult = new ArrayList<ValidationResult>();

	public List<ValidationResult> getListaValidationResult() {
		return mListaValidationResult;
	}

}
