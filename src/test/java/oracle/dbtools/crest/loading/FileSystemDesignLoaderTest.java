/*
 * Runs FileSystemDesignLoader.main on a design file and the shipped resources folder, and takes
 * what it prints to standard output as the DDL. One test checks every statement for hr.dmd and the
 * order of tablespace, user, tables and foreign key. Another checks that a design path that does
 * not exist prints nothing. A third copies the design without its "phys" files into a temporary
 * folder and checks that tables are still generated but no user is created.
 */
package oracle.dbtools.crest.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start opens the design of src/test/resources/design and prints its DDL.
 */
public class FileSystemDesignLoaderTest {
    private static final String DIST = "src/main/resources/datamodeler";
    private static final String DESIGN = "src/test/resources/design/hr.dmd";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String run(String design) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush makes each print reach the buffer, and the finally puts the real stream back
        // even when main throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            FileSystemDesignLoader.main(new String[] {design, DIST});
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    private static int at(String ddl, String statement) {
        int i = ddl.indexOf(statement);
        assertTrue("missing: " + statement + "\n" + ddl, i >= 0);
        return i;
    }

    @Test
    public void designGivesEachObjectsStatementInGeneratorOrder() {
        // Collapsing whitespace lets each expected statement be written on one line.
        String ddl = run(DESIGN).replaceAll("\\s+", " ");
        int tablespace = at(ddl, "CREATE TABLESPACE HR_DATA DATAFILE 'hr_data01.dbf' SIZE 100 M REUSE LOGGING ONLINE PERMANENT EXTENT MANAGEMENT LOCAL ;");
        int user = at(ddl, "CREATE USER HR DEFAULT TABLESPACE HR_DATA ;");
        int dept = at(ddl, "CREATE TABLE HR.DEPT ( DEPT_ID NUMBER (4) NOT NULL , DEPT_NAME VARCHAR2 (30) NOT NULL ) TABLESPACE HR_DATA ;");
        int emp = at(ddl, "CREATE TABLE HR.EMP ( EMP_ID NUMBER (6) NOT NULL , EMP_NAME VARCHAR2 (50) NOT NULL , HIRE_DATE DATE DEFAULT SYSDATE , DEPT_ID NUMBER (4) ) TABLESPACE HR_DATA ;");
        at(ddl, "CREATE TABLE HR.PROJECT ( PROJ_ID NUMBER (6) NOT NULL , PROJ_NAME VARCHAR2 (100) ) TABLESPACE HR_DATA ;");
        at(ddl, "ALTER TABLE HR.DEPT ADD CONSTRAINT DEPT_PK PRIMARY KEY ( DEPT_ID ) ;");
        at(ddl, "CREATE INDEX EMP_NAME_IDX ON HR.EMP ( EMP_NAME ASC ) ;");
        at(ddl, "CREATE OR REPLACE VIEW EMP_DEPT_V AS SELECT e.EMP_NAME, d.DEPT_NAME FROM EMP e JOIN DEPT d ON e.DEPT_ID = d.DEPT_ID ;");
        at(ddl, "CREATE SEQUENCE HR.EMP_SEQ START WITH 1 INCREMENT BY 1 ;");
        int fk = at(ddl, "ALTER TABLE HR.EMP ADD CONSTRAINT EMP_DEPT_FK FOREIGN KEY ( DEPT_ID ) REFERENCES HR.DEPT ( DEPT_ID ) NOT DEFERRABLE ;");
        // The tablespace comes before the user that defaults to it, the user before a table in its
        // schema, and both tables before the constraint that joins them.
        assertTrue(tablespace < user && user < dept && dept < fk && emp < fk);
    }

    @Test
    public void missingDesignPrintsNoStatement() {
        // trim tolerates blank lines, but any printed statement fails the check.
        assertEquals("", run("src/test/resources/design/none.dmd").trim());
    }

    @Test
    public void missingPhysicalModelStillGivesTables() throws Exception {
        Path from = new File("src/test/resources/design").toPath();
        Path to = tmp.getRoot().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                // Every path under the design folder is copied except the folder itself and any
                // path containing "phys".
                if (!p.equals(from) && !p.toString().contains("phys")) {
                    // Files.walk lists a directory before its contents, so copying a directory
                    // creates it, empty, before its files are copied into it.
                    Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        String ddl = run(to.resolve("hr.dmd").toString()).replaceAll("\\s+", " ");
        // Without those files the names are printed without the HR prefix; "CREATE TABLE DEPT"
        // does not match "CREATE TABLE HR.DEPT".
        at(ddl, "CREATE TABLE DEPT");
        at(ddl, "CREATE TABLE EMP");
        // With the "phys" files left out, no CREATE USER statement is printed.
        assertFalse(ddl.contains("CREATE USER"));
    }
}
