package br.gov.pi.tce.sagres.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Senhas dos usuários: a base guarda só o hash (PBKDF2 com sal), nunca a senha
 */
public class Senha {

    private static final String PREFIXO = "PBKDF2$";
    private static final int ITERACOES = 65536;
    private static final SecureRandom ALEATORIO = new SecureRandom();

    /**
     * Gera o hash a ser gravado para a senha informada
     */
    public static String gerarHash(String senha) {
        byte[] sal = new byte[16];
        ALEATORIO.nextBytes(sal);
        return PREFIXO + Base64.getEncoder().encodeToString(sal) + "$"
                + Base64.getEncoder().encodeToString(pbkdf2(senha, sal));
    }

    /**
     * Confere a senha informada com a gravada; uma senha gravada por versões anteriores, sem hash, é
     * comparada como está
     */
    public static boolean confere(String senha, String gravada) {
        if (gravada == null) return false;
        if (!gravada.startsWith(PREFIXO)) return gravada.equals(senha);
        String[] partes = gravada.substring(PREFIXO.length()).split("\\$");
        return MessageDigest.isEqual(Base64.getDecoder().decode(partes[1]),
                pbkdf2(senha, Base64.getDecoder().decode(partes[0])));
    }

    /**
     * Uma nova senha aleatória, para a recuperação de senha
     */
    public static String gerarNova() {
        String caracteres = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder senha = new StringBuilder();
        for (int i = 0; i < 10; i++) senha.append(caracteres.charAt(ALEATORIO.nextInt(caracteres.length())));
        return senha.toString();
    }

    private static byte[] pbkdf2(String senha, byte[] sal) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(senha.toCharArray(), sal, ITERACOES, 256)).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException("Gerando o hash da senha: ", e);
        }
    }
}
