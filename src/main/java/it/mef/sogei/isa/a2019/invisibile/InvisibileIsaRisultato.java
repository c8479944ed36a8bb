/*
 * Ordered collector of IsaResult outcomes for one run; getListaResult returns the live list, so
 * changes made through it show up here.
 */
package it.mef.sogei.isa.a2019.invisibile;

import it.mef.sogei.isa.a2019.lib.isa.result.IsaResult;

import java.util.ArrayList;
import java.util.List;

class InvisibileIsaRisultato {
	
	private List<IsaResult> mListaResult;

	public InvisibileIsaRisultato() {
		this.mListaResult = new ArrayList<IsaResult>();
	}

	public List<IsaResult> getListaResult() {
		return this.mListaResult;
	}

	public void addIsaResult(final IsaResult isaResult) {
		this.mListaResult.add(isaResult);
	}
	
}
