/*
 * JPA entity for TCE.FORNECEDOR: a creditor with reference year and month, name, municipality and
 * CPF/CNPJ text, linked to a managing unit, a federation unit and a creditor type. Callers fill it
 * through setters only; this class has no getters.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Fornecedor (credor) da unidade gestora
 */
@Entity
@Table(name = "FORNECEDOR", schema = "TCE")
public class Fornecedor implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idFornecedor;
    private Integer anoReferencia;
    private Integer mesReferencia;
    private String nome;
    private String municipio;
    /**
     * Held as text, so leading zeros survive; this class checks neither its format nor whether it
     * is a CPF or a CNPJ.
     */
    private String cpfCnpj;
    @ManyToOne
    @JoinColumn(name = "ID_UNIDADEGESTORA")
    private UnidadeGestora unidadeGestora;
    @ManyToOne
    @JoinColumn(name = "ID_CODIGOUF")
    private CodigoUF codigoUF;
    @ManyToOne
    @JoinColumn(name = "ID_TIPOCREDOR")
    private TipoCredor tipoCredor;

    public void setAnoReferencia(Integer anoReferencia) {
        this.anoReferencia = anoReferencia;
    }

    public void setMesReferencia(Integer mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public void setUnidadeGestora(UnidadeGestora unidadeGestora) {
        this.unidadeGestora = unidadeGestora;
    }

    public void setCodigoUF(CodigoUF codigoUF) {
        this.codigoUF = codigoUF;
    }

    public void setTipoCredor(TipoCredor tipoCredor) {
        this.tipoCredor = tipoCredor;
    }
}
