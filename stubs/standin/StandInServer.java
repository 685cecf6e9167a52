/*
 * Stand-in for the servers the app uses and that can't be had here, all in one HTTP server on 127.0.0.1:
 * - the NutriSoft web service (SOAP 1.1 at /services/<X>_Manager: Paciente, Nutricionista, Metas, Config, Agua,
 *   AtividadeFisica, Dormir, Peso, Refeicao);
 * - the social web service (SOAP 1.1 at /webservice_social/services/<X>_Manager: Post, Curtida, Comentario,
 *   PacienteSocial);
 * - the file host: Cloudinary-shaped delivery (/cloudinary/<type>/upload/[v<n>/]<public_id>), Admin API listing
 *   (/cloudinary-api/resources/<type>/upload?prefix=) and upload (POST /cloudinary-api/<type>/upload), and the
 *   clinic's report host (/mobile_photos/relatorios_nutri/...).
 * It keeps its data in memory, in tables of JSON rows, starting from seed.json beside this file, and answers from
 * what it holds. Files are keyed "<type>/upload/<public_id>.<ext>" (raw resources: "raw/upload/<public_id>").
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {

	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final Set<String> SOCIAL = Set.of("Post_Manager", "Curtida_Manager", "Comentario_Manager", "PacienteSocial_Manager");
	private static final Set<String> DATED = Set.of("agua", "atividade", "sono", "peso", "refeicao");
	private static final String[] MEDALS = {"medalhapersistente", "medalhadeterminado", "medalharegrado",
			"medalhaconsciente", "medalhadedicado", "medalhamotivado", "medalhavencedor"};
	private static final Pattern DAY = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})");
	private static final Pattern DELIVERY = Pattern.compile("/cloudinary/(\\w+/upload)/(?:v\\d+/)?(.+)");

	private final HttpServer http;
	private final Map<String, List<JSONObject>> tables = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final List<String> faults = new ArrayList<>();
	private final Map<String, Integer> lastIds = new HashMap<>();
	private Map<String, List<String>> request;

	public StandInServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool()); // one slow exchange doesn't hold up the others
		reset();
		http.start();
	}

	/** Base URL, "http://127.0.0.1:<port>/". */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** The live rows of a table (paciente, nutricionista, solicitacao, metas, plano, config, agua, atividade, sono,
	 *  peso, refeicao, post, curtida, comentario, pacientesocial). */
	public synchronized List<JSONObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The live stored files, keyed "<type>/upload/<public_id>[.<ext>]". */
	public synchronized Map<String, byte[]> files() {
		return files;
	}

	/** The next call of this operation (of any operation when null) answers a SOAP Fault. */
	public synchronized void failNext(String operation) {
		faults.add(operation);
	}

	/** Back to the seeded state. */
	public synchronized void reset() {
		tables.clear();
		files.clear();
		faults.clear();
		lastIds.clear();
		try {
			JSONObject seed = new JSONObject(new String(resource("seed.json"), UTF_8));
			for (String name : keys(seed)) {
				if (name.equals("files")) continue;
				JSONArray rows = seed.getJSONArray(name);
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					if (DATED.contains(name)) row.put("data", day(row.get("data")));
					table(name).add(row);
				}
			}
			JSONObject seedFiles = seed.getJSONObject("files");
			for (String key : keys(seedFiles)) files.put(key, resource(seedFiles.getString(key)));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("seed.json", e);
		}
	}

	private byte[] resource(String name) throws IOException {
		try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
			if (in == null) throw new IOException("missing resource standin/" + name);
			return in.readAllBytes();
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = "application/json";
		byte[] out;
		synchronized (this) {
			try {
				if (path.endsWith("_Manager")) {
					type = "text/xml; charset=utf-8";
					out = soap(path, body).getBytes(UTF_8);
				} else if (path.startsWith("/cloudinary-api/resources/")) {
					// Every stored file under the prefix comes back in one answer, with no
					// credentials checked, while the Cloudinary Admin API needs the account's
					// credentials and pages its results through max_results (10 by default) and
					// next_cursor.
					out = listing(path.split("/")[3], query(exchange, "prefix")).toString().getBytes(UTF_8);
				} else if (path.startsWith("/cloudinary-api/")) {
					// The upload is taken without any signature, API key or upload preset, all of
					// which a Cloudinary upload requires.
					out = upload(path.split("/")[2], body, exchange.getRequestHeaders().getFirst("Content-Type")).toString().getBytes(UTF_8);
				} else {
					out = download(path);
					type = path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".png") ? "image/png" : "image/jpeg";
				}
			} catch (Exception e) {
				// Any failure, such as an upload with no file part or a missing file, answers an
				// empty 404, while Cloudinary reports errors with statuses such as 400 or 401 and
				// a JSON error message.
				out = null;
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(out == null ? 404 : 200, out == null || out.length == 0 ? -1 : out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			if (out != null) os.write(out);
		}
	}

	private static String query(HttpExchange exchange, String name) {
		String q = exchange.getRequestURI().getRawQuery();
		for (String pair : q == null ? new String[0] : q.split("&"))
			if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), UTF_8);
		return "";
	}

	// ---------------------------------------------------------------- file host

	private byte[] download(String path) {
		Matcher m = DELIVERY.matcher(path);
		// Everything after the optional version segment is taken as the public_id, so a delivery
		// URL that carries transformation parameters finds no file here, while Cloudinary applies
		// them.
		if (m.matches()) return files.get(m.group(1) + "/" + m.group(2));
		String key = path.substring(1);
		return files.containsKey("image/upload/" + key) ? files.get("image/upload/" + key) : files.get("raw/upload/" + key);
	}

	private JSONObject listing(String type, String prefix) throws JSONException {
		String base = type + "/upload/";
		JSONArray resources = new JSONArray();
		for (String key : new TreeSet<>(files.keySet())) {
			if (!key.startsWith(base + prefix)) continue;
			String id = key.substring(base.length());
			int dot = id.lastIndexOf('.');
			resources.put(type.equals("raw") ? new JSONObject().put("public_id", id)
					: new JSONObject().put("public_id", id.substring(0, dot)).put("format", id.substring(dot + 1)));
		}
		return new JSONObject().put("resources", resources);
	}

	private JSONObject upload(String type, byte[] body, String contentType) throws JSONException {
		Map<String, byte[]> parts = new HashMap<>();
		String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int headers = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers < 0 ? "" : part.substring(0, headers));
			if (name.find()) parts.put(name.group(1), part.substring(headers + 4, part.length() - 2).getBytes(ISO_8859_1));
		}
		byte[] file = parts.get("file");
		String id = new String(parts.get("public_id"), UTF_8);
		// The format is judged from the first byte alone, and anything else is stored as jpg,
		// while Cloudinary detects the actual format of the uploaded file.
		String format = file[0] == '%' ? "pdf" : file[0] == (byte) 0x89 ? "png" : "jpg";
		String key = id + (type.equals("raw") ? "" : "." + format);
		files.put(type + "/upload/" + key, file);
		// The answer holds only public_id, format and secure_url, the latter over plain http with
		// a fixed v1. Cloudinary's upload answer also carries fields such as version,
		// resource_type and bytes, and its secure_url is https with the real version.
		return new JSONObject().put("public_id", id).put("format", format)
				.put("secure_url", url() + "cloudinary/" + type + "/upload/v1/" + key);
	}

	// ---------------------------------------------------------------- SOAP

	private String soap(String path, byte[] body) {
		String manager = path.substring(path.lastIndexOf('/') + 1);
		Element op;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node node = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body))
					.getElementsByTagNameNS(SOAP_ENV, "Body").item(0).getFirstChild();
			while (!(node instanceof Element)) node = node.getNextSibling();
			op = (Element) node;
		} catch (Exception e) {
			return fault("Malformed request");
		}
		String name = op.getLocalName();
		if (!path.equals((SOCIAL.contains(manager) ? "/webservice_social/services/" : "/services/") + manager)
				|| !("urn:" + manager).equals(op.getNamespaceURI()))
			return fault("No service " + op.getNamespaceURI() + " at " + path);
		if (faults.remove(name) || faults.remove(null)) return fault("Failure requested for " + name);

		request = new HashMap<>();
		for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element) request.computeIfAbsent(n.getLocalName(), k -> new ArrayList<>()).add(n.getTextContent());
		Object result;
		try {
			result = call(manager + "." + name);
		} catch (Exception e) {
			return fault(e.toString());
		}
		String ret = result == null ? "<return xsi:nil=\"true\"/>"
				: "<return xsi:type=\"xsd:" + (result instanceof Integer ? "int" : "string") + "\">" + escape(result.toString()) + "</return>";
		return envelope("<ns1:" + name + "Response xmlns:ns1=\"urn:" + manager + "\">" + ret + "</ns1:" + name + "Response>");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_ENV + "\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ "<SOAP-ENV:Body>" + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
	}

	private static String fault(String message) {
		return envelope("<SOAP-ENV:Fault><faultcode>SOAP-ENV:Server</faultcode><faultstring>" + escape(message)
				+ "</faultstring></SOAP-ENV:Fault>");
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private Object call(String operation) throws JSONException {
		switch (operation) {
			// ---- main service
			case "Paciente_Manager.getPaciente":
				return find("paciente", "email", text("email"));
			case "Paciente_Manager.getPacienteCodPaciente": {
				JSONObject paciente = find("paciente", "codpaciente", number("codpaciente"));
				return paciente == null || paciente.getInt("codnutri") == 0 ? null : paciente;
			}
			case "Paciente_Manager.atualizaPaciente":
			case "Paciente_Manager.atualizaIdade":
			case "Paciente_Manager.atualizaAltura":
			case "Paciente_Manager.atualizaCodAplicativo": {
				JSONObject in = json("paciente"), paciente = find("paciente", "codpaciente", in.getInt("codpaciente"));
				return paciente == null ? null : merge(paciente, in);
			}
			case "Nutricionista_Manager.solicitacaoNutricionista":
				for (JSONObject pending : rows("solicitacao", "email", text("email")))
					if (!pending.has("autorizacao"))
						return pick(find("nutricionista", "codnutri", pending.getInt("codnutri")), "codnutri", "nome", "sexo");
				return null;
			case "Nutricionista_Manager.autorizarNutricionista": {
				boolean autorizado = Boolean.parseBoolean(text("autorizacao"));
				for (JSONObject pending : rows("solicitacao", "email", text("email"), "codnutri", number("codnutri")))
					pending.put("autorizacao", autorizado);
				JSONObject paciente = find("paciente", "email", text("email"));
				if (autorizado && paciente != null) paciente.put("codnutri", number("codnutri"));
				return "true";
			}
			case "Nutricionista_Manager.getNutricionistaAutorizado": {
				JSONObject paciente = find("paciente", "codpaciente", number("codpaciente"));
				return paciente == null ? null : find("nutricionista", "codnutri", paciente.getInt("codnutri"));
			}
			case "Metas_Manager.getMetaCaloriasPlanoAlimentar": {
				JSONArray plans = new JSONArray();
				for (JSONObject plan : rows("plano", "codpaciente", number("codpaciente"), "codnutri", number("codnutri")))
					plans.put(pick(plan, "metacalorias", "diassemana"));
				return plans;
			}
			case "Metas_Manager.getMetas": {
				JSONObject metas = find("metas", "codpaciente", number("codpaciente"));
				return metas == null ? null : pick(metas, "metapeso");
			}
			case "Config_Manager.getConfig": {
				JSONObject config = find("config", "codpaciente", number("codpaciente"));
				return config == null ? null : config.getJSONArray("configuracoes");
			}
			case "Config_Manager.setConfig": {
				JSONArray in = list("configuracoes"), settings = new JSONArray();
				for (int i = 0; i < in.length(); i++) settings.put(coerce(in.getJSONObject(i)));
				int codpaciente = settings.getJSONObject(0).getInt("codpaciente");
				table("config").removeAll(rows("config", "codpaciente", codpaciente));
				table("config").add(new JSONObject().put("codpaciente", codpaciente).put("configuracoes", settings));
				return "true";
			}
			case "Agua_Manager.setAgua":
				return insert("agua", "codagua", list("listagua"));
			case "Agua_Manager.removeAgua":
				return remove("agua", "codagua");
			case "Agua_Manager.getAgua":
				return after("agua", "codagua");
			case "AtividadeFisica_Manager.setAtividade":
				return insert("atividade", "codatividadepaciente", list("listativ"));
			case "AtividadeFisica_Manager.removeAtividade":
				return remove("atividade", "codatividadepaciente");
			case "AtividadeFisica_Manager.getAtividade":
				return after("atividade", "codatividadepaciente");
			case "Refeicao_Manager.setRefeicao":
				return insert("refeicao", "codrefeicao", list("listrefeicao"));
			case "Refeicao_Manager.removeRefeicao":
				return remove("refeicao", "codrefeicao");
			case "Refeicao_Manager.getRefeicao":
				return after("refeicao", "codrefeicao");
			case "Dormir_Manager.setSono":
				return replaceDays("sono", list("listsono"));
			case "Dormir_Manager.removeSono":
				return removeDays("sono");
			case "Dormir_Manager.getSono":
				return since("sono");
			case "Peso_Manager.setPeso":
				return replaceDays("peso", list("listpeso"));
			case "Peso_Manager.removePeso":
				return removeDays("peso");
			case "Peso_Manager.getPeso":
				return since("peso");

			// ---- social service
			case "Post_Manager.getPost": {
				JSONArray posts = new JSONArray();
				for (JSONObject post : newestFirst(table("post")))
					if (post.getInt("codpost") < number("codultimopost") && posts.length() < number("quantidade"))
						posts.put(post(post, number("codpaciente")));
				return posts;
			}
			case "Post_Manager.getPostPerfil": {
				JSONArray posts = new JSONArray();
				for (JSONObject post : newestFirst(rows("post", "codpaciente", number("codpacienteobservado"))))
					posts.put(post(post, number("codpacienteobservador")));
				return posts;
			}
			case "Post_Manager.getPostIndividual": {
				JSONObject post = find("post", "codpost", number("codpost"));
				return post == null ? null : post(post, number("codpaciente"));
			}
			case "Post_Manager.insertPostWithPhoto": {
				int codpost = nextId("post", "codpost");
				table("post").add(pick(json("post"), "codpaciente", "descricao").put("codpost", codpost).put("datacadastro", now()));
				files.put("image/upload/mobile_photos/social/" + codpost + ".jpg", Base64.getMimeDecoder().decode(text("photo")));
				return codpost;
			}
			case "Curtida_Manager.getCurtidas": {
				JSONArray likes = new JSONArray();
				for (JSONObject like : rows("curtida", "codpost", number("codpost")))
					likes.put(pick(like, "codpost", "codpaciente", "data").put("nomepaciente", author(like).optString("nome")));
				return likes;
			}
			case "Curtida_Manager.insertCurtida": {
				JSONObject in = json("curtida");
				if (rows("curtida", "codpost", in.getInt("codpost"), "codpaciente", in.getInt("codpaciente")).isEmpty())
					table("curtida").add(pick(in, "codpost", "codpaciente").put("data", now()));
				return "true";
			}
			case "Comentario_Manager.getComentarios": {
				JSONArray comments = new JSONArray();
				for (JSONObject comment : rows("comentario", "codpost", number("codpost")))
					comments.put(pick(comment, "codpost", "codpaciente", "descricao", "datacadastro")
							.put("nomepaciente", author(comment).optString("nome")));
				return comments;
			}
			case "Comentario_Manager.insertComentario":
				table("comentario").add(pick(json("comentario"), "codpost", "codpaciente", "descricao").put("datacadastro", now()));
				return "true";
			case "PacienteSocial_Manager.getPacienteSocial":
				return find("pacientesocial", "codpaciente", number("codpaciente"));
			case "PacienteSocial_Manager.insertPacienteSocial": {
				JSONObject in = json("pacientesocial");
				for (String medal : MEDALS) if (!in.has(medal)) in.put(medal, false);
				table("pacientesocial").removeAll(rows("pacientesocial", "codpaciente", in.getInt("codpaciente")));
				table("pacientesocial").add(in);
				return "true";
			}
			case "PacienteSocial_Manager.updatePaciente": {
				JSONObject in = json("pacientesocial"), profile = find("pacientesocial", "codpaciente", in.getInt("codpaciente"));
				// the start's status refresh sends an empty description, which keeps the stored one
				if (in.optString("descricao").isEmpty()) in.remove("descricao");
				return profile == null ? null : merge(profile, in);
			}
			default:
				throw new IllegalArgumentException("Unknown operation " + operation);
		}
	}

	// ---------------------------------------------------------------- request values

	private String text(String name) {
		return all(name).get(0);
	}

	private int number(String name) {
		return Integer.parseInt(text(name).trim());
	}

	private List<String> all(String name) {
		List<String> values = request.get(name);
		if (values == null) throw new IllegalArgumentException("Missing " + name);
		return values;
	}

	private JSONObject json(String name) throws JSONException {
		return new JSONObject(text(name));
	}

	/** A JSON array of objects, whose elements may also come as JSON strings holding an object. */
	private JSONArray list(String name) throws JSONException {
		JSONArray in = new JSONArray(text(name)), out = new JSONArray();
		for (int i = 0; i < in.length(); i++) out.put(new JSONObject(in.get(i).toString()));
		return out;
	}

	// ---------------------------------------------------------------- tables

	/** The rows whose values equal the given ones (pairs of key, value; compared as text, ignoring case). */
	private List<JSONObject> rows(String table, Object... match) {
		List<JSONObject> found = new ArrayList<>();
		next:
		for (JSONObject row : table(table)) {
			for (int i = 0; i < match.length; i += 2)
				if (!String.valueOf(row.opt((String) match[i])).equalsIgnoreCase(String.valueOf(match[i + 1]))) continue next;
			found.add(row);
		}
		return found;
	}

	private JSONObject find(String table, Object... match) {
		List<JSONObject> found = rows(table, match);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Ids grow as in a database: one above the highest ever held, never reused. */
	private int nextId(String table, String key) {
		int max = lastIds.getOrDefault(table, 0);
		for (JSONObject row : table(table)) max = Math.max(max, row.optInt(key));
		lastIds.put(table, max + 1);
		return max + 1;
	}

	private JSONArray insert(String table, String key, JSONArray in) throws JSONException {
		JSONArray ids = new JSONArray();
		for (int i = 0; i < in.length(); i++) {
			JSONObject row = in.getJSONObject(i);
			int id = nextId(table, key);
			table(table).add(row.put(key, id).put("data", day(row.get("data"))));
			ids.put(id);
		}
		return ids;
	}

	private String remove(String table, String key) {
		for (String id : all(key)) table(table).removeAll(rows(table, key, id.trim()));
		return "true";
	}

	private JSONArray after(String table, String key) {
		JSONArray found = new JSONArray();
		for (JSONObject row : rows(table, "codpaciente", number("codpaciente")))
			if (row.optInt(key) > number(key)) found.put(row);
		return found;
	}

	/** One row a day: a row for the same patient and day replaces the old one. */
	private String replaceDays(String table, JSONArray in) throws JSONException {
		for (int i = 0; i < in.length(); i++) {
			JSONObject row = in.getJSONObject(i).put("data", day(in.getJSONObject(i).get("data")));
			table(table).removeAll(rows(table, "codpaciente", row.getInt("codpaciente"), "data", row.getString("data")));
			table(table).add(row);
		}
		return "true";
	}

	private String removeDays(String table) {
		List<String> patients = all("codpaciente"), days = all("data");
		for (int i = 0; i < days.size(); i++)
			table(table).removeAll(rows(table, "codpaciente", patients.get(i).trim(), "data", day(days.get(i))));
		return "true";
	}

	private JSONArray since(String table) {
		JSONArray found = new JSONArray();
		for (JSONObject row : rows(table, "codpaciente", number("codpaciente")))
			if (row.optString("data").compareTo(day(text("data"))) >= 0) found.put(row);
		return found;
	}

	/** A post as the social service shows it to the viewer. */
	private JSONObject post(JSONObject post, int viewer) throws JSONException {
		int codpost = post.getInt("codpost");
		JSONObject author = author(post);
		return pick(post, "codpost", "codpaciente", "descricao")
				.put("nomepaciente", author.optString("nome"))
				.put("licenca", author.optInt("licenca"))
				.put("useridpush", author.optString("useridpush"))
				.put("qtdcomentarios", rows("comentario", "codpost", codpost).size())
				.put("qtdcurtidas", rows("curtida", "codpost", codpost).size())
				.put("curtido", rows("curtida", "codpost", codpost, "codpaciente", viewer).size());
	}

	private JSONObject author(JSONObject row) {
		Object cod = row.opt("codpaciente");
		JSONObject profile = find("pacientesocial", "codpaciente", cod);
		if (profile == null) profile = find("paciente", "codpaciente", cod);
		return profile == null ? new JSONObject() : profile;
	}

	private static List<JSONObject> newestFirst(List<JSONObject> posts) {
		List<JSONObject> sorted = new ArrayList<>(posts);
		sorted.sort(Comparator.comparingInt((JSONObject post) -> post.optInt("codpost")).reversed());
		return sorted;
	}

	// ---------------------------------------------------------------- JSON

	private static List<String> keys(JSONObject object) {
		List<String> keys = new ArrayList<>();
		object.keys().forEachRemaining(keys::add);
		return keys;
	}

	private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
		JSONObject to = new JSONObject();
		for (String key : keys) to.put(key, from.get(key));
		return to;
	}

	private static String merge(JSONObject into, JSONObject from) throws JSONException {
		for (String key : keys(from)) into.put(key, from.get(key));
		return "true";
	}

	/** The app sends some settings with the wrong type: hours, minutes and codes become ints, the rest booleans. */
	private static JSONObject coerce(JSONObject setting) throws JSONException {
		for (String key : keys(setting)) {
			Object value = setting.get(key);
			if (key.equals("codpaciente") || key.endsWith("hh") || key.endsWith("mm"))
				setting.put(key, value instanceof Boolean ? ((Boolean) value ? 1 : 0) : setting.getInt(key));
			else
				setting.put(key, value instanceof Number ? ((Number) value).doubleValue() != 0 : setting.getBoolean(key));
		}
		return setting;
	}

	/** A day as yyyy-MM-dd; a number is that many days from today (seed). */
	private static String day(Object value) {
		if (value instanceof Number) return LocalDate.now().plusDays(((Number) value).intValue()).toString();
		Matcher m = DAY.matcher(String.valueOf(value));
		return m.find() ? String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))
				: String.valueOf(value);
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}
}
