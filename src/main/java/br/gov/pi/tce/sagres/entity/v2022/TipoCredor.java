/*
 * JPA entity for TCE.TIPO_CREDOR, the creditor type that Fornecedor rows reference through
 * ID_TIPOCREDOR.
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

/**
 * Tipo de credor
 */
@Entity
@Table(name = "TIPO_CREDOR", schema = "TCE")
public class TipoCredor implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoCredor;
    private Integer numero;
    @OneToMany(mappedBy = "tipoCredor")
    private List<Fornecedor> fornecedorList;

    public void setIdTipoCredor(Integer idTipoCredor) {
        this.idTipoCredor = idTipoCredor;
    }

    public void setFornecedorList(List<Fornecedor> fornecedorList) {
        this.fornecedorList = fornecedorList;
    }
}
