/*
 * Holds one file or folder entry as a single record that Room stores in the FileFolderElement
 * table, that Gson maps to and from JSON, and that Java serialization can pass around as
 * Serializable. Most fields mirror the JSON keys and carry @Expose. depth, state, filePath,
 * localStorage and virtual lack @Expose, so a Gson instance built to require it skips them.
 * categorias is kept out of the table by @Ignore. Two instances count as the same element when
 * both identificador and identificadorPadre match, and hash-based collections and list lookups
 * rely on that pair. Apart from the constructors, equals and hashCode, the methods are plain
 * accessors with no checks.
 */
package com.norsanor.quienesquien.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

@Entity(tableName = "FileFolderElement")
public class FileFolderElement implements Serializable{

    /**
     * Column and JSON key names, each spelled exactly like its field (solicitudproteccion
     * included, all lower case). Queries or maps built from them therefore line up with the names
     * Room and Gson use by default.
     */
    public static final String IDENTIFICADOR = "identificador";
    public static final String IDENTIFICADOR_PADRE = "identificadorPadre";
    public static final String VERSION = "version";
    public static final String RUTA_NOMBRES = "rutaNombres";
    public static final String RUTA_IDS = "rutaIds";
    public static final String FECHA_VERSION = "fechaVersion";
    public static final String NOMBRE_ARCHIVO = "nombreArchivo";
    public static final String TITULO = "titulo";
    public static final String TAMANYO = "tamanyo";
    public static final String BLOQUEADO = "bloqueado";
    public static final String BLOQUEADO_POR = "bloqueadoPor";
    public static final String BLOQUEO_CADUCADO = "bloqueoCaducado";
    public static final String CREADOR = "creador";
    public static final String CREADOR_FECHA = "creadorFecha";
    public static final String MODIFICADOR = "modificador";
    public static final String MODIFICADOR_FECHA = "modificadorFecha";
    public static final String TIPO = "tipo";
    public static final String EDITADO = "editado";
    public static final String CONFIDENCIAL = "confidencial";
    public static final String SOLICITUD_PROTECCION = "solicitudproteccion";
    public static final String CATEGORIAS = "categorias";
    public static final String CARPETA_CONTENIDO = "carpetaContenido";
    public static final String RUTA_HIPERVINCULO = "rutaHipervinculo";
    public static final String MD5 = "md5";
    public static final String MOVILIZADO = "movilizado";
    public static final String CARPETA_AUTOMATICA = "carpetaAutomatica";
    public static final String DEPTH = "depth";
    public static final String STATE = "state";
    public static final String FILE_PATH = "filePath";
    public static final String LOCAL_STORAGE = "localStorage";

    /**
     * Room primary key and one half of the equality key. It is boxed, so it stays null until JSON,
     * a constructor or the setter fills it.
     */
    @SerializedName("identificador")
    @Expose
    @PrimaryKey
    private Integer identificador;

    /**
     * The other half of the key used by equals and hashCode. An element whose parent changes is no
     * longer equal to its old copy.
     */
    @SerializedName("identificadorPadre")
    @Expose
    private Integer identificadorPadre;

    @SerializedName("version")
    @Expose
    private Integer version;

    @SerializedName("rutaNombres")
    @Expose
    private String rutaNombres;

    @SerializedName("rutaIds")
    @Expose
    private String rutaIds;

    @SerializedName("fechaVersion")
    @Expose
    private String fechaVersion;

    @SerializedName("nombreArchivo")
    @Expose
    private String nombreArchivo;

    @SerializedName("titulo")
    @Expose
    private String titulo;

    @SerializedName("tamanyo")
    @Expose
    private Integer tamanyo;

    @SerializedName("bloqueado")
    @Expose
    private String bloqueado;

    @SerializedName("bloqueadoPor")
    @Expose
    private String bloqueadoPor;

    @SerializedName("bloqueoCaducado")
    @Expose
    private Integer bloqueoCaducado;

    @SerializedName("creador")
    @Expose
    private String creador;

    @SerializedName("creadorFecha")
    @Expose
    private String creadorFecha;

    @SerializedName("modificador")
    @Expose
    private String modificador;

    @SerializedName("modificadorFecha")
    @Expose
    private String modificadorFecha;

    @SerializedName("tipo")
    @Expose
    private Integer tipo;

    @SerializedName("editado")
    @Expose
    private Integer editado;

    @SerializedName("confidencial")
    @Expose
    private Integer confidencial;

    @SerializedName("solicitudproteccion")
    @Expose
    private Integer solicitudproteccion;

    @SerializedName("categorias")
    @Ignore
    private List<String> categorias = null;

    @SerializedName("carpetaContenido")
    @Expose
    private Integer carpetaContenido;

    @SerializedName("rutaHipervinculo")
    @Expose
    private String rutaHipervinculo;

    @SerializedName("md5")
    @Expose
    private String md5;

    /**
     * Boxed, so JSON without this key leaves it null, which callers must tell apart from false.
     */
    @SerializedName("movilizado")
    @Expose
    private Boolean movilizado;

    @SerializedName("carpetaAutomatica")
    @Expose
    private Integer carpetaAutomatica;

    @SerializedName("depth")
    private Integer depth;

    /**
     * A primitive, so it is 0 until set. The copy constructor carries it over.
     */
    @SerializedName("state")
    private int state;

    private boolean localStorage;

    @SerializedName("filePath")
    private String filePath;

    /**
     * Neither constructor sets this, so it is false until setVirtual is called.
     */
    private boolean virtual;

    /**
     * No name constant matches this field, and neither constructor sets it, so it stays null until
     * JSON or the setter fills it.
     */
    @SerializedName("downloadedSize")
    @Expose
    private Integer downloadedSize;

    /**
     * Lets Gson create an empty instance before filling its fields.
     */
    public FileFolderElement() {

    }

    /**
     * Copies only titulo, localStorage, state and filePath; every other field keeps its default.
     * Both identifiers stay null, so by equals the copy matches any element whose two identifiers
     * are both null. It matches the source only when the source's identifiers are null too.
     */
    public FileFolderElement(FileFolderElement fileFolderElement) {
        this.titulo = fileFolderElement.getTitulo();
        this.localStorage = fileFolderElement.isLocalStorage();
        this.state = fileFolderElement.getState();
        this.filePath = fileFolderElement.getFilePath();
    }

    /**
     * Stores each argument as given, the categorias list by reference. localStorage, virtual and
     * downloadedSize are not parameters, so they remain false, false and null.
     */
    public FileFolderElement(Integer identificador, Integer identificadorPadre, Integer version, String rutaNombres,
                             String rutaIds, String fechaVersion, String nombreArchivo, String titulo, Integer tamanyo,
                             String bloqueado, String bloqueadoPor, Integer bloqueoCaducado, String creador,
                             String creadorFecha, String modificador, String modificadorFecha, Integer tipo,
                             Integer editado, Integer confidencial, Integer solicitudproteccion, List<String> categorias,
                             Integer carpetaContenido, String rutaHipervinculo, String md5, Boolean movilizado,
                             Integer carpetaAutomatica, Integer depth, String filePath, int state){
        this.identificador = identificador;
        this.identificadorPadre = identificadorPadre;
        this.version = version;
        this.rutaNombres = rutaNombres;
        this.rutaIds = rutaIds;
        this.fechaVersion = fechaVersion;
        this.nombreArchivo = nombreArchivo;
        this.titulo = titulo;
        this.tamanyo = tamanyo;
        this.bloqueado = bloqueado;
        this.bloqueadoPor = bloqueadoPor;
        this.bloqueoCaducado = bloqueoCaducado;
        this.creador = creador;
        this.creadorFecha = creadorFecha;
        this.modificador = modificador;
        this.modificadorFecha = modificadorFecha;
        this.tipo = tipo;
        this.editado = editado;
        this.confidencial = confidencial;
        this.solicitudproteccion = solicitudproteccion;
        this.categorias = categorias;
        this.carpetaContenido = carpetaContenido;
        this.rutaHipervinculo = rutaHipervinculo;
        this.md5 = md5;
        this.movilizado = movilizado;
        this.carpetaAutomatica = carpetaAutomatica;
        this.depth = depth;
        this.filePath = filePath;
        this.state = state;
    }

    public Integer getIdentificador() {
        return identificador;
    }

    public void setIdentificador(Integer identificador) {
        this.identificador = identificador;
    }

    public Integer getIdentificadorPadre() {
        return identificadorPadre;
    }

    public void setIdentificadorPadre(Integer identificadorPadre) {
        this.identificadorPadre = identificadorPadre;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getRutaNombres() {
        return rutaNombres;
    }

    public void setRutaNombres(String rutaNombres) {
        this.rutaNombres = rutaNombres;
    }

    public String getRutaIds() {
        return rutaIds;
    }

    public void setRutaIds(String rutaIds) {
        this.rutaIds = rutaIds;
    }

    public String getFechaVersion() {
        return fechaVersion;
    }

    public void setFechaVersion(String fechaVersion) {
        this.fechaVersion = fechaVersion;
    }

    public String getNombreArchivo() {
        return nombreArchivo;
    }

    public void setNombreArchivo(String nombreArchivo) {
        this.nombreArchivo = nombreArchivo;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public Integer getTamanyo() {
        return tamanyo;
    }

    public void setTamanyo(Integer tamanyo) {
        this.tamanyo = tamanyo;
    }

    public String getBloqueado() {
        return bloqueado;
    }

    public void setBloqueado(String bloqueado) {
        this.bloqueado = bloqueado;
    }

    public String getBloqueadoPor() {
        return bloqueadoPor;
    }

    public void setBloqueadoPor(String bloqueadoPor) {
        this.bloqueadoPor = bloqueadoPor;
    }

    public Integer getBloqueoCaducado() {
        return bloqueoCaducado;
    }

    public void setBloqueoCaducado(Integer bloqueoCaducado) {
        this.bloqueoCaducado = bloqueoCaducado;
    }

    public String getCreador() {
        return creador;
    }

    public void setCreador(String creador) {
        this.creador = creador;
    }

    public String getCreadorFecha() {
        return creadorFecha;
    }

    public void setCreadorFecha(String creadorFecha) {
        this.creadorFecha = creadorFecha;
    }

    public String getModificador() {
        return modificador;
    }

    public void setModificador(String modificador) {
        this.modificador = modificador;
    }

    public String getModificadorFecha() {
        return modificadorFecha;
    }

    public void setModificadorFecha(String modificadorFecha) {
        this.modificadorFecha = modificadorFecha;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public Integer getEditado() {
        return editado;
    }

    public void setEditado(Integer editado) {
        this.editado = editado;
    }

    public Integer getConfidencial() {
        return confidencial;
    }

    public void setConfidencial(Integer confidencial) {
        this.confidencial = confidencial;
    }

    public Integer getSolicitudproteccion() {
        return solicitudproteccion;
    }

    public void setSolicitudproteccion(Integer solicitudproteccion) {
        this.solicitudproteccion = solicitudproteccion;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this element's
     * categories. The result may be null.
     */
    public List<String> getCategorias() {
        return categorias;
    }

    public void setCategorias(List<String> categorias) {
        this.categorias = categorias;
    }

    public Integer getCarpetaContenido() {
        return carpetaContenido;
    }

    public void setCarpetaContenido(Integer carpetaContenido) {
        this.carpetaContenido = carpetaContenido;
    }

    public String getRutaHipervinculo() {
        return rutaHipervinculo;
    }

    public void setRutaHipervinculo(String rutaHipervinculo) {
        this.rutaHipervinculo = rutaHipervinculo;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Boolean getMovilizado() {
        return movilizado;
    }

    public void setMovilizado(Boolean movilizado) {
        this.movilizado = movilizado;
    }

    public Integer getCarpetaAutomatica() {
        return carpetaAutomatica;
    }

    public void setCarpetaAutomatica(Integer carpetaAutomatica) {
        this.carpetaAutomatica = carpetaAutomatica;
    }

    public Integer getDepth() {
        return depth;
    }

    public void setDepth(Integer depth) {
        this.depth = depth;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isLocalStorage() {
        return localStorage;
    }

    public void setLocalStorage(boolean localStorage) {
        this.localStorage = localStorage;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public Integer getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(Integer downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    /**
     * The getClass check means an instance of a subclass is never equal to a plain instance.
     * Example: elements with identificador 5 and parent 2 are equal even with different titles,
     * while identificador 5 with parents 2 and 3 are not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileFolderElement that = (FileFolderElement) o;
        return Objects.equals(identificador, that.identificador) &&
                Objects.equals(identificadorPadre, that.identificadorPadre);
    }

    /**
     * Hashes the same two fields equals compares, so equal elements always share a hash code;
     * Objects.hash accepts null identifiers.
     */
    @Override
    public int hashCode() {
        return Objects.hash(identificador, identificadorPadre);
    }
}
