/*
 * JPA entity for TCE.CODIGO_UF, a federation unit with a generated key and an abbreviation. Of its
 * three lists, only fornecedorList is mapped to a table; the other two live only in memory.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import java.util.List;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Unidade da federação
 */
@Entity
@Table(name = "CODIGO_UF", schema = "TCE")
public class CodigoUF implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idCodigoUF;
    private String sigla;
    @Transient
    private List agentePoliticoList;
    @OneToMany(mappedBy = "codigoUF")
    private List<Fornecedor> fornecedorList;
    @Transient
    private List tecnicoResponsavelList;

    public void setIdCodigoUF(Integer idCodigoUF) {
        this.idCodigoUF = idCodigoUF;
    }

    public void setAgentePoliticoList(List agentePoliticoList) {
        this.agentePoliticoList = agentePoliticoList;
    }

    public void setFornecedorList(List<Fornecedor> fornecedorList) {
        this.fornecedorList = fornecedorList;
    }

    public void setTecnicoResponsavelList(List tecnicoResponsavelList) {
        this.tecnicoResponsavelList = tecnicoResponsavelList;
    }
}
