/*
 * JPA entity for TCE.TIPO_ADMINISTRACAO, the administration type that CodigoUGestora rows
 * reference through ID_TIPOADMINISTRACAO. Its description can be read but has no setter in this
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
 * Tipo de administração da unidade gestora
 */
@Entity
@Table(name = "TIPO_ADMINISTRACAO", schema = "TCE")
public class TipoAdministracao implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoAdministracao;
    private String descricao;
    @OneToMany(mappedBy = "tipoAdministracao")
    private List<CodigoUGestora> codigoUnidadeGestoraList;

    public void setIdTipoAdministracao(Integer idTipoAdministracao) {
        this.idTipoAdministracao = idTipoAdministracao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setCodigoUnidadeGestoraList(List<CodigoUGestora> codigoUnidadeGestoraList) {
        this.codigoUnidadeGestoraList = codigoUnidadeGestoraList;
    }
}
