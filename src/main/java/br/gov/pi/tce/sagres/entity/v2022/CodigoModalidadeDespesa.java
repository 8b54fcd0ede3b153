/*
 * JPA entity for TCE.CODIGO_MODALIDADEDESPESA that holds only a database-generated identifier.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Código de modalidade de despesa
 */
@Entity
@Table(name = "CODIGO_MODALIDADEDESPESA", schema = "TCE")
public class CodigoModalidadeDespesa implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idModalidadeDespesa;

    public void setIdModalidadeDespesa(Integer idModalidadeDespesa) {
        this.idModalidadeDespesa = idModalidadeDespesa;
    }
}
