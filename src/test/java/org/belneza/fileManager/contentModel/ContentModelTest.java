/*
 * Drives ContentModel over a real ContentManager in a fresh temporary directory for each test.
 * Each test writes files and zip archives to disk, looks entities up by absolute path, and checks
 * each operation both on disk and through what getChildren lists afterwards. A listener records
 * progress values, file names and messages in three lists, so a refusal shows up as exactly one
 * message and a clean run as none. The root is made canonical so that paths the model builds
 * compare equal to paths the test builds.
 */
package org.belneza.fileManager.contentModel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.belneza.fileManager.contentManagers.ContentManager;
import org.belneza.fileManager.contentManagers.IProcessInfoListener;
import org.belneza.fileManager.entities.IDirEntity;
import org.belneza.fileManager.entities.IEntity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file operations and archive listing as the viewers reach them: through ContentModel over
 * ContentManager, on a temporary tree.
 */
public class ContentModelTest {
    /**
     * TemporaryFolder creates a new directory before each test and deletes it afterwards, so tests
     * share no files.
     */
    @Rule
    public TemporaryFolder myFolder = new TemporaryFolder();

    private ContentModel myModel;
    private File myRoot;
    private List<String> myMessages = new ArrayList<String>();
    private List<String> myFileNames = new ArrayList<String>();
    private List<Integer> myProgress = new ArrayList<Integer>();

    /**
     * The same listener is passed to every operation. Its lists start empty in each test because
     * JUnit builds a new test instance for every test method.
     */
    private IProcessInfoListener myListener = new IProcessInfoListener() {
        public void progressChanged(int value) {
            myProgress.add(value);
        }

        public void processingNewFile(String fileName) {
            myFileNames.add(fileName);
        }

        public void showMessage(String message) {
            myMessages.add(message);
        }
    };

    @Before
    public void setUp() throws IOException {
        myModel = new ContentModel(new ContentManager());
        // Canonical form resolves links and relative parts in the temporary path, so getFullName
        // can be compared with File paths built from this root.
        myRoot = myFolder.getRoot().getCanonicalFile();
    }

    private File write(String path, String text) throws IOException {
        File file = new File(myRoot, path);
        // Creates any missing parent folders, so a path such as dir/sub/file.txt can be written in
        // one call.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    private IEntity entity(File file) {
        // Looks the file up through the model by its absolute path, so folders and archives come
        // back as the model's own entity kinds.
        return myModel.getEntity(file.getAbsolutePath());
    }

    private String[] names(IEntity dir) {
        // The cast expects a folder or archive. The names keep the model's order, which the array
        // assertions depend on.
        List<IEntity> children = myModel.getChildren((IDirEntity) dir);
        String[] names = new String[children.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = children.get(i).getShortName();
        }
        return names;
    }

    private IEntity child(IEntity dir, String name) {
        for (IEntity entity : myModel.getChildren((IDirEntity) dir)) {
            if (entity.getShortName().equals(name)) {
                return entity;
            }
        }
        // Failing with the missing name keeps a wrong tree readable in the test report.
        throw new AssertionError(name + " not found");
    }

    /**
     * Writes the entries in the order given. A name ending in / becomes a folder entry with no
     * data. Any other name becomes a file whose contents are its own name, so its size equals the
     * name's length.
     */
    private IEntity zip(String name, String... entries) throws IOException {
        File file = new File(myRoot, name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                if (!entry.endsWith("/")) {
                    out.write(entry.getBytes("UTF-8"));
                }
                out.closeEntry();
            }
        }
        return entity(file);
    }

    @Test
    public void zipIsListedWithItsFoldersAndFiles() throws IOException {
        // Only the direct children appear at each level: docs and top.txt at the root, with img
        // and readme.txt one level down.
        IEntity archive = zip("with.zip", "top.txt", "docs/", "docs/img/", "docs/img/a.gif", "docs/readme.txt");
        assertTrue(archive.isArchiveEntity());
        assertArrayEquals(new String[] {"docs", "top.txt"}, names(archive));
        IEntity docs = child(archive, "docs");
        assertArrayEquals(new String[] {"img", "readme.txt"}, names(docs));
        IEntity file = child(child(docs, "img"), "a.gif");
        // The entry's data is its name, so docs/img/a.gif must report 14 bytes.
        assertEquals("docs/img/a.gif".length(), file.getSize());
        assertTrue(file.isCompressedEntity());
    }

    @Test
    public void zipWithoutFolderEntriesGetsItsFolders() throws IOException {
        // No entry names a folder, so a and a/b must be built from the paths of the files under
        // them.
        IEntity archive = zip("without.zip", "a/b/c.txt", "a/d.txt", "e.txt");
        assertArrayEquals(new String[] {"a", "e.txt"}, names(archive));
        IEntity a = child(archive, "a");
        assertArrayEquals(new String[] {"b", "d.txt"}, names(a));
        assertArrayEquals(new String[] {"c.txt"}, names(child(a, "b")));
    }

    @Test
    public void zipFolderGetsOneEntryWhateverItsEntriesOrder() throws IOException {
        // docs has its own entry, while docs/img exists only through a.gif's path. The root must
        // still list docs exactly once.
        IEntity archive = zip("deeper.zip", "docs/", "docs/img/a.gif");
        assertArrayEquals(new String[] {"docs"}, names(archive));
        assertArrayEquals(new String[] {"a.gif"}, names(child(child(archive, "docs"), "img")));

        // b.txt comes between a's two files, yet both must land under a single a.
        archive = zip("mixed.zip", "a/x.txt", "b.txt", "a/y.txt");
        assertArrayEquals(new String[] {"a", "b.txt"}, names(archive));
        assertArrayEquals(new String[] {"x.txt", "y.txt"}, names(child(archive, "a")));
    }

    @Test
    public void entitiesOfOnePathAreOneHashKey() throws IOException {
        File file = write("dir/file.txt", "text");
        IEntity before = entity(file);
        // Adding a sibling between the two lookups checks that equality and hashCode depend on the
        // path, not on when the folder was read.
        write("dir/other.txt", "text");
        IEntity after = entity(file);
        assertEquals(before, after);
        assertTrue(new HashSet<IEntity>(Collections.singleton(before)).contains(after));
    }

    @Test
    public void getEntityFindsAPathOrFallsBackToTheDisk() throws IOException {
        File file = write("dir/file.txt", "text");
        IEntity found = entity(file);
        assertEquals(file.getAbsolutePath(), found.getFullName());
        // The parent follows from the path, so it is known without the test listing dir.
        assertEquals("dir", found.getParent().getShortName());

        // A path that does not exist still yields a disk entity. Only a null path gives null.
        IEntity missing = myModel.getEntity(new File(myRoot, "dir/none/deeper").getAbsolutePath());
        assertTrue(missing.isDiskEntity());
        assertEquals(null, myModel.getEntity(null));
    }

    @Test
    public void vanishedEntityIsReplacedByItsNearestExistingParent() throws IOException {
        File file = write("dir/sub/file.txt", "text");
        IEntity entity = entity(file);
        assertTrue(myModel.entityExists(entity));
        file.delete();
        // Both file.txt and sub are gone, so the nearest existing ancestor is dir, two levels up.
        file.getParentFile().delete();
        assertFalse(myModel.entityExists(entity));
        assertEquals(new File(myRoot, "dir").getAbsolutePath(),
                myModel.getEntityInsteadOfUnexisting(entity).getFullName());
    }

    @Test
    public void copyReportsProgressAndEachFileName() throws IOException {
        write("src/tree/one.txt", "12345");
        write("src/tree/deep/two.txt", "67890");
        new File(myRoot, "dst").mkdir();
        IEntity tree = entity(new File(myRoot, "src/tree"));

        // The second and third arguments are the source and destination base paths. Swapping the
        // base maps src/tree/deep/two.txt to dst/tree/deep/two.txt.
        myModel.copy(tree, new File(myRoot, "src").getAbsolutePath(), new File(myRoot, "dst").getAbsolutePath(), myListener);

        assertEquals("67890", new String(Files.readAllBytes(new File(myRoot, "dst/tree/deep/two.txt").toPath()), "UTF-8"));
        assertTrue(new File(myRoot, "dst/tree/one.txt").isFile());
        assertTrue(myFileNames.contains("one.txt") && myFileNames.contains("two.txt"));
        // The first progress report is 0 and the last is 100.
        assertEquals(Integer.valueOf(0), myProgress.get(0));
        assertEquals(Integer.valueOf(100), myProgress.get(myProgress.size() - 1));
        assertTrue(myMessages.isEmpty());
    }

    @Test
    public void copyReplacesOnlyTheLeadingSourcePath() throws IOException {
        File src = new File(myRoot, "src");
        // The nested folder name contains the whole source path, so only a swap of the leading
        // prefix keeps it unchanged under dst/tree.
        write("src/tree/" + src.getAbsolutePath() + "/f.txt", "nested");
        new File(myRoot, "dst").mkdir();

        myModel.copy(entity(new File(src, "tree")), src.getAbsolutePath(), new File(myRoot, "dst").getAbsolutePath(), myListener);

        assertTrue(new File(myRoot, "dst/tree/" + src.getAbsolutePath() + "/f.txt").isFile());
        // If the inner occurrence were rewritten as well, the file would sit under a folder path
        // made from dst.
        assertFalse(new File(myRoot, "dst/tree/" + new File(myRoot, "dst").getAbsolutePath()).exists());
    }

    @Test
    public void copyOfAMissingSourceIsRefused() throws IOException {
        File file = write("gone.txt", "text");
        IEntity entity = entity(file);
        file.delete();
        new File(myRoot, "dst").mkdir();
        // The entity was looked up before its file was deleted, so copy must check the disk and
        // refuse with one message.
        myModel.copy(entity, myRoot.getAbsolutePath(), new File(myRoot, "dst").getAbsolutePath(), myListener);
        assertEquals(1, myMessages.size());
        assertFalse(new File(myRoot, "dst/gone.txt").exists());
    }

    @Test
    public void renameMovesAndRefusesAMissingTarget() throws IOException {
        File file = write("old.txt", "text");
        File moved = new File(myRoot, "sub/new.txt");
        moved.getParentFile().mkdir();
        // renMove takes the full new path, so a move to another folder and a rename happen in one
        // call.
        assertTrue(myModel.renMove(entity(file), moved.getAbsolutePath(), myListener));
        assertTrue(moved.isFile() && !file.exists());
        assertArrayEquals(new String[] {"new.txt"}, names(entity(moved.getParentFile())));

        File nowhere = new File(myRoot, "none/new.txt");
        // The target's folder does not exist. renMove must return false, report one message and
        // leave the file where it was.
        assertFalse(myModel.renMove(entity(moved), nowhere.getAbsolutePath(), myListener));
        assertEquals(1, myMessages.size());
        assertTrue(moved.isFile());
    }

    @Test
    public void deleteRemovesAWholeTreeAndRefusesAMissingOne() throws IOException {
        write("tree/a.txt", "a");
        write("tree/sub/deeper/b.txt", "b");
        File tree = new File(myRoot, "tree");
        IEntity entity = entity(tree);
        // The tree holds files at two depths, so files must be removed before the folders that
        // contain them.
        myModel.delete(entity, myListener);
        assertFalse(tree.exists());
        assertTrue(myMessages.isEmpty());
        assertArrayEquals(new String[0], names(entity(myRoot)));

        // Deleting the same entity again, now gone from disk, is refused with a single message.
        myModel.delete(entity, myListener);
        assertEquals(1, myMessages.size());
    }

    @Test
    public void deleteRemovesALinkButNotWhatItLinksTo() throws IOException {
        File kept = write("outside/kept.txt", "kept");
        File tree = write("tree/a.txt", "a").getParentFile();
        // A link inside the tree points at a folder outside it. Deleting the tree must remove the
        // link without following it into outside.
        Files.createSymbolicLink(new File(tree, "link").toPath(), kept.getParentFile().toPath());
        myModel.delete(entity(tree), myListener);
        assertFalse(tree.exists());
        assertTrue(kept.isFile());
    }

    @Test
    public void createDirectoryAddsItAndRefusesAnExistingName() throws IOException {
        IDirEntity parent = (IDirEntity) entity(myRoot);
        assertTrue(myModel.createDirectory(parent, "made", myListener));
        assertTrue(new File(myRoot, "made").isDirectory());
        assertArrayEquals(new String[] {"made"}, names(parent));

        // A second call with the same name returns false and adds one message rather than
        // throwing.
        assertFalse(myModel.createDirectory(parent, "made", myListener));
        assertEquals(1, myMessages.size());
    }
}
