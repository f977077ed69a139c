/*
 * Unchecked exception with no message or cause, so only its type signals the condition.
 */
package br.com.telnetia.carrorama.sincronizacao.exception;

public class PackageWithoutUserIdExternalException extends RuntimeException {
	public PackageWithoutUserIdExternalException() {
		super();
	}
}
