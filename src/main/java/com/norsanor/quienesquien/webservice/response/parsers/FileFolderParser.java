/*
 * Converts a document listing reply into FileFolderElement objects. parseResponse reads the
 * "documentos" array only when the reply carries a "codigoError" key, stores that value as the
 * code of a new BaseResponse, and lets parseData map each entry field by field. Missing keys fall
 * back to 0, "" or false, and every element starts in State.UPDATING. Check isValidResponse first,
 * then call parseResponse and read getResponse afterwards.
 */
package com.norsanor.quienesquien.webservice.response.parsers;

import com.norsanor.quienesquien.model.FileFolderElement;
import com.norsanor.quienesquien.model.State;
import com.norsanor.quienesquien.utils.StringUtils;
import com.norsanor.quienesquien.webservice.response.GetFileFolderListResponse;
import com.norsanor.quienesquien.webservice.response.base.BaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileFolderParser {
	
	private GetFileFolderListResponse fileFolderListResponse;
	private JSONObject fileFolderJson;

	/**
	 * A new object is created on each parseResponse call; it is null until the first call.
	 */
	private BaseResponse baseResponse; 
	
	private ArrayList<FileFolderElement> fileFolderElementsList = new ArrayList<>();
	
	private static final String DEBUG_TAG = "UsersChangedParser";	
	
	private static final String ERROR_CODE = "codigoError";
	private static final String DESCRIPTION_ERROR = "descriptionError";
	private static final String DOCUMENTS = "documentos";

    static final String IDENTIFICADOR = "identificador";
    static final String IDENTIFICADOR_PADRE = "identificadorPadre";
    static final String RUTA_NOMBRES = "rutaNombres";
    static final String VERSION = "version";
    static final String FECHA_VERSION = "fechaVersion";
    static final String NOMBRE_ARCHIVO = "nombreArchivo";
    static final String TITULO = "titulo";
    static final String TAMANYO = "tamanyo";
    static final String RUTA_IDS = "rutaIds";
    static final String BLOQUEADO = "bloqueado";
    static final String BLOQUEADO_POR = "bloqueadoPor";
    static final String BLOQUEO_CADUCADO = "bloqueoCaducado";
    static final String CREADOR = "creador";
    static final String CREADOR_FECHA = "creadorFecha";
    static final String MODIFICADOR = "modificador";
    static final String MODIFICADOR_FECHA = "modificadorFecha";
    static final String TIPO = "tipo";
    static final String EDITADO = "editado";
    static final String CONFIDENCIAL = "confidencial";
    static final String SOLICITUD_PROTECCION = "solicitudproteccion";
    static final String CATEGORIAS = "categorias";
    static final String CARPETA_CONTENIDO = "carpetaContenido";
    static final String RUTA_HIPERVINCULO = "rutaHipervinculo";
    static final String MD5 = "md5";
    static final String MOVILIZADO = "movilizado";
    static final String CARPETA_AUTOMATICA = "carpetaAutomatica";
	
	public FileFolderParser (GetFileFolderListResponse fileFolderListResponse,
                             JSONObject fileFolderJson) {
		this.fileFolderJson = fileFolderJson;
		this.fileFolderListResponse = fileFolderListResponse;
	}
	
	/**
	 * parseResponse reads fileFolderJson without a null check, so call it only after this returns
	 * true.
	 */
	public boolean isValidResponse () {
		return fileFolderJson == null ? false : true;
	}
	
	/**
	 * Returns a new list on every call. It is empty when the error code key is absent or when any
	 * JSON read fails, because the exception escapes parseData before its result is assigned.
	 */
	public ArrayList<FileFolderElement> parseResponse () {
		ArrayList<FileFolderElement> filesFolderList = new ArrayList<>();
		try {
			baseResponse = new BaseResponse();
			
			if (fileFolderJson.has(ERROR_CODE)) {
	    		// The array is read before the code is stored, so a reply lacking "documentos"
	    		// also leaves baseResponse without a code.
	    		JSONArray fileFolderArray = fileFolderJson.getJSONArray(DOCUMENTS);
	    		baseResponse.setCode(fileFolderJson.getString(ERROR_CODE));	    			    	     
		     
	    		filesFolderList = parseData(fileFolderArray);    	     
		    } 					
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return filesFolderList;
	}
	    
	/**
	 * Any malformed entry throws out of the whole loop, so one bad document loses the entire list
	 * rather than only that entry.
	 */
	private ArrayList<FileFolderElement> parseData(JSONArray fileFolderArray) throws JSONException {
		ArrayList<FileFolderElement> fileFolderElements = new ArrayList<>();

		for(int i=0; i<fileFolderArray.length(); i++) {
			JSONObject documentJsonObject  = fileFolderArray.getJSONObject(i);
			FileFolderElement fileFolderElement = new FileFolderElement();
			// org.json getInt accepts numbers or numeric strings; any other present value throws.
			fileFolderElement.setIdentificador(documentJsonObject.has(IDENTIFICADOR) ? documentJsonObject.getInt(IDENTIFICADOR) : 0);
			fileFolderElement.setIdentificadorPadre(documentJsonObject.has(IDENTIFICADOR_PADRE) ? documentJsonObject.getInt(IDENTIFICADOR_PADRE) : 0);
			fileFolderElement.setVersion(documentJsonObject.has(VERSION) ? documentJsonObject.getInt(VERSION) : 0);
			fileFolderElement.setRutaNombres(documentJsonObject.has(RUTA_NOMBRES) ? StringUtils.handleNull(documentJsonObject.getString(RUTA_NOMBRES)) : "");
			fileFolderElement.setRutaIds(documentJsonObject.has(RUTA_IDS) ? StringUtils.handleNull(documentJsonObject.getString(RUTA_IDS)) : "");
			// Depth counts the segments of the semicolon separated id path: "3;7;12" splits into 3
			// parts. String.split drops trailing empty parts, so "3;7;" gives 2. When the key is
			// absent, depth keeps the element's default.
			if (documentJsonObject.has(RUTA_IDS)) {
				String[] separated = documentJsonObject.getString(RUTA_IDS).split(";");
				fileFolderElement.setDepth(separated.length);
			}

			fileFolderElement.setFechaVersion(documentJsonObject.has(FECHA_VERSION) ? StringUtils.handleNull(documentJsonObject.getString(FECHA_VERSION)) : "");
			fileFolderElement.setNombreArchivo(documentJsonObject.has(NOMBRE_ARCHIVO) ? StringUtils.handleNull(documentJsonObject.getString(NOMBRE_ARCHIVO)) : "");
			fileFolderElement.setTitulo(documentJsonObject.has(TITULO) ? StringUtils.handleNull(documentJsonObject.getString(TITULO)) : "");
			fileFolderElement.setTamanyo(documentJsonObject.has(TAMANYO) ? documentJsonObject.getInt(TAMANYO) : 0);
			fileFolderElement.setBloqueado(documentJsonObject.has(BLOQUEADO) ? StringUtils.handleNull(documentJsonObject.getString(BLOQUEADO)) : "");

			fileFolderElement.setBloqueadoPor(documentJsonObject.has(BLOQUEADO_POR) ? StringUtils.handleNull(documentJsonObject.getString(BLOQUEADO_POR)) : "");

			fileFolderElement.setBloqueoCaducado(documentJsonObject.has(BLOQUEO_CADUCADO) ? documentJsonObject.getInt(BLOQUEO_CADUCADO) : 0);
			// The creator, creation date and modifier go through capitalizeFirst instead of
			// handleNull.
			fileFolderElement.setCreador(documentJsonObject.has(CREADOR) ? StringUtils.capitalizeFirst(documentJsonObject.getString(CREADOR)) : "");
			fileFolderElement.setCreadorFecha(documentJsonObject.has(CREADOR_FECHA) ? StringUtils.capitalizeFirst(documentJsonObject.getString(CREADOR_FECHA)) : "");
			fileFolderElement.setModificador(documentJsonObject.has(MODIFICADOR) ? StringUtils.capitalizeFirst(documentJsonObject.getString(MODIFICADOR)) : "");
			fileFolderElement.setTipo(documentJsonObject.has(TIPO) ? documentJsonObject.getInt(TIPO) : 0);
			fileFolderElement.setEditado(documentJsonObject.has(EDITADO) ? documentJsonObject.getInt(EDITADO) : 0);
			fileFolderElement.setConfidencial(documentJsonObject.has(CONFIDENCIAL) ? documentJsonObject.getInt(CONFIDENCIAL) : 0);
			fileFolderElement.setSolicitudproteccion(documentJsonObject.has(SOLICITUD_PROTECCION) ? documentJsonObject.getInt(SOLICITUD_PROTECCION) : 0);
			fileFolderElement.setCarpetaContenido(documentJsonObject.has(CARPETA_CONTENIDO) ? documentJsonObject.getInt(CARPETA_CONTENIDO) : 0);
			fileFolderElement.setRutaHipervinculo(documentJsonObject.has(RUTA_HIPERVINCULO) ? StringUtils.handleNull(documentJsonObject.getString(RUTA_HIPERVINCULO)) : "");
			fileFolderElement.setMd5(documentJsonObject.has(MD5) ? StringUtils.handleNull(documentJsonObject.getString(MD5)) : "");
			// The && short-circuits, so getBoolean runs only when the key exists; an absent key
			// means false.
			fileFolderElement.setMovilizado(documentJsonObject.has(MOVILIZADO) && documentJsonObject.getBoolean(MOVILIZADO));
			fileFolderElement.setCarpetaAutomatica(documentJsonObject.has(CARPETA_AUTOMATICA) ? documentJsonObject.getInt(CARPETA_AUTOMATICA) : 0);
			// The state is stored as the enum's ordinal, not the enum itself.
			fileFolderElement.setState(State.UPDATING.ordinal());
			fileFolderElements.add(fileFolderElement);

		}

		return fileFolderElements;
	}
	    
	/**
	 * Null until parseResponse has run.
	 */
	public BaseResponse getResponse () {
		return baseResponse;
	}
	    
	public ArrayList<FileFolderElement> getFileFolderList () {
		return fileFolderElementsList;
	}
}
