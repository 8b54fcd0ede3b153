/*
 * Matches every generated INSERT against a regex and checks the structure of two SQL lists. One
 * list holds fonte de recurso rows with consecutive ids and five codes that each repeat the same
 * sequence of detail codes; the other holds 36 receita rows with rising ids, unique codes and
 * parents that appear before their children.
 */
package br.gov.pi.tce.sagres.utilssagres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * As listas de INSERTs cumprem o que os seus comentários prometem
 */
public class ListasSqlTest {

    @Test
    public void tipoFonteRecurso() {
        List<String> lista = new TipoFonteRecursoUtil().carregarNovasReceitaOrcamentaria();
        // Group 1 is the id, group 2 the code and group 3 the four-digit detail code.
        Pattern valores = Pattern.compile("^INSERT INTO TCE\\.TIPO_FONTERECURSO \\(.*\\) VALUES \\((\\d+),'[^']*','[^']*',(\\d+),'(\\d{4})'\\)$");
        assertEquals(130, lista.size());
        Set<String> pares = new HashSet<>();
        List<String> codigos = new ArrayList<>();
        List<String> detalhes = new ArrayList<>();
        for (int i = 0; i < lista.size(); i++) {
            Matcher m = valores.matcher(lista.get(i));
            assertTrue(lista.get(i), m.matches());
            // Ids must be consecutive: index 0 is 1899 and index 129 is 2028.
            assertEquals(1899 + i, Integer.parseInt(m.group(1)));
            assertTrue(lista.get(i), pares.add(m.group(2) + "/" + m.group(3)));
            codigos.add(m.group(2));
            detalhes.add(m.group(3));
            // cinco grupos de 26: um código por grupo e os mesmos detalhamentos, na mesma ordem
            assertEquals(lista.get(i), codigos.get(i - i % 26), m.group(2));
            // For i = 53, the code must equal that of index 52 and the detail that of index 1.
            assertEquals(lista.get(i), detalhes.get(i % 26), m.group(3));
        }
        assertEquals("0000", detalhes.get(0));
        lista.clear();
        // Clearing the first result does not shrink the list a new instance returns.
        assertEquals(130, new TipoFonteRecursoUtil().carregarNovasReceitaOrcamentaria().size());
    }

    @Test
    public void receitasOrcamentarias() {
        ReceitasOrcamentarias receitas = new ReceitasOrcamentarias();
        // Copied so the second list can be appended without touching the list that receitas
        // returned.
        List<String> lista = new ArrayList<>(receitas.atualizaReceitaOrcamentaria());
        assertEquals(18, lista.size());
        lista.addAll(receitas.atualizaReceitaOrcamentariaNov());
        assertEquals(36, lista.size());
        // Group 1 is the id, group 2 the 0/1 kind flag, group 3 the account code and group 4 the
        // parent id.
        Pattern valores = Pattern.compile("^INSERT INTO TCE\\.CODIGO_RECEITAORCAMENTARIA \\(.*\\) VALUES \\((\\d+) ?, ?([01]) , '[^']*', '(\\d+)', (\\d+)\\)$");
        Set<String> codigos = new HashSet<>();
        Set<String> sinteticas = new HashSet<>();
        Map<String, String> codigoPorId = new HashMap<>();
        int anterior = 0;
        for (String sql : lista) {
            Matcher m = valores.matcher(sql);
            assertTrue(sql, m.matches());
            // Ids rise strictly across both lists joined, so the second list must continue after
            // the first.
            assertTrue(sql, Integer.parseInt(m.group(1)) > anterior);
            anterior = Integer.parseInt(m.group(1));
            assertTrue(sql, codigos.add(m.group(3)));
            // uma conta da lista fica sob a conta cujo código, sem os dois últimos dígitos, é o início do seu
            String codigoPai = codigoPorId.get(m.group(4));
            // A parent is only checked when it appeared earlier in the list; a parent code of
            // 411200 requires the child's code to start with 4112.
            if (codigoPai != null) assertTrue(sql, m.group(3).startsWith(codigoPai.substring(0, codigoPai.length() - 2)));
            codigoPorId.put(m.group(1), m.group(3));
            // uma conta analítica vem depois da sintética a que pertence
            if (m.group(2).equals("0")) sinteticas.add(m.group(1));
            else assertTrue(sql, sinteticas.contains(m.group(4)));
        }
    }
}
