/*
 * JPA entity for TCE.TIPO_CONTABANCARIA, the account type that CadastroConta rows reference
 * through ID_TIPOCONTABANCARIA.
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
 * Tipo de conta bancária
 */
@Entity
@Table(name = "TIPO_CONTABANCARIA", schema = "TCE")
public class TipoContaBancaria implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoContaBancaria;
    private Integer numero;
    @OneToMany(mappedBy = "tipoContaBancaria")
    private List<CadastroConta> cadastroContaList;

    public void setIdTipoContaBancaria(Integer idTipoContaBancaria) {
        this.idTipoContaBancaria = idTipoContaBancaria;
    }

    public void setCadastroContaList(List<CadastroConta> cadastroContaList) {
        this.cadastroContaList = cadastroContaList;
    }
}
