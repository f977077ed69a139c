/*
 * Single callback that receives the chosen year as an int.
 */
package br.com.telnetia.carrorama.despesas.imposto.delegates;

public interface OnYearSelectedListerner {
	void onYearSelected(int year);
}
