/*
 * Declares an empty package-private class with no members.
 */
package br.com.priretor.nutrisoftpaciente;

class EmptyPlaceholder {
}
