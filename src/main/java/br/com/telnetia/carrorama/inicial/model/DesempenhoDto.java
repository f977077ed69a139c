/*
 * Declares an empty class with no fields, methods or behavior.
 */
package br.com.telnetia.carrorama.inicial.model;

public class DesempenhoDto {
}
