/*
 * JPA entity for TCE.CODIGO_RECEITAEXTRA that holds only a database-generated identifier.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Código de receita extra-orçamentária
 */
@Entity
@Table(name = "CODIGO_RECEITAEXTRA", schema = "TCE")
public class CodigoReceitaExtra implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idCodReceitaExtra;

    public void setIdCodReceitaExtra(Integer idCodReceitaExtra) {
        this.idCodReceitaExtra = idCodReceitaExtra;
    }
}
