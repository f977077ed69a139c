/*
 * Declares two callbacks, OnPagar and OnExcluir, each handed the ImpostoInfo it concerns.
 */
package br.com.telnetia.carrorama.despesas.imposto.delegates;

import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoInfo;

public interface ImpostoDelegate {
	void OnPagar(ImpostoInfo impostoInfo);
	void OnExcluir(ImpostoInfo impostoInfo);
}
