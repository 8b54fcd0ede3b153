/*
 * JPA entity for table TIPO_LANCAMENTO in schema TCE carrying only its identity-generated integer
 * key, which can be set but not read back through the class.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tipo de lançamento
 */
@Entity
@Table(name = "TIPO_LANCAMENTO", schema = "TCE")
public class TipoLancamento implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Marks the primary key; as a boxed Integer it is null for an instance not yet inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoLancamento;

    public void setIdTipoLancamento(Integer idTipoLancamento) {
        this.idTipoLancamento = idTipoLancamento;
    }
}
