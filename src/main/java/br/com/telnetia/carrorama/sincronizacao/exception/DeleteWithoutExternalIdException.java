/*
 * Unchecked exception that carries a caller-supplied message and nothing else.
 */
package br.com.telnetia.carrorama.sincronizacao.exception;

public class DeleteWithoutExternalIdException extends RuntimeException {
	public DeleteWithoutExternalIdException(String msg) {
		super(msg);
	}
}
