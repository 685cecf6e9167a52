package br.com.priretor.nutrisoftpaciente;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/*
 *  A parte do host que o Robolectric nao tem: o Geocoder sincrono por nome (sem ele a chamada espera 15 s e falha).
 *  Nesta maquina nao ha servico de geocodificacao: nenhum endereco e encontrado.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        // An empty list, never null, so callers see "no address found" rather than an error.
        return new ArrayList<>();
    }
}
