/*
 * Static helpers convert between doubles and Brazilian-style number strings, which use a dot for
 * thousands and a comma for decimals, for money, percentages and instalments.
 */
package br.com.telnetia.carrorama.interno.helper;

import br.com.telnetia.g2framework.DateTools;

import java.text.NumberFormat;

public class OperacoesMonetarias {
	/**
	 * Converts a String like 'R$ 5.000,25' to double 5000,25
	 * @param String str, the 'R$ 5.000,25' to convert to Double
	 * @return double, 5000,25 converted
	 */
	public static double stringMonetarioToDouble(String str) {
		// "[R$]" is a character class, so every R and every $ is removed, not only the prefix. For
		// example, "R$ 5.000,25" becomes " 5.000,25" and then " 5000.25", and parseDouble ignores
		// the leading space.
		return Double.parseDouble(str
				.replaceAll("[R$]", "")
				.replaceAll("[$]", "")
				.replaceAll("[.]", "")
				.replaceAll("[,]", ".")
				);
	}
	
	
	public static String doubleToStringMonetario(Double valor) {
		// NumberFormat rounds half-even to exactly two decimals; with a pt_BR locale, 1234.5
		// formats as "1.234,50".
		NumberFormat nf = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
		
		return nf.format(valor)
				 .replaceAll("[R$]", "")
				 .replaceAll("$", "");
	}
	
	public static String doubleToStringMonetarioTwo(Double valor) {
		NumberFormat nf = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
		nf.setMinimumFractionDigits(3);
		nf.setMaximumFractionDigits(3);
		
		return nf.format(valor)
				 .replaceAll("[R$]", "")
				 .replaceAll("$", "");
	}
	
	public static double stringPercentageToDouble(String str) {
		// A dot is always treated as grouping, so "12,5%" gives 12.5 but "12.5" gives 125.
		return Double.parseDouble(str
				.replaceAll("[%]", "")
				.replaceAll("[.]", "")
				.replaceAll("[,]", ".")
				);
	}
	
	public static String doubleToStringPercentage(Double valor) {
		NumberFormat nf = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
		
		return nf.format(valor)
				 .replaceAll("[%]", "");
	}
	
	public static String calculaParcelaMinima(double valorTotal, int qtdParcelas) {
		NumberFormat nf = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
		
		// The result is a dot-decimal string without grouping: 10000 over 3 formats as "3.333,33"
		// and ends as "3333.33". A qtdParcelas of zero gives Infinity rather than an exception.
		double temp = valorTotal / qtdParcelas; 
		return nf.format(temp)
				 .replace(".", "")
				 .replace(",", ".");
	}
}
