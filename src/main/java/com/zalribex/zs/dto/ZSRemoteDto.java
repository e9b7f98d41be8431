/*
 * Base for objects that are both fetched from a JSON server and parsed from its data items. A call
 * such as get or post goes through loadRemoteEndpoint, which stores the endpoint, item class,
 * listener and request map on this instance. It then either runs ServerCallTask in the background
 * or, when offline, tries the cached reply. The task sends the request through HeadersInterceptor,
 * which adds device headers, custom headers and the saved session cookie, and on the main thread
 * hands the body to processResponse. That method fills data with one instance of the item class
 * per object in the body's "data" array, may cache the raw body, and reports to the listener or
 * posts a notification; subclasses supply parseJson and may override four response-code hooks.
 */
package com.zalribex.zs.dto;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalribex.zs.application.ZSApplication;
import com.zalribex.zs.utils.ZSAppUtils;
import com.zalribex.zs.utils.ZSPreferencesUtils;
import com.zalribex.zs.utils.ZSUrlUtils;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps the state of its latest request in its fields, and the background task and
 * callbacks read those same fields, so start a new request on an instance only once the previous
 * one has reported.
 */
public abstract class ZSRemoteDto {

	// CONSTANTS
	public final static String FORM_URL = "FORM_URL";
	/**
	 * Reserved keys in the request map; they carry the URL and method to the background task and
	 * are left out of any JSON body.
	 */
	public final static String FORM_METHOD = "FORM_METHOD";
	/**
	 * Header name under which the stored session cookie is sent.
	 */
	public final static String X_APP_SET_COOKIE = "Cookie";

	// fields
	protected Class dtoClass;
	/**
	 * Raw body text last handed to processResponse, from the server or from the cache.
	 */
	protected String response;
	/**
	 * Set to the HTTP status in the background, then replaced by the body's "response_code", which
	 * is 0 when the body has none; the checks in processResponse use this second value.
	 */
	protected int responseCode;
	/**
	 * Likewise holds the HTTP reason phrase first, then the body's "response_info", which is empty
	 * when absent.
	 */
	protected String responseInfo;
	protected String endpoint;
	protected String url;
	/**
	 * Parsed items of the latest reply; the same list object is cleared on each new load and each
	 * parse, so copy it to keep results across calls.
	 */
	protected List<Object> data;
	protected RemoteDtoResponseListener listener;
	/**
	 * Becomes true once a body parses as JSON with a non-401 code, even when that code then takes
	 * the error path.
	 */
	protected boolean isLoaded = false;
	/**
	 * When true, parsed replies are saved and failures fall back to the cached reply; it is turned
	 * off while a cached reply is replayed so the replay is not saved again.
	 */
	protected boolean storeCache;
	/**
	 * Built fresh per call from the URL, method and caller's parameters; the same map feeds the
	 * request body and the cache key.
	 */
	private Map<String, Object> requestParameters;
	/**
	 * Extra headers for this instance, kept across calls; they are merged after the basic headers,
	 * so a same-named key here wins.
	 */
	private Map<String, String> requestHeaders = new HashMap<>();
	private String TAG_DEBUG = ZSApplication.getZSInstance().getTagDebug();
	/**
	 * Shared by every instance and built lazily on the first background call; each call adds the
	 * header interceptor of the instance making it.
	 */
	private static OkHttpClient client;

	/**
	 * Item classes are created through newInstance, so subclasses used as item classes need an
	 * accessible no-argument constructor.
	 */
	public ZSRemoteDto(){
		data = new LinkedList<>();
	}

	// GETTERS
	public String getUrl() {
		return url;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public Object getListener() { return listener; }

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public Integer getResponseCode() {
		return responseCode;
	}

	public String getResponseInfo() {
		return responseInfo;
	}

	public List<Object> getData() {
		return data;
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public void setLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	// URL
	public String getUrlBase(){
		return ZSUrlUtils.getInstance().getUrlBase();
	}

	public String getCompleteUrl(String endpoint){
		// Plain concatenation, so the base URL and the endpoint together must supply exactly one
		// separator between them.
		return getUrlBase() + endpoint;
	}

	public String generateEndPoint(String endpoint, String identificador){
		return ZSUrlUtils.getInstance().generateEndPoint(endpoint, identificador);
	}

	// HEADERS
	protected Map<String,String> getBasicRequestHeaders(String endpoint){
		// Returns a new map on each call, so HeadersInterceptor can merge this instance's custom
		// headers into it without changing the defaults for any other request.
		Map<String,String> requestHeaders = new HashMap<>();
		requestHeaders.put("X-app-version-name", ZSApplication.getZSInstance().getVersionName());
		requestHeaders.put("X-app-version-code", "" + ZSApplication.getZSInstance().getVersionCode() );
		requestHeaders.put("X-app-language", "es");
		requestHeaders.put("X-app-device", "android");
		requestHeaders.put("X-app-device-token", ZSApplication.getZSInstance().getUniqueDeviceId());
		requestHeaders.put("X-app-notification-token", ZSApplication.getZSInstance().getNotificationToken() );
		requestHeaders.put("X-app-system-version", Build.VERSION.RELEASE);
		return requestHeaders;
	}

	public void addCustomHeader(String key, String value){
		requestHeaders.put(key,value);
	}


	public void get(String endpoint, Class dtoclass, RemoteDtoResponseListener listener){
		Map<String, Object> parameterBody = null;
		loadRemoteEndpoint(endpoint, dtoclass, parameterBody, FormMethod.GET, false, listener);
	}
	/**
	 * The cache key for a GET is the MD5 of the URL followed by "{}", since no parameters are
	 * passed.
	 */
	public void getAndCache(String endpoint, Class dtoclass, RemoteDtoResponseListener listener){
		Map<String, Object> parameterBody = null;
		loadRemoteEndpoint(endpoint, dtoclass, parameterBody, FormMethod.GET, true, listener);
	}

	/**
	 * POST, PUT and DELETE send the parameters as the JSON body; each AndCache form differs only
	 * by turning storeCache on.
	 */
	public void post(String endpoint, Map<String, Object> parametros, Class dtoclass, RemoteDtoResponseListener listener){
		loadRemoteEndpoint(endpoint, dtoclass, parametros, FormMethod.POST, false, listener);
	}
	public void postAndCache(String endpoint, Map<String, Object> parametros, Class dtoclass, RemoteDtoResponseListener listener){
		loadRemoteEndpoint(endpoint, dtoclass, parametros, FormMethod.POST, true, listener);
	}

	public void put(String endpoint, Map<String, Object> parametros, Class dtoclass, RemoteDtoResponseListener listener){
		loadRemoteEndpoint(endpoint, dtoclass, parametros, FormMethod.PUT, false, listener);
	}
	public void putAndCache(String endpoint, Map<String, Object> parametros, Class dtoclass, RemoteDtoResponseListener listener){
		loadRemoteEndpoint(endpoint, dtoclass, parametros, FormMethod.PUT, true, listener);
	}

	public void delete(String endpoint, Map<String, Object> parametros, Class dtoclass, RemoteDtoResponseListener listener){
		loadRemoteEndpoint(endpoint, dtoclass, parametros, FormMethod.DELETE, false, listener);
	}
	public void deleteAndCache(String endpoint, Map<String, Object> parametros, Class dtoclass, RemoteDtoResponseListener listener){
		loadRemoteEndpoint(endpoint, dtoclass, parametros, FormMethod.DELETE, true, listener);
	}


	// REQUEST
	public void loadRemoteEndpoint(String endpoint, Class dtoClass, FormMethod formMethod,
								   RemoteDtoResponseListener listener)
	{
		// Shorthand with no parameters and caching off.
		loadRemoteEndpoint(endpoint, dtoClass, null, formMethod, false, listener);
	}

	public void loadRemoteEndpoint(String endpoint, Class dtoClass, Map<String,Object> parametros,
								   FormMethod formMethod, boolean storeCache,
								   RemoteDtoResponseListener listener)
	{

		// Overwrites the previous request's state on this instance, including the listener and
		// endpoint that pending callbacks will read.
		this.endpoint = endpoint;
		this.url = getCompleteUrl(this.endpoint);
		this.dtoClass = dtoClass;
		this.storeCache = storeCache;
		this.listener = listener;
		this.isLoaded = false;
		this.data.clear();

		requestParameters = new HashMap<>();
		requestParameters.put(FORM_URL, url);
		requestParameters.put(FORM_METHOD, formMethod);

		if(parametros != null){
			// Added after the reserved keys, so a caller entry named FORM_URL or FORM_METHOD
			// replaces the URL or method the task will use.
			requestParameters.putAll(parametros);
		}

		// When connected, the request goes out in the background and results arrive later through
		// onPostExecute. Offline, a cache hit replays the stored reply through processResponse at
		// once; with caching off or no entry, only the no-connection notification is posted and
		// the listener is not called.
		if(ZSAppUtils.testConnection(ZSApplication.getContext())){
			ServerCallTask serverCallTask = new ServerCallTask();
			serverCallTask.execute(requestParameters);
		} else if(!storeCache || !processRequestFromCache(requestParameters)) { // Error de red y no disponemos de caché o no estamos cacheando
			ZSNotificationCenter.getInstance().postNotification("notificationNoInternetConnection", null);
		}
	}

	/**
	 * Runs on the main thread, from onPostExecute or from a cache replay; non-JSON text, a
	 * JSONException while logging, or a NullPointerException all end in the catch blocks below.
	 */
	private void processResponse(String json) {

		this.response = json;
		JSONObject genericResponse = null;

		try {
			genericResponse = new JSONObject(response);

			if(!parseResponse(genericResponse)){ // Este caso se da si hemos interceptado un 401 (Usuario no autorizado), no procesamos la respuesta
				return;
			}

			String loggedMessage = String.format("Response (%d) %s\n%s",responseCode,url, genericResponse.toString(4));
			Log.d(TAG_DEBUG, loggedMessage);

			// Any body that parsed and was not 401 is saved here, before its code is checked, so
			// error replies in valid JSON are cached as well.
			if(storeCache){
				saveRequestInCache(requestParameters, json); // Solo almacenamos en caché las respuestas correctas del servidor en su estructura de datos
			}

			isLoaded = true;
			// With the default hooks, code 200 reaches remoteDtoServerFinish, while 500 or a body
			// without response_code (0) goes to the error branch. The Ko hook wins over
			// everything, so returning true for 200 sends it to the error branch; the Ok hook lets
			// a non-200 code such as 201 take the success path.
			boolean okStatus = responseCode == 200;
			boolean processRequestResponseCodeAsResponseOk = processRequestResponseCodeAsResponseOk(responseCode);
			if((!okStatus && !processRequestResponseCodeAsResponseOk) || processRequestResponseCodeAsResponseKo(responseCode)) {
				if (401 == responseCode){
					ZSNotificationCenter.getInstance().postNotification("notificationUserUnauthorized",genericResponse);
				} else if (4002 == responseCode || 4004 == responseCode){
					ZSNotificationCenter.getInstance().postNotification("notificationError",genericResponse);
				} else { // Error que nos comunican
					// Returning false from the hook lets a subclass handle the code itself and
					// skips the listener.
					if(responseCodeKoCustomProcess(responseCode,listener)){
						if(listener != null){
							listener.remoteDtoServerError(endpoint, responseCode, responseInfo);
						}
					}
				}
			} else if(responseCodeOkCustomProcess(responseCode,listener)) {
				if(listener != null){
					listener.remoteDtoServerFinish(data,responseCode, responseInfo, endpoint, genericResponse);
				}
			}

		} catch (JSONException e) { // Excepciones causadas por la respuesta al parsear el json

			// During a cache replay storeCache is off, so a cached body that fails to parse
			// reports straight to the listener instead of reading the cache again; the error code
			// here is -1 and it is logged only when a listener is set.
			if(!storeCache || !processRequestFromCache(requestParameters)) { // Si no cacheamos nada, o no hemos podido obtener la información de la caché, notificamos
				if (listener != null) {
					int RESPONSE_CODE_PARSE_JSON_ERROR = -1;
					String message = "Error parsing the json: "+response+"\nError: "+ e.toString();
					listener.remoteDtoServerError(endpoint, RESPONSE_CODE_PARSE_JSON_ERROR, message);
					Log.e(ZSApplication.getZSInstance().getTagDebug(), "Error parsing the json: " + response, e);
				}
			}
		} catch (NullPointerException e) { // Excepciones causadas por la programación
			if(e.getMessage() != null){
				Log.e(TAG_DEBUG, e.getMessage(), e);
			}

			if(!storeCache || !processRequestFromCache(requestParameters)) { // Si no cacheamos nada, o no hemos podido obtener la información de la caché, notificamos
				if (listener != null ){
					// -2 marks a NullPointerException, for instance one thrown from a subclass's
					// parseJson, as distinct from -1 for invalid JSON.
					int RESPONSE_CODE_PARSE_JSON_ERROR = -2;
					String message = "Error parsing the json: "+ " "+response+"\nError: "+ e.toString();
					listener.remoteDtoServerError(endpoint, RESPONSE_CODE_PARSE_JSON_ERROR, message);
				}
			}
		}

	}

	/**
	 * Hook: return true to treat a non-200 code as success.
	 */
	protected boolean processRequestResponseCodeAsResponseOk(int responseCode) {
		return false;
	}

	/**
	 * Hook: return true to force a code onto the error path, even 200.
	 */
	protected boolean processRequestResponseCodeAsResponseKo(int responseCode) {
		return false;
	}

	/**
	 * Hook run before remoteDtoServerFinish; returning false suppresses that call.
	 */
	protected boolean responseCodeOkCustomProcess(int responseCode, RemoteDtoResponseListener listener) {
		return true;
	}

	/**
	 * Hook run before remoteDtoServerError for codes other than 401, 4002 and 4004; returning
	 * false suppresses that call.
	 */
	protected boolean responseCodeKoCustomProcess(int responseCode, RemoteDtoResponseListener listener) {
		return true;
	}

	/**
	 * Fills this instance from one JSON object; it is called on fresh instances for each data item
	 * and by the opt helpers.
	 */
	protected abstract void parseJson(JSONObject jsonObject);
	/**
	 * Example: {"response_code":200,"data":[{"x":1},5,{"x":2}]} gives responseCode 200 and two
	 * items, because non-object elements are skipped. A missing "data" array or a null dtoClass
	 * leaves data empty but still returns true, and a failed instantiation is logged and its item
	 * skipped. Returns false only for 401, after posting the unauthorized notification.
	 */
	protected boolean parseResponse(JSONObject genericResponse){
		this.responseInfo = genericResponse.optString("response_info", "");
		this.responseCode = genericResponse.optInt("response_code", 0 );

		if(401 == this.responseCode){ // Notificamos por un lado, y nos detenemos por otro (No nos sirve de nada procesar las respuestas)
			ZSNotificationCenter.getInstance().postNotification("notificationUserUnauthorized", null);
			return false;
		}

		data.clear();
		JSONArray jsonArrayData = genericResponse.optJSONArray("data");

		if(jsonArrayData == null){
			return true;
		}

		for(int i=0; i<jsonArrayData.length(); i++) {

			JSONObject jsonObjectData = jsonArrayData.optJSONObject(i);

			if(jsonObjectData == null){
				continue;
			}

			try {
				if(dtoClass != null) {
					ZSRemoteDto remoteDto = (ZSRemoteDto) dtoClass.newInstance();
					remoteDto.parseJson(jsonObjectData);
					data.add(remoteDto);
				}
			} catch (InstantiationException e) {
				Log.e(TAG_DEBUG, "Error parsing json", e);
			} catch (IllegalAccessException e) {
				Log.e(TAG_DEBUG, "Error parsing json", e);
			}
		}
		return true;
	}

	// SETUP HTTP CLIENT BUILDER
	public void setupHttpClient(){
		// These timeouts, 10 s to connect and 20 s each for write and read, carry over to the
		// per-call clients made with newBuilder in the task.
		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

		clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
		clientBuilder.writeTimeout(20L, TimeUnit.SECONDS);
		clientBuilder.readTimeout(20L, TimeUnit.SECONDS);

		// Añadimos el interceptor con los headers
		clientBuilder.addInterceptor(new HeadersInterceptor());

		// Construimos el cliente.
		client = clientBuilder.build();
	}

	/**
	 * Inner class: it reads endpoint and requestHeaders from the enclosing instance when the
	 * request runs, not when it is created.
	 */
	private class HeadersInterceptor implements Interceptor {
		@Override
		public Response intercept(Chain chain) throws IOException {
			try{
				Request original = chain.request();
				Request.Builder requestBuilder = original.newBuilder();
				Map<String,String> requestHeaders = ZSRemoteDto.this.getBasicRequestHeaders(endpoint);
				requestHeaders.putAll(ZSRemoteDto.this.requestHeaders);

				for (String key : requestHeaders.keySet()) {
					String value = requestHeaders.get(key);
					// header replaces any value already set under the same name, so each key is
					// sent once.
					requestBuilder.header(key, value);
				}

				// The cookie is one app-wide preference, shared by all instances and sent on every
				// request once it has been stored.
				final String storedCookie = ZSPreferencesUtils.getString("sharedPrefSessionCookie");
				if(!TextUtils.isEmpty(storedCookie)){
					requestBuilder.header(X_APP_SET_COOKIE, storedCookie);
				}

				// Rebuilds with the original method and body so only the headers change.
				Request request = requestBuilder.method(original.method(), original.body()).build();

				long t1 = System.nanoTime();
				// Las cabeceras no se registran porque incluyen la cookie de sesión
				String requestMessage = String.format("Sending request %s on %s", request.url(), chain.connection());
				Log.d(TAG_DEBUG, requestMessage);

				Response response = chain.proceed(request);

				long t2 = System.nanoTime();
				String responseMessage = String.format("Received response for %s in %.1fms", response.request().url(), (t2 - t1) / 1e6d);
				Log.d(TAG_DEBUG, responseMessage);

				// OkHttp's header returns the last Set-Cookie value when there are several; that
				// raw header text replaces the stored cookie.
				String cookiesHeader = response.header("Set-Cookie");

				if (!TextUtils.isEmpty(cookiesHeader)) {
					ZSPreferencesUtils.putString("sharedPrefSessionCookie", cookiesHeader);
				}

				return response;
			} catch(Exception ex){
				String errorMessage = "Error in HeadersInterceptor";
				if(ex.getLocalizedMessage() != null){
					errorMessage = ex.getLocalizedMessage() + " " + endpoint;
				}
				Log.d(TAG_DEBUG, errorMessage);
				// Failures always leave as IOException, which execute throws into doInBackground,
				// where the result becomes null.
				if(ex instanceof IOException){
					throw (IOException) ex;
				}
				throw new IOException(errorMessage, ex);
			}
		}
	}

	// SERVER CALL TASK
	private class ServerCallTask extends AsyncTask<Map<String, Object>, Void, String> {

		/**
		 * Runs off the main thread and returns the body text, or null on any failure such as a
		 * network error; onPostExecute then chooses between cache and error.
		 */
		@Override
		protected String doInBackground(Map<String, Object>... urls) {
			String result;
			try {
				// Built once and reused as the base for each call's client.
				if(client == null) {
					setupHttpClient();
				}

				Map<String,Object> requestParameters = urls[0];

				String urlParameter = requestParameters.get(FORM_URL).toString();
				Request.Builder requestBuilder;
				FormMethod formMethod;

				if(requestParameters.containsKey(FORM_METHOD)) {
					// The method travels as the enum and is read back by name; with no entry the
					// request is a GET.
					formMethod = FormMethod.valueOf(requestParameters.get(FORM_METHOD).toString());
				} else {
					formMethod = FormMethod.GET;
				}
				requestBuilder = new Request.Builder().url(urlParameter);

				// A GET gets no body. For the other methods the body is the request map without
				// its reserved keys, so a map holding the URL, the method and "id" 7 becomes
				// {"id":7}.
				if (FormMethod.POST.equals(formMethod) || FormMethod.PUT.equals(formMethod) || FormMethod.DELETE.equals(formMethod)) {
					RequestBody body = RequestBody.create(MediaType.parse("application/json"), getJsonObjectFromMap(requestParameters).toString());
					Log.d(TAG_DEBUG, "Request body: " + getJsonObjectFromMap(requestParameters).toString(4));
					if (FormMethod.POST.equals(formMethod)) {
						requestBuilder.post(body);
					} else if (FormMethod.PUT.equals(formMethod)) {
						requestBuilder.put(body);
					} else {
						requestBuilder.delete(body);
					}
				}
				Request request = requestBuilder.build();
				Response serverResponse;
				OkHttpClient.Builder requestClientBuilder = client.newBuilder();
				// Clearing drops the interceptor that setupHttpClient added, which belongs to
				// whichever instance first built the client, so only this instance's headers are
				// applied.
				requestClientBuilder.interceptors().clear();
				requestClientBuilder.addInterceptor(new HeadersInterceptor());
				serverResponse = requestClientBuilder.build().newCall(request).execute();
				// Non-2xx statuses still return their body here; the status is kept only until the
				// body's response_code replaces it.
				ZSRemoteDto.this.responseCode = serverResponse.code();
				ZSRemoteDto.this.responseInfo = serverResponse.message();
				result = serverResponse.body().string();
			} catch (Exception e) {
				Log.e(TAG_DEBUG, "Error performing remote call to endpoint: " + endpoint, e);
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			// An empty body, such as a reply with no content, is handled like a failed call: the
			// cache is tried when enabled, otherwise the listener gets code -3.
			if (TextUtils.isEmpty(response)) {
				if(!storeCache || !processRequestFromCache(requestParameters)){ // Sin respuesta del servidor, comprobamos la caché si nos lo indica.
					if(listener != null){
						String message = String.format("Ha ocurrido un error en su petición.\nInténtelo de nuevo más tarde (%s)", endpoint);
						listener.remoteDtoServerError(endpoint, -3, message);
						Log.e(TAG_DEBUG, "Error performing remote call to endpoint: " + endpoint);
					}
				}
			} else {
				processResponse(response);
			}
		}
	}

	/**
	 * Recursive: nested maps become nested JSON objects, and the reserved keys are skipped at
	 * every level. For example, {"a":1,"b":{"c":2}} becomes the same JSON structure; other values
	 * are put unchanged, so JSONObject's own rules apply to them.
	 */
	private JSONObject getJsonObjectFromMap(Map<String, Object> requestParameters) throws JSONException {
		Iterator it = requestParameters.entrySet().iterator();
		Map.Entry<String, Object> pair;
		JSONObject jsonObject = new JSONObject();
		while(it.hasNext()) {
			pair = (Map.Entry<String, Object>) it.next();
			String name = pair.getKey();
			if(name.equals(FORM_URL) || name.equals(FORM_METHOD))
				continue;

			if(pair.getValue() instanceof Map){
				@SuppressWarnings("unchecked")
				Map<String, Object> valueMap = (Map<String, Object>) pair.getValue();
				JSONObject valueMapJsonObject = getJsonObjectFromMap(valueMap);
				jsonObject.put(name, valueMapJsonObject);
			} else {
				jsonObject.put(name, pair.getValue());
			}
		}
		return jsonObject;
	}

	// CACHE
	private boolean processRequestFromCache(Map<String, Object> requestParameters){
		boolean cacheAvaliable = false;

		Log.d(TAG_DEBUG, "Http call failed, but trying to fetch contents from cache");

		try {
			String cacheKey = createCacheKeyFromRequest(requestParameters);
			final String cachedResponse = ZSPreferencesUtils.getString(cacheKey);
			// An empty or missing entry counts as no cache.
			if (!TextUtils.isEmpty(cachedResponse)) {
				cacheAvaliable = true;
				boolean previousStoreCache = storeCache;
				// Turned off so the replay does not save the same body again, and restored in
				// finally even if processing throws.
				storeCache = false;
				try {
					processResponse(cachedResponse);
				} finally {
					storeCache = previousStoreCache;
				}
			}
		} catch (JSONException e) {
			Log.e(TAG_DEBUG, "Failed to create json body from request", e);
		}

		// True means a cached body was found and replayed, whatever the replay then reported.
		return cacheAvaliable;
	}

	// CREAR CLAVES PARA LAS CACHES
	private String createCacheKeyFromRequest(Map<String, Object> requestParameters) throws JSONException {
		// The key is the MD5 of the URL plus the JSON body, so the method is not part of it: a GET
		// and a DELETE with no parameters on the same URL share one entry.
		String jsonKey = requestParameters.get(FORM_URL).toString() + getJsonObjectFromMap(requestParameters).toString();
		return ZSAppUtils.MD5(jsonKey);
	}

	// SAVE REQUEST
	private void saveRequestInCache(Map<String, Object> requestParameters, String response) {
		try {
			String cacheKey = createCacheKeyFromRequest(requestParameters);
			// Each save overwrites the previous reply stored under the same key.
			ZSPreferencesUtils.putString(cacheKey, response);
		} catch (JSONException e) {
			Log.e(TAG_DEBUG, "Failed to create json body from request", e);
		}
	}

	// MÉTODOS HTTP
	public enum FormMethod {  GET, POST, DELETE, PUT }

	// TIPOS DE RESPONSELISTENER
	public interface RemoteDtoResponseListener {
		/**
		 * Receives the instance's own data list, which the next load clears, along with the parsed
		 * body.
		 */
		void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse);
		/**
		 * Codes are -1 for invalid JSON, -2 for a NullPointerException while processing, -3 for no
		 * body, and otherwise the body's response_code.
		 */
		void remoteDtoServerError(String endpoint, int responseCode, String responseInfo);
	}

	// PARSING JSON
	public static String optString(JSONObject object, String key, String defaultValue){
		// isNull is true for both a missing key and JSON null, and both give the default; other
		// values are converted, so 12 becomes "12".
		if(!object.isNull(key)) {
			return object.optString(key,defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static double optDouble(JSONObject object, String key, double defaultValue){
		// A value that is neither a number nor numeric text gives the default.
		if(!object.isNull(key)) {
			return object.optDouble(key,defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static float optFloat(JSONObject object, String key, float defaultValue){
		if(!object.isNull(key)) {
			// Read as a double, then narrowed to float.
			return (float) object.optDouble(key,defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static long optLong(JSONObject object, String key, long defaultValue){
		if(!object.isNull(key)) {
			return object.optLong(key,defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static int optInt(JSONObject object, String key, int defaultValue) {
		// A fractional value is truncated, so 3.9 gives 3.
		if(!object.isNull(key)) {
			return object.optInt(key,defaultValue);
		} else {
			return defaultValue;
		}
	}

	/**
	 * An empty string, or text the server formatter cannot parse, gives the default.
	 */
	public static Date optDate(JSONObject object, String key, Date defaultValue) {
		if(!object.isNull(key)) {
			try {
				String dateString = object.optString(key);
				if(!TextUtils.isEmpty(dateString)){
					return ZSAppUtils.getServerDateTimeFormatter().parse(dateString);
				}
			} catch (ParseException e) { }
		}
		return defaultValue;
	}

	public static Date optDateTime(JSONObject object, String key, Date defaultValue) {
		if(!object.isNull(key)) {
			try {
				// Uses the same formatter as optDate; an empty string fails to parse and so also
				// gives the default.
				return ZSAppUtils.getServerDateTimeFormatter().parse(object.optString(key));
			} catch (ParseException e) { }
		}
		return defaultValue;
	}

	public static Boolean optBoolean(JSONObject object, String key, Boolean defaultValue){
		if(!object.isNull(key)){
			// Accepts JSON booleans and the texts true and false; anything else gives the default.
			return object.optBoolean(key, defaultValue);
		} else {
			return defaultValue;
		}
	}

	/**
	 * Every value, nested objects and arrays included, is stored as its string form; a missing,
	 * null or non-object key gives an empty map, never null.
	 */
	public static Map<String,String> optMap(JSONObject object, String key){
		Map<String,String> result = new HashMap<>();
		if(!object.isNull(key)){
			JSONObject mapJsonDto = object.optJSONObject(key);
			if(mapJsonDto != null && mapJsonDto.length() > 0){
				Iterator<?> iterator = mapJsonDto.keys();
				while(iterator.hasNext()){
					String k = (String) iterator.next();
					try {
						Object v = mapJsonDto.get(k);
						String s = String.valueOf(v);
						result.put(k, s);
					} catch (JSONException e) {
						Log.d(ZSApplication.getZSInstance().getTagDebug(), "Error parsing Map<String, String> : " + e.toString());
					} catch(Exception e){
						Log.d(ZSApplication.getZSInstance().getTagDebug(), "Error parsing Map<String, String> : " + e.toString());
					}
				}
			}
		}
		return result;
	}


	public static <T extends ZSRemoteDto> List<T> optRemoteDtoArray(JSONObject object, String key, Class<T> remoteDtoclass){
		List<T> result = new ArrayList<>();
		if(!object.isNull(key)){
			JSONArray remoteDtoArray = object.optJSONArray(key);
			if(remoteDtoArray != null && remoteDtoArray.length() > 0){
				for (int i=0; i < remoteDtoArray.length(); i++){
					try {
						// Each element gets a new instance even when it is not an object, in which
						// case parseJson receives null; instantiation failures skip the element
						// silently.
						JSONObject remoteDtoObject = remoteDtoArray.optJSONObject(i);
						T remoteDto = remoteDtoclass.newInstance();
						remoteDto.parseJson(remoteDtoObject);
						result.add(remoteDto);
					} catch (InstantiationException e) {
					} catch (IllegalAccessException e) {
					}
				}
			}
		}
		return result;
	}

	/**
	 * Reads only Integer, Double, String, Boolean and Long, and any other class yields an empty
	 * list. Elements that cannot convert are skipped, while convertible text such as "5" for
	 * Integer is accepted.
	 */
	public static <T> List<T> getList(JSONObject jsonObject, String key, Class<T> classOfT) {
		List<T> result = new ArrayList<>();
		if (!jsonObject.isNull(key)) {
			JSONArray jsonArray = jsonObject.optJSONArray(key);
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						Object tmpObj;

						if (classOfT == Integer.class) {
							tmpObj = jsonArray.getInt(i);
							result.add((T) tmpObj);
						} else if (classOfT == Double.class){
							tmpObj = jsonArray.getDouble(i);
							result.add((T) tmpObj);
						} else if (classOfT == String.class){
							tmpObj = jsonArray.getString(i);
							result.add((T) tmpObj);
						} else if (classOfT == Boolean.class){
							tmpObj = jsonArray.getBoolean(i);
							result.add((T) tmpObj);
						} else if (classOfT == Long.class) {
							tmpObj = jsonArray.getLong(i);
							result.add((T) tmpObj);
						}
					} catch (JSONException e) {

					}
				}
			}

		}

		return result;
	}

	/**
	 * Returns null when the key is missing or null, is not an object, or the class cannot be
	 * instantiated.
	 */
	public static <T extends ZSRemoteDto> T optRemoteDto(JSONObject object, String key, Class<T> remoteDtoclass){

		T result = null;

		if(!object.isNull(key)){
			JSONObject remoteDtoObject = object.optJSONObject(key);
			if(remoteDtoObject != null){
				try {
					T remoteDto = remoteDtoclass.newInstance();
					remoteDto.parseJson(remoteDtoObject);
					result = remoteDto;
				} catch (InstantiationException e) {
				} catch (IllegalAccessException e) {
				}
			}
		}

		return result;
	}

	// TOJSON
	public String toJson() {
		// Gson writes every non-static, non-transient field it reaches, so request state such as
		// url, response and data is included along with the parsed fields.
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	public static <T> T fromJson(String jsonString, Class<T> type) {
		Gson gson = new Gson();
		// Builds an instance directly from JSON without calling parseJson, so the names in the
		// text must match the Java field names.
		return gson.fromJson(jsonString, type);
	}

}
