package br.com.priretor.nutrisoftpaciente.adapter2;

public interface SectionItemCallback<T> {

    String toLabel(T item);

}
