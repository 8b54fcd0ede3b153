/*
 * JPA entity for TCE.TIPO_DESCENTRALIZACAO, the decentralization type that CodigoUGestora rows
 * reference through ID_TIPODESCENTRALIZACAO. Its description can be read but has no setter in this
 * class.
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
 * Tipo de descentralização da unidade gestora
 */
@Entity
@Table(name = "TIPO_DESCENTRALIZACAO", schema = "TCE")
public class TipoDescentralizacao implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoDescentralizacao;
    private String descricao;
    @OneToMany(mappedBy = "tipoDescentralizacao")
    private List<CodigoUGestora> codigoUnidadeGestoraList;

    public void setIdTipoDescentralizacao(Integer idTipoDescentralizacao) {
        this.idTipoDescentralizacao = idTipoDescentralizacao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setCodigoUnidadeGestoraList(List<CodigoUGestora> codigoUnidadeGestoraList) {
        this.codigoUnidadeGestoraList = codigoUnidadeGestoraList;
    }
}
