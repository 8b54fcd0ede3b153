package br.gov.pi.tce.sagres.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Acesso direto (JDBC) ao banco de dados
 */
public class ManipulaBD {

    private Connection connection;
    private Statement statement;
    private ResultSet rs;

    /**
     * Conecta com o banco de dados
     */
    public ManipulaBD(String usuario, String senha, String url, String driver) throws ClassNotFoundException, SQLException {
        Class.forName(driver);
        connection = DriverManager.getConnection(url, usuario, senha);
        statement = connection.createStatement();
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * Executa uma consulta; o resultado fica disponível em getRs()
     */
    public void consulta(String sql) throws SQLException {
        rs = statement.executeQuery(sql);
    }

    public ResultSet getRs() {
        return rs;
    }

    public int executeUpdate(String sql) throws SQLException {
        return statement.executeUpdate(sql);
    }

    /**
     * Executa um comando de criação de base, esquema ou tabela
     */
    public void criaBase_Tabela(String sql) throws SQLException {
        statement.execute(sql);
    }

    public void desconecta() throws SQLException {
        connection.close();
    }
}
