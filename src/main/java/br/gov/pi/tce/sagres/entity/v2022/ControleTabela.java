/*
 * JPA entity for TCE.CONTROLE_TABELA that holds only a database-generated identifier.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Controle de tabela
 */
@Entity
@Table(name = "CONTROLE_TABELA", schema = "TCE")
public class ControleTabela implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    public void setId(Integer id) {
        this.id = id;
    }
}
