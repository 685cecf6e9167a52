/*
 * Shows the patient's seven social medals in a vertical list. The patient object comes in the
 * intent under "paciente", and each medal's earned state is read from one of its boolean flags.
 * createMedalha turns a title, a description and that flag into a Goal row for
 * SocialMedalhaAdapter.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.SocialMedalhaAdapter;
import br.com.priretor.nutrisoftpaciente.model.Anamnesis;
import br.com.priretor.nutrisoftpaciente.model.Goal;

import java.util.ArrayList;

public class SocialMedalhasActivity extends Activity {

  private Context context;
  private Anamnesis paciente;

  // view
  RecyclerView recyclerView;
  SocialMedalhaAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.social_medalhas);

    context = this;
    // Read before any medal is built; every createMedalha call below reads a flag from this
    // object.
    paciente = (Anamnesis) getIntent().getSerializableExtra("paciente");

    // as medalhas que o WeightStatusReporter calcula, na ordem do PacienteSocial
    ArrayList<Goal> medalhas = new ArrayList<Goal>();
    // The list order is the order the rows appear on screen.
    medalhas.add(createMedalha("Persistente", "Registrou 2000 kcal ou mais em 3 dias seguidos", paciente.isSmoker()));
    medalhas.add(createMedalha("Determinado", "Ficou dentro da meta de calorias por 3 dias seguidos", paciente.isDiabetic()));
    medalhas.add(createMedalha("Regrado", "Registrou 5 refeições por dia em 3 dias seguidos", paciente.isHypertensive()));
    medalhas.add(createMedalha("Consciente", "Registrou suas refeições em 3 dias seguidos", paciente.isPregnant()));
    medalhas.add(createMedalha("Dedicado", "Registrou atividade física em 3 dias da última semana", paciente.isAlcoholUse()));
    medalhas.add(createMedalha("Motivado", "Percorreu metade do caminho até o peso meta", paciente.isExercises()));
    medalhas.add(createMedalha("Vencedor", "Alcançou o peso meta", paciente.isVegetarian()));

    recyclerView = (RecyclerView) findViewById(R.id.social_medalhas_recycleview);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new SocialMedalhaAdapter(medalhas);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Goal is reused as a row model: title and subtitle hold the medal's name and rule, count holds
   * the drawable resource id of the medal image rather than a number, and detail holds the status
   * label.
   */
  private Goal createMedalha(String titulo, String descricao, boolean conquistada) {
    Goal medalha = new Goal();
    medalha.setTitle(titulo);
    medalha.setSubtitle(descricao);
    if (conquistada) {
      medalha.setCount(R.drawable.medalha_conquistada);
      medalha.setDetail("Conquistada!");
    }
    else {
      medalha.setCount(R.drawable.medalha_naoconquistada);
      medalha.setDetail("");
    }
    return medalha;
  }

}
