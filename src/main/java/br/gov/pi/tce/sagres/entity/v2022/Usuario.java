/*
 * JPA entity for table USUARIO in schema TCE holding a login of one unit: name, stored password
 * value, access level, e-mail and the owning CodigoUGestora. CadUsuario finds a user by name
 * within that unit and creates or updates this record.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Usuário de uma unidade gestora
 */
@Entity
@Table(name = "USUARIO", schema = "TCE")
public class Usuario implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idUsuario;
    private String nome;
    /**
     * CadUsuario stores here the result of Senha.gerarHash applied to the typed password, not the
     * typed text itself.
     */
    private String senha;
    /**
     * Filled from CadUsuario's level combo, so it holds "Administrador" or "Usuário" for records
     * saved there.
     */
    private String nivel;
    private String email;
    /**
     * Joined through the ID_UGESTORA column; CadUsuario's lookup filters on this link's
     * idCodUGestora, so a name is matched only within one unit.
     */
    @ManyToOne
    @JoinColumn(name = "ID_UGESTORA")
    private CodigoUGestora unidadeGestora;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getNivel() {
        return nivel;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUnidadeGestora(CodigoUGestora unidadeGestora) {
        this.unidadeGestora = unidadeGestora;
    }
}
