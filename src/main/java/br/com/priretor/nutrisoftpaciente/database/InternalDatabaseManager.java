/*
 * Keeps one SQLite database, named internal_database, open for the whole process; the helper and
 * the database handle are static, so every InternalDatabaseManager instance shares them.
 * openDatabase lazily builds the helper with schema version 1 and the statement list, opens the
 * database for writing or, failing that, for reading, and caches the handle; later calls just
 * return it. closeDatabase closes the helper and clears it, which is what lets the next
 * openDatabase build a fresh helper and handle. The statement list drops the app's tables before
 * recreating them and inserting one default row into several of them.
 */
package br.com.priretor.nutrisoftpaciente.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/*
 *  Rotinas para manutencao da base de dados SQLite interna
 */
public class InternalDatabaseManager {

    /**
     * Set by openDatabase and cleared by closeDatabase; its null check decides whether
     * openDatabase builds a new helper and opens again, so it holds the open/closed state for all
     * instances.
     */
    private static InternalDatabaseHelper helper = null;
    /**
     * Cached handle returned by every openDatabase call; protected, so subclasses and classes in
     * this package can use it directly, but only after openDatabase has run. closeDatabase does
     * not reset it, so after a close it still refers to the old handle until the next openDatabase
     * assigns a new one.
     */
    protected static SQLiteDatabase database = null;
    /**
     * Version number handed to the helper along with the statement list, fixed at 1 here. The seed
     * rows in that list supply defaults such as Metas with MetaAgua 2000, MetaCalorias 2000 and
     * MetaPeso 70, Alarme with HoraUltimoAlarme -1, Atualizacao with UltimaVersao 1 and PlayStore
     * with Comentado 0.
     */
    private static final int schemaVersion = 1; // Versao do esquema do banco de dados

    // Novas tabelas devem ser declaradas aqui
    private static final String[] schemaStatements = {
            "DROP TABLE IF EXISTS Agua;",
            "DROP TABLE IF EXISTS AguaRemovida;",
            "DROP TABLE IF EXISTS Alarme;",
            "DROP TABLE IF EXISTS Alimento;",
            "DROP TABLE IF EXISTS AtividadeFisica;",
            "DROP TABLE IF EXISTS AtividadePaciente;",
            "DROP TABLE IF EXISTS AtividadeRemovida;",
            "DROP TABLE IF EXISTS Atualizacao;",
            "DROP TABLE IF EXISTS ConfigAgua;",
            "DROP TABLE IF EXISTS ConfigRefeicao;",
            "DROP TABLE IF EXISTS ConfigSono;",
            "DROP TABLE IF EXISTS Consulta;",
            "DROP TABLE IF EXISTS Mensagem;",
            "DROP TABLE IF EXISTS Metas;",
            "DROP TABLE IF EXISTS Nutricionista;",
            "DROP TABLE IF EXISTS Paciente;",
            "DROP TABLE IF EXISTS Peso;",
            "DROP TABLE IF EXISTS PesoRemovido;",
            "DROP TABLE IF EXISTS Porcao;",
            "DROP TABLE IF EXISTS PlayStore;",
            "DROP TABLE IF EXISTS Refeicao;",
            "DROP TABLE IF EXISTS RefeicaoRemovida;",
            "DROP TABLE IF EXISTS Sono;",
            "DROP TABLE IF EXISTS SonoRemovido;",
            "\tCREATE TABLE 'Agua' (\t\t  'CodAgua' \tinteger(10),\t\t  'CodPaciente' integer(10),\t\t  'Data' \t\ttext,\t\t\t\t  'Mililitros' \tinteger(4),\t\t\t  'Online' \t\tinteger(1)\t\t\t);\t",
            "\tCREATE TABLE 'AguaRemovida' (\t\t\t  'CodAgua' \tinteger(10)\t);\t",
            "\tCREATE TABLE 'Alarme' (\t\t  'HoraUltimoAlarme' int\t\t\t);\t",
            "INSERT INTO 'Alarme' (HoraUltimoAlarme) \tVALUES (-1)",
            "\tCREATE TABLE 'AtividadeFisica' (\t\t  'CodAtividade' \t\tinteger(6) \t\t,\t\t  'Descricao' \t\t\ttext(100) \t\t,\t\t  'Calorias' \t\t\tdecimal(10,2) \t,\t\t  'Categoria' \t\t\ttext(80) \t\t\t\t);\t",
            "\tCREATE TABLE 'AtividadePaciente' (\t\t  'CodAtividadePaciente' \tinteger(15) \t,\t\t  'CodPaciente' \t\t\tinteger(10) \t,\t\t  'CodAtividade' \t\t\tinteger(6) \t\t,\t\t  'Minutos' \t\t\t\tinteger(5)\t\t,\t\t  'Calorias' \t\t\t\tdecimal(10,2) \t,\t\t  'Data' \t\t\t\t\ttext \t\t\t,\t\t  'Online' \t\t\t\t\tinteger(1)\t\t\t\t);\t",
            "\tCREATE TABLE 'AtividadeRemovida' (\t\t\t\t  'CodAtividadePaciente' \tinteger(15) \t\t);\t",
            "\tCREATE TABLE 'Atualizacao' (\t\t  'UltimaVersao' int\t\t\t\t);\t",
            "INSERT INTO 'Atualizacao' (UltimaVersao) \tVALUES (1)",
            "\tCREATE TABLE 'ConfigAgua' (\t\t  'CodPaciente' \t\tinteger(10) \t,\t\t  'Notificacao' \t\tinteger(1) \t\t,\t\t  'Seg' \t\t\t\tinteger(1) \t\t,\t\t  'Ter' \t\t\t\tinteger(1) \t\t,\t\t  'Qua' \t\t\t\tinteger(1) \t\t,\t\t  'Qui' \t\t\t\tinteger(1) \t\t,\t\t  'Sex' \t\t\t\tinteger(1) \t\t,\t\t  'Sab' \t\t\t\tinteger(1) \t\t,\t\t  'Dom' \t\t\t\tinteger(1) \t\t,\t\t  'CadaHH' \t\t\t\tinteger(2) \t\t,\t\t  'CadaMM' \t\t\t\tinteger(2) \t\t,\t\t  'IntervaloMinHH' \t\tinteger(2) \t\t,\t\t  'IntervaloMinMM' \t\tinteger(2) \t\t,\t\t  'IntervaloMaxHH' \t\tinteger(2) \t\t,\t\t  'IntervaloMaxMM' \t\tinteger(2) \t\t\t\t);\t",
            "INSERT INTO 'ConfigAgua' (CodPaciente, Notificacao, Seg, Ter, Qua, Qui, Sex, Sab, Dom, CadaHH, CadaMM, \t\t\t\t\t\t   IntervaloMinHH, IntervaloMinMM, IntervaloMaxHH, IntervaloMaxMM\t\t\t\t)VALUES (1, 1, 1, 1, 1, 1, 1, 0, 0, 2, 0, 8, 30, 20, 0);",
            "CREATE TABLE 'ConfigRefeicao' (\t  'CodPaciente' \t\tinteger(10) ,\t\t  'Notificacao' \t\tinteger(1) \t,\t\t  'Seg' \t\t\t\tinteger(1) \t,\t\t  'Ter' \t\t\t\tinteger(1) \t,\t\t  'Qua' \t\t\t\tinteger(1) \t,\t\t  'Qui' \t\t\t\tinteger(1) \t,\t\t  'Sex' \t\t\t\tinteger(1)  ,\t\t  'Sab' \t\t\t\tinteger(1) \t,\t\t  'Dom' \t\t\t\tinteger(1) \t,\t\t  'CafeDaManhaHH' \t\tinteger(2) \t,\t\t  'CafeDaManhaMM' \t\tinteger(2) \t,\t\t  'CafeDaManhaNot' \t\tinteger(1) \t,\t\t  'LancheDaManhaHH' \tinteger(2) \t,\t\t  'LancheDaManhaMM' \tinteger(2) \t,\t\t  'LancheDaManhaNot'\tinteger(1) \t,\t\t  'AlmocoHH' \t\t\tinteger(2) \t,\t\t  'AlmocoMM' \t\t\tinteger(2) \t,\t\t  'AlmocoNot' \t\t\tinteger(1) \t,\t\t  'LancheDaTardeHH' \tinteger(2) \t,\t\t  'LancheDaTardeMM' \tinteger(2) \t,\t\t  'LancheDaTardeNot' \tinteger(1) \t,\t\t  'JantarHH' \t\t\tinteger(2) \t,\t\t  'JantarMM' \t\t\tinteger(2) \t,\t\t  'JantarNot' \t\t\tinteger(1) \t,\t\t  'CeiaHH' \t\t\t\tinteger(2) \t,\t\t  'CeiaMM' \t\t\t\tinteger(2) \t,\t\t  'CeiaNot' \t\t\tinteger(1) \t\t\t);\t",
            "INSERT INTO 'ConfigRefeicao' \t(CodPaciente, Notificacao, Seg, Ter, Qua, Qui, Sex, Sab, Dom, \t\t\t\t\t\t\t\tCafeDaManhaHH, \t\tCafeDaManhaMM, \t\tCafeDaManhaNot, \t\t\t\t\t\t\t\tLancheDaManhaHH, \tLancheDaManhaMM, \tLancheDaManhaNot,\t\t\t\t\t\t\t\tAlmocoHH, \t\t\tAlmocoMM, \t\t\tAlmocoNot,\t\t\t\t\t\t\t\tLancheDaTardeHH, \tLancheDaTardeMM, \tLancheDaTardeNot,\t\t\t\t\t\t\t\tJantarHH, \t\t\tJantarMM, \t\t\tJantarNot,\t\t\t\t\t\t\t\tCeiaHH, \t\t\tCeiaMM, \t\t\tCeiaNot)VALUES (1, 1, 1, 1, 1, 1, 1, 0, 0, 8, 30, 1, 10, 30, 1, 13, 0, 1, 16, 30, 1, 20, 0, 1, 22, 0, 1);",
            "\tCREATE TABLE 'ConfigSono' (\t\t  'CodPaciente' \tinteger(10) ,\t\t  'Notificacao' \tinteger(1) \t,\t\t  'Seg' \t\t\tinteger(1)  ,\t\t  'Ter' \t\t\tinteger(3)  ,\t\t  'Qua' \t\t\tinteger(1)  ,\t\t  'Qui' \t\t\tinteger(1)  ,\t\t  'Sex' \t\t\tinteger(1)  ,\t\t  'Sab' \t\t\tinteger(1)  ,\t\t  'Dom' \t\t\tinteger(1)  ,\t\t  'HorarioHH' \t\tinteger(2)  ,\t\t  'HorarioMM' \t\tinteger(2)  \t\t) ;\t",
            "INSERT INTO 'ConfigSono' (CodPaciente, Notificacao, Seg, Ter, Qua, Qui, Sex, Sab, Dom, HorarioHH, HorarioMM)VALUES (1, 0, 1, 1, 1, 1, 1, 1, 1, 8, 30);",
            "\tCREATE TABLE 'Consulta' (\t\t  'CodPaciente' integer(10) \t,\t\t  'Data' \t\ttext \t\t\t\t\t);\t",
            "\tCREATE TABLE 'Mensagem' (\t\t  'CodMensagem' \t\tinteger(10) ,\t\t  'TipoMensagem' \t\tinteger(1) \t,\t\t  'FaseNutricional' \tinteger(10) ,\t\t  'CodPaciente' \t\tinteger(10) ,\t\t  'Data'\t\t\t\ttext\t\t,\t\t  'Mensagem' \t\t\ttext(280) \t,\t\t  'Lida' \t\t\t\tinteger(1) \t\t\t);\t",
            "\tCREATE TABLE 'Metas' (\t\t  'CodPaciente' \tinteger(10) \t,\t\t  'MetaAgua' \t\tinteger(10) \t,\t\t  'MetaCalorias' \tdecimal(10,2)\t,\t\t  'MetaPeso' \t\tdecimal(5,2) \t\t\t);\t",
            "INSERT INTO 'Metas' (CodPaciente, MetaAgua, MetaCalorias, MetaPeso)VALUES (1, 2000, 2000, 70)",
            "\tCREATE TABLE 'Nutricionista' (\t\t  'CodNutri' \tinteger(10)\t \t,\t\t  'Nome' \t\ttext(150) \t\t,\t\t  'CRN' \t\ttext(10) \t\t,\t\t  'Sexo' \t\tinteger(1) \t\t,\t\t  'Site' \t    text(150) \t\t,\t\t  'Telefone' \ttext(30) \t\t,\t\t  'Pais' \t\ttext(60) \t\t,\t\t  'Estado' \t\ttext(60) \t\t,\t\t  'Municipio' \ttext(60) \t\t,\t\t  'Rua' \t\ttext(150) \t\t,\t\t  'Numero' \t\tinteger(5) \t\t,\t\t  'Latitude' \tdecimal(12,8) \t,\t\t  'Longitude' \tdecimal(12,8) \t,\t\t  'Email' \t\ttext(150) \t\t\t);\t",
            "\tCREATE TABLE 'Paciente' (\t\t  'CodPaciente' \t        integer(10) ,\t\t  'CodNutri' \t\t        integer(10) ,\t\t  'IDFacebook' \t\t        text(100) \t,\t\t  'Nome' \t\t\t        text(150) \t,\t\t  'DataNascimento' \t        text(10) \t,\t\t  'Sexo' \t\t\t        integer(1) \t,\t\t  'Email' \t\t\t        text(150) \t,\t\t  'Senha' \t\t\t        text(30) \t,\t\t  'ComoConheceu' \t        text(30) \t,\t\t  'LinkFacebook' \t        text(150) \t,\t\t  'Licenca' \t\t        integer(1) \t,\t\t  'CodAssinatura' \t        text(100) \t,\t\t  'CodClientePagamento' \ttext(100) \t\t);\t",
            "INSERT INTO 'Paciente' (CodPaciente, CodNutri, Sexo, Licenca) VALUES (0, 0, 1, 0);",
            "\tCREATE TABLE 'Peso' (\t\t  'CodPaciente' \tinteger(10) \t,\t\t  'Data' \t\t\ttext \t\t\t,\t\t  'Peso' \t\t\tdecimal(6,2)\t,\t\t  'Online'\t\t\tinteger(1)\t\t\t\t);\t",
            "\tCREATE TABLE 'PesoRemovido' (\t\t  'CodPaciente' \tinteger(10) \t,\t\t  'Data' \t\t\ttext \t\t\t,\t\t  'Peso' \t\t\tdecimal(6,2)\t,\t\t  'Online'\t\t\tinteger(1)\t\t\t\t);\t",
            "\tCREATE TABLE 'PlayStore' (\t\t  'Comentado' \t\tinteger(10) \t\t\t);\t",
            "INSERT INTO 'PlayStore' (Comentado) VALUES (0);",
            "\tCREATE TABLE 'Porcao' (\t\t  'CodPorcao' \t\t    integer(10) \t,\t\t  'CodAlimento' \t\tinteger(10) \t,\t\t  'Descricao' \t\t\ttext(100) \t\t,\t\t  'Gramas' \t\t\t    integer(5) \t    \t\t);\t",
            "\tCREATE TABLE 'Refeicao' (\t\t  'CodRefeicao' \tinteger(10)\t\t,\t\t  'CodPaciente' \tinteger(10) \t,\t\t  'Data' \t\t\ttext \t\t\t,\t\t  'TipoRefeicao'\tinteger(1)\t\t,\t\t  'CodAlimento' \tinteger(10)\t\t,\t\t  'Descricao' \t\ttext(150)\t\t,\t\t  'Qtd' \t\t\tdecimal(10,2)\t,\t\t  'Porcao' \t\t\ttext(20)\t\t,\t\t  'GramasTotais' \tinteger(5)\t\t,\t\t  'Calorias' \t\tdecimal(10,2) \t,\t\t  'Online' \t\t\tinteger(1)\t\t\t\t);\t",
            "\tCREATE TABLE 'RefeicaoRemovida' (\t\t\t\t  'CodRefeicao' \tinteger(10)\t\t\t);\t",
            "\tCREATE TABLE 'Sono' (\t\t  'CodPaciente' integer(10) ,\t\t  'Data' \t\ttext \t\t,\t\t  'Nota' \t\tinteger(1) \t,\t\t  'Online' \t\tinteger(1)\t\t\t);\t",
            "\tCREATE TABLE 'SonoRemovido' (\t\t  'CodPaciente' integer(10) ,\t\t  'Data' \t\ttext \t\t\t\t);\t"
    };

    /*
     *  Abre conexao com banco de dados.
     *  Na primeira tentativa, o banco e criado em modo de escrita e leitura.
     */
    public SQLiteDatabase openDatabase(Context context) {
        // Only the first call, or the first after closeDatabase, enters this block; the Context
        // given then is the one handed to the helper, and contexts passed on later calls are
        // ignored.
        if (helper == null) {
            // The helper receives the database name, the version and the whole statement array,
            // whose entries run DROP TABLE IF EXISTS statements first, then each CREATE TABLE
            // followed by any INSERT that seeds that table, so every INSERT comes after the table
            // it fills.
            helper = new InternalDatabaseHelper(context, "internal_database", schemaVersion, schemaStatements);

            // helper is already assigned here, so if this attempt and the read-only fallback both
            // throw, the fallback's exception reaches the caller and later calls skip this block,
            // returning database unchanged (null on first use) until closeDatabase clears helper.
            try {
                database = helper.getWritableDatabase(); // Tenta abrir para escrita
            }
            catch(SQLiteException e) {
                // Reached only when opening for writing threw SQLiteException; the handle obtained
                // here is cached and returned the same way as a writable one, and this method
                // gives callers no sign of which kind they got.
                database = helper.getReadableDatabase(); // Simplesmente abre para leitura
            }
        }

        // Each caller between an open and the next closeDatabase receives this same shared object.
        return database;
    }

    /*
     *  Fecha banco de dados.
     */
    public void closeDatabase() {
        // The null check makes closeDatabase do nothing before any open and when called twice in a
        // row.
        if (helper != null) {
            // The cached database field is not closed directly; closing goes through the helper
            // that produced it.
            helper.close();
            // Clearing the reference is what lets the next openDatabase build a new helper and
            // reopen; without it, openDatabase would keep returning the handle just closed.
            helper = null;
        }
    }
}
