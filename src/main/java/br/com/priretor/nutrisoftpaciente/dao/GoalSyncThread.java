package br.com.priretor.nutrisoftpaciente.dao;

import br.com.priretor.nutrisoftpaciente.model.CaloriaGoal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Fetches the calorie goals and the weight goal for the owner's patient on a background thread.
 */
class GoalSyncThread extends Thread {
	
	final GoalSync owner;
	boolean running = true;
	
	GoalSyncThread(GoalSync owner) {
		
		super();
		
		this.owner = owner;
	}
	
	@Override
	public void run() {
		
		JSONArray jSONArray;
		
		// Every path through the body either clears running or returns, so the body runs once per
		// start.
		while (running) {
			
			
			//Atualiza as Metas de Calorias sugeridas pelo nutricionista no Plano Alimentar ativo
			
			//cria a estrutura de envio com o nome dos métodos e parâmetros
			SoapObject request = new SoapObject("urn:Metas_Manager", "getMetaCaloriasPlanoAlimentar");
			request.addProperty("codpaciente",	owner.getCodPaciente());
			request.addProperty("codnutri",		owner.getCodNutri());
			
			//Chama o webservice
			Object response = owner.callWebService(request, "Metas_Manager", 0);
			
			//Se houve falha de conexão, sai
			if (owner.requestFailed) {
				
				// A connection failure here skips the weight goal as well.
				running = false;
				
				return;
			}
			
			//Se a resposta não for nula, ou seja, se houver meta cadastrada
			//no servidor, atualiza os dados locais
			if (response != null) {
				
				try {
					
					// Each element needs "metacalorias" and "diassemana". A missing key jumps to
					// the catch, and the weight goal is then not fetched.
					jSONArray = new JSONArray(response.toString());
					
					//Matriz para conter o parâmetro meta de calorias da resposta
					double[] dias = new double[7];
					
					//Percorre por todos os registros encotrados no servidor
					for (int i=0; i<jSONArray.length(); i++) {
						
						//Recupera o json com os parâmetros da resposta
						JSONObject jSONObject = (JSONObject) jSONArray.get(i);
						
						//Recupera a meta de calorias referente a um determinado plano
						double calorias = jSONObject.getDouble("metacalorias");
						
						//Recupera todos os dias em que será aplicada a meta de calorias referente ao plano 
						String dias1 = jSONObject.getString("diassemana");
						
						//Separa eles de modo que cada número represente um dia da semana 
						String arrayDias[] = dias1.split(" ");
						
						//Percorre todos os dias da semana 
						for (String split : arrayDias) {
							
							//Para cada dia da semana,
							//seta a meta referente ao plano
							switch (Integer.valueOf(split)) {
							
							// Tokens must parse as integers. Values outside 0 to 6 match no case
							// and are ignored. When two plans list the same day, the later one in
							// the array wins.
							case 0:
								
								dias[0] = calorias;
								
								break;
								
							case 1:
								
								dias[1] = calorias;
								
								break;
								
							case 2:
								
								dias[2] = calorias;
								
								break;
								
							case 3:
								
								dias[3] = calorias;
								
								break;
								
							case 4:
								
								dias[4] = calorias;
								
								break;
								
							case 5:
								
								dias[5] = calorias;
								
								break;
								
							case 6:
								
								dias[6] = calorias;
								
								break;
							}
						}
					}
					
					//Neste ponto, o array de dias terá
					//uma meta definida para cada dia da semana
					//conforme o plano vigente para cada dia
					//Nos dias sem meta definida no plano
					//é setada a meta genérica
					for (int i=0; i<dias.length; i++) if (dias[i] == 0) dias[i] = 2000;
					
					//Neste ponto, finalmente, está definida uma meta
					//para cada dia da semana e será salvo separado por espaço
					String calorias = "";
					
					//Concatena os valores das metas para cada dia da semana na string
					for (int i=0; i<dias.length; i++) {
						
						// Doubles print with a decimal point. For example {1800, 0, 0, 0, 0, 0, 0}
						// is stored as "1800.0 2000.0 2000.0 2000.0 2000.0 2000.0 2000.0". A
						// server goal of exactly 0 cannot be told apart from an unset day, so it
						// also becomes 2000.
						calorias += dias[i] + " ";
					}
					
					calorias = calorias.trim();
					
					//A string obtida deve ser salva no arquivo de preferências, que é um tipo de relacionamento chave-valor
					owner.saveCaloriesSetting(calorias);
					
					//Operação concluída com sucesso
					running = false;
					
				} catch (JSONException e) {
					
					e.printStackTrace();
					
					running = false;
					
					return;
				}
			}
			
			
			
			//Atualiza a Meta de Peso
			
			//cria a estrutura de envio com o nome dos métodos e parâmetros
			request = new SoapObject("urn:Metas_Manager", "getMetas");
			// Reached both after the calorie goals were saved and when the server had no calorie
			// goals.
			request.addProperty("codpaciente", owner.getCodPaciente());
			
			//Chama o webservice
			response = owner.callWebService(request, "Metas_Manager", 0);
			
			//Se houve falha de conexão, sai
			if (owner.requestFailed) {
				
				running = false;
				
				return;
			}
			
			//Se a resposta for null, não há meta de peso no servidor: sai
			if (response == null) { running = false; return; }
				
			//Se houver resposta, então já havia dados cadastrados, o processo faz a leitura remota
			//tenta importar os dados recebidos da resposta do servidor
			
			try {
				
				JSONObject jSONObject = new JSONObject(response.toString());
				
				
				// Only metapeso is replaced. The other fields of the locally loaded goals are
				// saved back unchanged.
				CaloriaGoal goals = owner.loadGoals();
				
				goals.setMetaPeso(jSONObject.getDouble("metapeso"));
				
				owner.saveGoals(goals);
				
				
				running = false;
				
			} catch (JSONException e) {
				
				e.printStackTrace();
				
				running = false;
			}
		}
	}
}
