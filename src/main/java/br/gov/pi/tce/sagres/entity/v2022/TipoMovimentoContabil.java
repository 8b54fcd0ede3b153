/*
 * JPA entity for table TIPO_MOVIMENTOCONTABIL in schema TCE whose sole field is an integer primary
 * key filled by a database identity column.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tipo de movimento contábil
 */
@Entity
@Table(name = "TIPO_MOVIMENTOCONTABIL", schema = "TCE")
public class TipoMovimentoContabil implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The key is assigned by the database on insert, so code must not rely on it before the entity
     * has been persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoMovimentoContabil;

    public void setIdTipoMovimentoContabil(Integer idTipoMovimentoContabil) {
        this.idTipoMovimentoContabil = idTipoMovimentoContabil;
    }
}
