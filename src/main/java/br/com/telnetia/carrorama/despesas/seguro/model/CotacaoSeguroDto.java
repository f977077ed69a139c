package br.com.telnetia.carrorama.despesas.seguro.model;

/**
 * Parameters of an insurance price request, sent to the sync service as JSON. No caller fills
 * any field yet.
 */
public class CotacaoSeguroDto {
}
