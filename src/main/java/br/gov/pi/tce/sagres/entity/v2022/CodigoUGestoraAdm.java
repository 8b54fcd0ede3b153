/*
 * JPA entity for TCE.CODIGO_UGESTORAADM: an administered unit with its own number, description and
 * integer status, linked to the CodigoUGestora it belongs to. Every field has a getter and a
 * setter.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Unidade gestora administrada por um código de unidade gestora
 */
@Entity
@Table(name = "CODIGO_UGESTORAADM", schema = "TCE")
public class CodigoUGestoraAdm implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID_CODUGESTORAADM")
    private Integer idCodUGestora;
    @Column(name = "DE_CODUGESTORAADM")
    private String descricao;
    @Column(name = "NU_CODUGESTORAADM")
    private String numeroUGAdm;
    @Column(name = "ST_CODUGESTORAADM")
    private Integer status;
    @ManyToOne
    @JoinColumn(name = "ID_CODUGESTORA")
    private CodigoUGestora codigoUnidadeGestora;

    public Integer getIdCodUGestora() {
        return idCodUGestora;
    }

    public void setIdCodUGestora(Integer idCodUGestora) {
        this.idCodUGestora = idCodUGestora;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getNumeroUGAdm() {
        return numeroUGAdm;
    }

    public void setNumeroUGAdm(String numeroUGAdm) {
        this.numeroUGAdm = numeroUGAdm;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public CodigoUGestora getCodigoUnidadeGestora() {
        return codigoUnidadeGestora;
    }

    public void setCodigoUnidadeGestora(CodigoUGestora codigoUnidadeGestora) {
        this.codigoUnidadeGestora = codigoUnidadeGestora;
    }
}
