/*
 * JPA entity for TCE.CODIGO_UGESTORA: a managing unit in the main database, with its number,
 * description, release flag, reference month, starting year and month, serial, UUID, and links to
 * an administration type and a decentralization type. Every field has an explicit column name.
 * mesInicial, uuid and the two type links have getters but no setters in this class. toString
 * joins the number and description for display.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Código de unidade gestora cadastrado na base principal
 */
@Entity
@Table(name = "CODIGO_UGESTORA", schema = "TCE")
public class CodigoUGestora implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "ID_CODUGESTORA")
    private Integer idCodUGestora;
    @Column(name = "NU_UGESTORA")
    private String codigoUG;
    @Column(name = "DE_UGESTORA")
    private String descricao;
    @Column(name = "ST_SITUACAO")
    private Boolean liberada;
    @Column(name = "NU_MESREFERENCIA")
    private Integer mesReferencia;
    @Column(name = "NU_ANOINICIAL")
    private Integer anoInicial;
    @Column(name = "NU_MESINICIAL")
    private Integer mesInicial;
    @Column(name = "DE_SERIAL")
    private String serial;
    @Column(name = "UUID")
    private String uuid;
    @ManyToOne
    @JoinColumn(name = "ID_TIPOADMINISTRACAO")
    private TipoAdministracao tipoAdministracao;
    @ManyToOne
    @JoinColumn(name = "ID_TIPODESCENTRALIZACAO")
    private TipoDescentralizacao tipoDescentralizacao;

    public Integer getIdCodUGestora() {
        return idCodUGestora;
    }

    public void setIdCodUGestora(Integer idCodUGestora) {
        this.idCodUGestora = idCodUGestora;
    }

    public String getCodigoUG() {
        return codigoUG;
    }

    public void setCodigoUG(String codigoUG) {
        this.codigoUG = codigoUG;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Returns the wrapper exactly as stored, so it can be null; unboxing it directly in a
     * condition would then throw NullPointerException.
     */
    public Boolean getLiberada() {
        return liberada;
    }

    public void setLiberada(Boolean liberada) {
        this.liberada = liberada;
    }

    public Integer getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Integer mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    public Integer getAnoInicial() {
        return anoInicial;
    }

    public void setAnoInicial(Integer anoInicial) {
        this.anoInicial = anoInicial;
    }

    public Integer getMesInicial() {
        return mesInicial;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getUuid() {
        return uuid;
    }

    public TipoAdministracao getTipoAdministracao() {
        return tipoAdministracao;
    }

    public TipoDescentralizacao getTipoDescentralizacao() {
        return tipoDescentralizacao;
    }

    @Override
    public String toString() {
        // Plain string concatenation: codigoUG "001" with descricao "Sede" gives "001 - Sede", and
        // a null field prints as the text null.
        return codigoUG + " - " + descricao;
    }
}
