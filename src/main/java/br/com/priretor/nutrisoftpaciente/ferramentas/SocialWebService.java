/*
 * Wraps SOAP calls to a social web service for posts, likes, comments and social profiles, and
 * turns the JSON strings it returns into the app's model objects. Each request method builds a
 * SoapObject in a per-service namespace and passes it to callService with the service name and a
 * timeout of 0. It then checks the shared hasError flag and a null response before parsing. Reads
 * return null on failure, boolean writes return false and the photo post returns -1.
 * createPhotoFile separately prepares a local JPEG file for a new post.
 */
package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.os.Environment;

import br.com.priretor.nutrisoftpaciente.model.Anamnesis;
import br.com.priretor.nutrisoftpaciente.model.Meal;
import br.com.priretor.nutrisoftpaciente.model.MealPlan;
import br.com.priretor.nutrisoftpaciente.model.Patient2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SocialWebService implements Serializable {
	/**
	 * Set by callService: false when the last call succeeded, true when it threw. Each request
	 * method reads it right after its own call to tell a failed call apart from a plain null
	 * response.
	 */
	public boolean hasError;
	/**
	 * Prefix for every endpoint, read from the nutrisoft.socialUrl system property with a built-in
	 * fallback. The service name is appended directly, so the prefix needs its trailing slash.
	 */
	private final String baseUrl = System.getProperty("nutrisoft.socialUrl", "https://app.example/webservice_social/services/");
	/**
	 * Holds the last file made by createPhotoFile, or null if creating it failed.
	 */
	public File photoFile;
	

	/**
	 * Sends the last post code, the count and the viewing patient as SOAP properties and expects a
	 * JSON array back. Returns null if the call fails or the body is not an array, and an empty
	 * list for an empty array.
	 */
	public ArrayList<Patient2> getPostsFeed(int ultimoCodigo, int quantidade, int codPaciente, ImageHelper imageHelper) {
		String namespace = "urn:Post_Manager";
		String method = "getPost";
		
		SoapObject request = new SoapObject(namespace, method);
		
		request.addProperty("codultimopost", ultimoCodigo);
		request.addProperty("quantidade", quantidade);
		request.addProperty("codpaciente", codPaciente);
		
		Object response = callService(request, "Post_Manager", 0);

		if (hasError || response == null) {
			return null;
		} else {
			try {
				
				JSONArray jsonLista = new JSONArray(response.toString());
				JSONObject jsonObject;
				Patient2 post;
				ArrayList<Patient2> lista = new ArrayList<Patient2>();
				
				// Each element is parsed inside its own try, so an entry with a missing key or a
				// wrong type is skipped and the rest of the page is still returned.
				for (int i = 0; i < jsonLista.length(); i++) {
					try {
						
						jsonObject = new JSONObject(jsonLista.get(i).toString());
						post = new Patient2();
						
						// Patient2 serves as the post holder. The patient code goes into heightCm,
						// the name into firstName, the push user id into lastName and the text
						// into address. The comment and like counts go into targetWeight and
						// weightKg.
						post.setCodPost(jsonObject.getInt("codpost"));
						post.setHeightCm(jsonObject.getInt("codpaciente"));
						post.setFirstName(jsonObject.getString("nomepaciente"));
						post.setDailyGoal(jsonObject.getInt("licenca"));
						post.setLastName(jsonObject.getString("useridpush"));
						post.setAddress(jsonObject.getString("descricao"));
						post.setTargetWeight(jsonObject.getInt("qtdcomentarios"));
						post.setWeightKg(jsonObject.getInt("qtdcurtidas"));
						// Any positive curtido counts as liked: 1 gives true, while 0 or -1 gives
						// false.
						post.setActive(jsonObject.getInt("curtido") > 0 ? true : false);
						// Turns Java-style escapes in the text back into characters, so a received
						// backslash followed by n becomes a real line break.
						post.setAddress(StringEscapeUtils.unescapeJava(post.getAddress()));
						// Both photo URLs are built from codes set just above, so these lines must
						// stay after those setters.
						post.setProfilePhotoUrl(imageHelper.getProfilePhotoUrl(post.getHeightCm()));
						post.setPostPhotoUrl(imageHelper.getSocialPostUrl(post.getCodPost()));
						
						lista.add(post);
						
					} catch (Exception e1) {
						continue;
					}
				}
				return lista;
			} catch (Exception e2) {
				return null;
			}
		}
	}
	
	/**
	 * Parses the same way as getPostsFeed, but returns the posts of one patient's profile
	 * (observado) as seen by another patient (observador), with no paging parameters.
	 */
	public ArrayList<Patient2> getPostsProfile(int codPacienteObservador, int codPacienteObservado, ImageHelper imageHelper) {
		String namespace = "urn:Post_Manager";
		String method = "getPostPerfil";
		
		SoapObject request = new SoapObject(namespace, method);
		
		request.addProperty("codpacienteobservado", codPacienteObservado);
		request.addProperty("codpacienteobservador", codPacienteObservador);
		
		Object response = callService(request, "Post_Manager", 0);

		if (hasError || response == null) {
			return null;
		} else {
			try {
				
				JSONArray jsonLista = new JSONArray(response.toString());
				JSONObject jsonObject;
				Patient2 post;
				ArrayList<Patient2> lista = new ArrayList<Patient2>();
				
				for (int i = 0; i < jsonLista.length(); i++) {
					try {
						
						jsonObject = new JSONObject(jsonLista.get(i).toString());
						post = new Patient2();
						
						// Field mapping is identical to getPostsFeed and getPost, so all three
						// read a post the same way.
						post.setCodPost(jsonObject.getInt("codpost"));
						post.setHeightCm(jsonObject.getInt("codpaciente"));
						post.setFirstName(jsonObject.getString("nomepaciente"));
						post.setDailyGoal(jsonObject.getInt("licenca"));
						post.setLastName(jsonObject.getString("useridpush"));
						post.setAddress(jsonObject.getString("descricao"));
						post.setTargetWeight(jsonObject.getInt("qtdcomentarios"));
						post.setWeightKg(jsonObject.getInt("qtdcurtidas"));
						post.setActive(jsonObject.getInt("curtido") > 0 ? true : false);
						post.setAddress(StringEscapeUtils.unescapeJava(post.getAddress()));
						post.setProfilePhotoUrl(imageHelper.getProfilePhotoUrl(post.getHeightCm()));
						post.setPostPhotoUrl(imageHelper.getSocialPostUrl(post.getCodPost()));
						
						lista.add(post);
						
					} catch (Exception e1) {
						continue;
					}
				}
				return lista;
			} catch (Exception e2) {
				return null;
			}
		}
	}
	
	
	
	/**
	 * Lists who liked a post, one MealPlan per like. It stores the post code in sortOrder, the
	 * patient code in grams, the name in label and the data string in source. The liker's profile
	 * photo URL goes in description. Returns null on failure and skips malformed entries.
	 */
	public ArrayList<MealPlan> getLikes(int codPost, ImageHelper imageHelper) {
		String namespace = "urn:Curtida_Manager";
		String method = "getCurtidas";
		
		SoapObject request = new SoapObject(namespace, method);
		
		request.addProperty("codpost", codPost);
		
		Object response = callService(request, "Curtida_Manager", 0);

		if (hasError || response == null) {
			return null;
		} else {
			try {
				
				JSONArray jsonLista = new JSONArray(response.toString());
				JSONObject jsonObject;
				MealPlan curtida;
				ArrayList<MealPlan> lista = new ArrayList<MealPlan>();
				
				for (int i = 0; i < jsonLista.length(); i++) {
					try {
						
						jsonObject = new JSONObject(jsonLista.get(i).toString());
						curtida = new MealPlan();
						
						curtida.setSortOrder(jsonObject.getInt("codpost"));
						curtida.setGrams(jsonObject.getInt("codpaciente"));
						curtida.setLabel(jsonObject.getString("nomepaciente"));
						curtida.setSource(jsonObject.getString("data"));
						// Reads grams back, so it depends on the codpaciente setter running first.
						curtida.setDescription(imageHelper.getProfilePhotoUrl(curtida.getGrams()));
						
						lista.add(curtida);
						
					} catch (Exception e1) {
						continue;
					}
				}
				return lista;
			} catch (Exception e2) {
				return null;
			}
		}
	}
	
	
	/**
	 * Fetches one post as a single JSON object, mapped like the feed entries. There is no
	 * per-entry skipping here, so any missing key makes the whole result null.
	 */
	public Patient2 getPost(int codPost, int codPaciente, ImageHelper imageHelper) {
		String namespace = "urn:Post_Manager";
		String method = "getPostIndividual";
		
		SoapObject request = new SoapObject(namespace, method);
		
		request.addProperty("codpost", codPost);
		request.addProperty("codpaciente", codPaciente);
		
		Object response = callService(request, "Post_Manager", 0);

		if (hasError || response == null) {
			return null;
		} else {
			try {
				
				JSONObject jsonObject = new JSONObject(response.toString());
				Patient2 post = new Patient2();
				
				
				post.setCodPost(jsonObject.getInt("codpost"));
				post.setHeightCm(jsonObject.getInt("codpaciente"));
				post.setFirstName(jsonObject.getString("nomepaciente"));
				post.setDailyGoal(jsonObject.getInt("licenca"));
				post.setLastName(jsonObject.getString("useridpush"));
				post.setAddress(jsonObject.getString("descricao"));
				post.setTargetWeight(jsonObject.getInt("qtdcomentarios"));
				post.setWeightKg(jsonObject.getInt("qtdcurtidas"));
				post.setActive(jsonObject.getInt("curtido") > 0 ? true : false);
				post.setAddress(StringEscapeUtils.unescapeJava(post.getAddress()));
				post.setProfilePhotoUrl(imageHelper.getProfilePhotoUrl(post.getHeightCm()));
				post.setPostPhotoUrl(imageHelper.getSocialPostUrl(post.getCodPost()));
				
				return post;
			} catch (Exception e2) {
				return null;
			}
		}
	}
	
	
	/**
	 * Sends the whole social profile as one JSON string property, including the seven medal flags
	 * taken from the Anamnesis boolean fields. Returns true only when the service replies with the
	 * exact text true. Any other reply, a transport failure or a JSON error gives false.
	 */
	public boolean updatePacienteSocial (Anamnesis pacienteSocial) {
		try {
			
			String namespace = "urn:PacienteSocial_Manager";
			String method = "updatePaciente";
			
			SoapObject request = new SoapObject(namespace, method);
			JSONObject paciente = new JSONObject();
			
			paciente.put("codpaciente", pacienteSocial.getPatientCode());
			paciente.put("nome", pacienteSocial.getComplaint());
			paciente.put("licenca", pacienteSocial.getSessionCount());
			paciente.put("useridpush", pacienteSocial.getMedication());
			paciente.put("pesoinicial", pacienteSocial.getSystolic());
			paciente.put("pesoatual", pacienteSocial.getDiastolic());
			paciente.put("pesometa", pacienteSocial.getGlucose());
			paciente.put("descricao", pacienteSocial.getAllergies());
			paciente.put("medalhapersistente", pacienteSocial.isSmoker());
			paciente.put("medalhadeterminado", pacienteSocial.isDiabetic());
			paciente.put("medalharegrado", pacienteSocial.isHypertensive());
			paciente.put("medalhaconsciente", pacienteSocial.isPregnant());
			paciente.put("medalhadedicado", pacienteSocial.isAlcoholUse());
			paciente.put("medalhamotivado", pacienteSocial.isExercises());
			paciente.put("medalhavencedor", pacienteSocial.isVegetarian());
			
			request.addProperty("pacientesocial", paciente.toString());
			
			Object response = callService(request, "PacienteSocial_Manager", 0);

			if (hasError || response == null) {
				return false;
			} else {
				// The comparison is exact and case-sensitive, so a reply of True or 1 counts as
				// false.
				return response.toString().equals("true") ? true : false;
			}
			
		}catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Loads a post's comments into Meal objects. The post code goes in position, the author code
	 * in calories, the name in name, the text in unit and datacadastro in category. The author's
	 * photo URL goes in notes.
	 */
	public ArrayList<Meal> getComments(int codPost, ImageHelper imageHelper) {
		String namespace = "urn:Comentario_Manager";
		String method = "getComentarios";
		
		SoapObject request = new SoapObject(namespace, method);
		
		request.addProperty("codpost", codPost);
		
		Object response = callService(request, "Comentario_Manager", 0);

		if (hasError || response == null) {
			return null;
		} else {
			try {
				
				JSONArray jsonLista = new JSONArray(response.toString());
				JSONObject jsonObject;
				Meal comentario;
				ArrayList<Meal> lista = new ArrayList<Meal>();
				
				for (int i = 0; i < jsonLista.length(); i++) {
					try {
						
						jsonObject = new JSONObject(jsonLista.get(i).toString());
						comentario = new Meal();
						
						comentario.setPosition(jsonObject.getInt("codpost"));
						comentario.setCalories(jsonObject.getInt("codpaciente"));
						comentario.setName(jsonObject.getString("nomepaciente"));
						comentario.setUnit(jsonObject.getString("descricao"));
						comentario.setCategory(jsonObject.getString("datacadastro"));
						comentario.setNotes(imageHelper.getProfilePhotoUrl(comentario.getCalories()));
						// Restores escaped characters in the comment text stored in unit, as the
						// post parsers do for descricao.
						comentario.setUnit(StringEscapeUtils.unescapeJava(comentario.getUnit()));
						
						
						lista.add(comentario);
						
					} catch (Exception e1) {
						continue;
					}
				}
				return lista;
			} catch (Exception e2) {
				return null;
			}
		}
	}
	
	
	/**
	 * Reads a patient's social profile into an Anamnesis: name, licence, push id, the three
	 * weights, the description and the seven medal booleans. Returns null on a call failure, or if
	 * any key is missing or has the wrong type.
	 */
	public Anamnesis getPacienteSocial(int codPaciente) {
		String namespace = "urn:PacienteSocial_Manager";
		String method = "getPacienteSocial";
		
		SoapObject request = new SoapObject(namespace, method);
		
		request.addProperty("codpaciente", codPaciente);
		
		Object response = callService(request, "PacienteSocial_Manager", 0);

		if (hasError || response == null) {
			return null;
		} else {
			try {
				
				JSONObject jsonObject = new JSONObject(response.toString());
				Anamnesis pacienteSocial = new Anamnesis();
				
				
				pacienteSocial.setComplaint(jsonObject.getString("nome"));
				pacienteSocial.setSessionCount(jsonObject.getInt("licenca"));
				pacienteSocial.setMedication(jsonObject.getString("useridpush"));
				pacienteSocial.setSystolic(jsonObject.getDouble("pesoinicial"));
				pacienteSocial.setDiastolic(jsonObject.getDouble("pesoatual"));
				pacienteSocial.setGlucose(jsonObject.getDouble("pesometa"));
				pacienteSocial.setAllergies(jsonObject.getString("descricao"));
				pacienteSocial.setSmoker(jsonObject.getBoolean("medalhapersistente"));
				pacienteSocial.setDiabetic(jsonObject.getBoolean("medalhadeterminado"));
				pacienteSocial.setHypertensive(jsonObject.getBoolean("medalharegrado"));
				pacienteSocial.setPregnant(jsonObject.getBoolean("medalhaconsciente"));
				pacienteSocial.setAlcoholUse(jsonObject.getBoolean("medalhadedicado"));
				pacienteSocial.setExercises(jsonObject.getBoolean("medalhamotivado"));
				pacienteSocial.setVegetarian(jsonObject.getBoolean("medalhavencedor"));
				// Runs last, on the descricao text already stored in allergies.
				pacienteSocial.setAllergies(StringEscapeUtils.unescapeJava(pacienteSocial.getAllergies()));
		
				return pacienteSocial;
			} catch (Exception e2) {
				return null;
			}
		}
	}
	
	
	/**
	 * Creates the social profile from identity, the three weights and the description only. Unlike
	 * updatePacienteSocial, it sends no medal flags. Success follows the same exact true-reply
	 * rule.
	 */
	public boolean insertPacienteSocial (Anamnesis paciente) {
		try {
			
			String namespace = "urn:PacienteSocial_Manager";
			String method = "insertPacienteSocial";
			
			SoapObject request = new SoapObject(namespace, method);
			JSONObject pacienteSocial = new JSONObject();
			
			pacienteSocial.put("codpaciente", paciente.getPatientCode());
			pacienteSocial.put("licenca", paciente.getSessionCount());
			pacienteSocial.put("nome", paciente.getComplaint());
			pacienteSocial.put("useridpush", paciente.getMedication());
			pacienteSocial.put("pesoinicial", paciente.getSystolic());
			pacienteSocial.put("pesoatual", paciente.getDiastolic());
			pacienteSocial.put("pesometa", paciente.getGlucose());
			pacienteSocial.put("descricao", paciente.getAllergies());
			
			request.addProperty("pacientesocial", pacienteSocial.toString());
			
			Object response = callService(request, "PacienteSocial_Manager", 0);

			if (hasError || response == null) 
				return false;
			else
				return response.toString().equals("true") ? true : false;
			
		} catch (Exception e) {
			return false;
		}
	}
	
	
	/**
	 * Uploads a new post: the JSON holds the author and text, and the image goes as a separate
	 * base64 string property. Returns the integer the service replies with, or -1 when the call
	 * fails or the reply is not a plain integer. For example, a reply of 57 gives 57 and a reply
	 * of ok gives -1.
	 */
	public int insertPostWithPhoto(int codPaciente, String descricao, String base64) {
		try {
			
			String namespace = "urn:Post_Manager";
			String method = "insertPostWithPhoto";
			
			SoapObject request = new SoapObject(namespace, method);
			JSONObject post = new JSONObject();
			
			post.put("codpaciente", codPaciente);
			post.put("descricao", descricao);
			
			request.addProperty("post", post.toString());
			request.addProperty("photo", base64);
			
			Object response = callService(request, "Post_Manager", 0);

			if (hasError || response == null) 
				return -1;
			else
				return Integer.parseInt(response.toString());
			
		} catch (Exception e) {
			return -1;
		}
	}
	
	
	/**
	 * Sends the comment as one JSON property and returns true only for an exact true reply.
	 */
	public boolean insertComentario (int codPost, int codPaciente, String descricao) {
		try {
			
			String namespace = "urn:Comentario_Manager";
			String method = "insertComentario";
			
			SoapObject request = new SoapObject(namespace, method);
			JSONObject comentario = new JSONObject();
			
			comentario.put("codpost", codPost);
			comentario.put("codpaciente", codPaciente);
			comentario.put("descricao", descricao);
			
			request.addProperty("comentario", comentario.toString());
			
			Object response = callService(request, "Comentario_Manager", 0);

			if (hasError || response == null) 
				return false;
			else
				return response.toString().equals("true") ? true : false;
			
		} catch (Exception e) {
			return false;
		}
	}
	
	
	/**
	 * Records a like by the patient on the post under the curtida property, with the same
	 * true-reply rule.
	 */
	public boolean insertCurtida (int codPaciente, int codPost) {
		try {
			
			String namespace = "urn:Curtida_Manager";
			String method = "insertCurtida";
			
			SoapObject request = new SoapObject(namespace, method);
			JSONObject curtida = new JSONObject();
			
			curtida.put("codpaciente", codPaciente);
			curtida.put("codpost", codPost);
			
			request.addProperty("curtida", curtida.toString());
			
			Object response = callService(request, "Curtida_Manager", 0);

			if (hasError || response == null) 
				return false;
			else
				return response.toString().equals("true") ? true : false;
			
		} catch (Exception e) {
			return false;
		}
	}
	
	
	/**
	 * Sends one SOAP 1.1 request to baseUrl plus serviceName with an empty SOAPAction and returns
	 * the envelope's response value. Any exception, including a SOAP fault or network error, is
	 * swallowed and only recorded in hasError. The result is then null, which is why callers check
	 * both the flag and null.
	 */
	public Object callService(SoapObject request, String serviceName, int timeOut) {
		String webAddress;
		Object response = null;

		// Cleared first so that a failure from an earlier call does not carry over into this one.
		hasError = false;
		
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			
			envelope.setOutputSoapObject(request);
			HttpTransportSE transport = null;
			
			// A timeout of 0 means the transport's default timeout
			if (timeOut == 0) {
				webAddress = baseUrl.concat(serviceName);
				transport = new HttpTransportSE(webAddress);				
			}
			else {
				webAddress = baseUrl.concat(serviceName);
				transport = new HttpTransportSE(webAddress, timeOut);				
			}
			
			// Blocking network call, so on Android it has to run off the main thread.
			transport.call("", envelope);

			// For a single return value this is what the service sent; callers turn it into text
			// with toString before parsing or comparing.
			response = envelope.getResponse();
			
		} catch (Exception e) {
			
			hasError = true;
			
		}

		return response;
	}
	
	/**
	 * Creates DietApp and its Post folder under external storage when they are missing. Then it
	 * creates an empty, uniquely named post JPEG there and keeps it in photoFile. A failed mkdir
	 * is not checked; it shows up as a failed file creation, which returns null.
	 */
	public File createPhotoFile() {
		File dirPrireTor = new File(Environment.getExternalStorageDirectory(),"DietApp");
		
		if (dirPrireTor.exists() == false) {
			dirPrireTor.mkdir();
	    }
		
		File post = new File(dirPrireTor,"Post"); 
		
		if (post.exists() == false) {
			post.mkdir();
	    }
		
		photoFile = null;
		
		try {
			// createTempFile adds a generated part between the prefix and the suffix, so repeated
			// calls make new files and never overwrite an earlier photo.
			photoFile = File.createTempFile("post", ".jpg", post);
			
		} catch (Exception ex) {
			// The error is only printed, so photoFile stays null and null is returned.
			System.out.println("Renato - getUltimoPost: " + ex);
    	}
			
		return photoFile;
	}
}
