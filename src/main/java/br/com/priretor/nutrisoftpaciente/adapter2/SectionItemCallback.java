/*
 * Declares a single method that turns an item of type T into a String.
 */
package br.com.priretor.nutrisoftpaciente.adapter2;

public interface SectionItemCallback<T> {

    String convertToString(T item);

}
