/*
 * JPA entity for TCE.CODIGO_BANCO, the bank code that CadastroConta rows reference through
 * ID_BANCO.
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
 * Código de banco
 */
@Entity
@Table(name = "CODIGO_BANCO", schema = "TCE")
public class CodigoBanco implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idBanco;
    private String numero;
    @OneToMany(mappedBy = "codigoBanco")
    private List<CadastroConta> cadastroContaList;

    public void setIdBanco(Integer idBanco) {
        this.idBanco = idBanco;
    }

    public void setCadastroContaList(List<CadastroConta> cadastroContaList) {
        this.cadastroContaList = cadastroContaList;
    }
}
