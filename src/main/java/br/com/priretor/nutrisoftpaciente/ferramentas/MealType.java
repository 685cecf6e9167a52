package br.com.priretor.nutrisoftpaciente.ferramentas;

/**
 * As seis refeicoes do dia, na ordem dos tipos 1 a 6 (e das acoes de alarme do AlarmManager).
 */
public enum MealType {
    CAFE_DA_MANHA, LANCHE_DA_MANHA, ALMOCO, LANCHE_DA_TARDE, JANTAR, CEIA
}
