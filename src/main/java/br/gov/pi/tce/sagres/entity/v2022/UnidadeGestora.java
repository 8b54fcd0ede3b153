/*
 * JPA entity for table UNIDADE_GESTORA in schema TCE describing one unit: its code, description, a
 * reference month and year, an initial month and year, and a status text. Principal reads the
 * code, description and reference period to fill its header labels. The initial period and status
 * can only be written, as they have setters but no getters.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Unidade gestora da base da UG
 */
@Entity
@Table(name = "UNIDADE_GESTORA", schema = "TCE")
public class UnidadeGestora implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idUnidadeGestora;
    /**
     * Principal shows this code before descricao, as code + " - " + descricao, in its header.
     */
    private String codigoUG;
    private String descricao;
    /**
     * Principal joins this with anoReferencia as month + "/" + year, so values 3 and 21 show as
     * 3/21; a null value appears as the text "null".
     */
    private Integer mesReferencia;
    private Integer anoReferencia;
    private Integer mesInicial;
    private Integer anoInicial;
    private String statusCE;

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

    public Integer getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Integer mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    public Integer getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Integer anoReferencia) {
        this.anoReferencia = anoReferencia;
    }

    public void setMesInicial(Integer mesInicial) {
        this.mesInicial = mesInicial;
    }

    public void setAnoInicial(Integer anoInicial) {
        this.anoInicial = anoInicial;
    }

    public void setStatusCE(String statusCE) {
        this.statusCE = statusCE;
    }
}
