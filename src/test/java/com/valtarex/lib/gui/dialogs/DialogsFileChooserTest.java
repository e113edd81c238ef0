/*
 * Exercises the file chooser through its real Swing UI. Each modal showDialog runs on a background
 * thread while the test finds the chooser's window, sets a file name through the UI and presses
 * the approve button labelled Go. The tests cover open mode, the save-mode extension rule and the
 * overwrite question.
 */
package com.valtarex.lib.gui.dialogs;

import static com.valtarex.lib.gui.dialogs.DialogsTestSupport.*;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DialogsFileChooserTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() throws Exception
    {
        disposeAll();
    }

    /**
     * Builds a chooser with a .txt filter rooted in the temporary folder; the flag is passed
     * through as the open/save choice, true in the open-mode test.
     */
    private JFileChooserDialog textChooser(boolean open) throws Exception
    {
        Properties extensions = new Properties();
        extensions.setProperty(".txt", "Text files");
        String dir = folder.getRoot().getPath();
        return onEdt(() -> new JFileChooserDialog(null, extensions, ".txt", "Files", "Save", open, dir));
    }

    /** Waits for the chooser's window, enters the name and presses its approve button. */
    private void choose(JFileChooserDialog chooser, String name) throws Exception
    {
        // A showing JDialog matches only if its first JFileChooserDialog is this very chooser, so
        // another chooser's window is never picked.
        JDialog dialog = waitForWindow(JDialog.class, d -> find(d, JFileChooserDialog.class, 0) == chooser);
        // The cast relies on the installed look and feel's UI deriving from BasicFileChooserUI,
        // whose setFileName fills the name field.
        onEdt(() -> ((BasicFileChooserUI) chooser.getUI()).setFileName(name));
        click(dialog, "Go");
    }

    @Test(timeout = 20000)
    public void openModeReturnsTheExistingFileWithoutAsking() throws Exception
    {
        File existing = folder.newFile("report.txt");
        JFileChooserDialog chooser = textChooser(true);
        FutureTask<Integer> shown = inBackground(() -> chooser.showDialog(null, "Go"));
        choose(chooser, "report.txt");

        assertEquals(JFileChooser.APPROVE_OPTION, (int) result(shown));
        assertEquals(existing, chooser.getSelectedFile());
    }

    @Test(timeout = 20000)
    public void theExtensionIsAppendedToABareNameAndNoneWithoutAFilter() throws Exception
    {
        JFileChooserDialog chooser = textChooser(false);
        FutureTask<Integer> shown = inBackground(() -> chooser.showDialog(null, "Go"));
        choose(chooser, "notes");
        assertEquals(JFileChooser.APPROVE_OPTION, (int) result(shown));
        assertEquals(new File(folder.getRoot(), "notes.txt"), chooser.getSelectedFile());

        // Built without extensions, this chooser has no filter, so the name plain keeps no
        // extension; its directory is set by hand since none is passed.
        JFileChooserDialog plain = onEdt(() -> new JFileChooserDialog(null, false));
        onEdt(() -> plain.setCurrentDirectory(folder.getRoot()));
        shown = inBackground(() -> plain.showDialog(null, "Go"));
        choose(plain, "plain");
        assertEquals(JFileChooser.APPROVE_OPTION, (int) result(shown));
        assertEquals(new File(folder.getRoot(), "plain"), plain.getSelectedFile());
    }

    @Test(timeout = 20000)
    public void savingOverAnExistingFileAsksAndNoShowsTheChooserAgain() throws Exception
    {
        File existing = folder.newFile("old.txt");
        JFileChooserDialog chooser = textChooser(false);
        FutureTask<Integer> shown = inBackground(() -> chooser.showDialog(null, "Go"));
        choose(chooser, "old");
        // Saving over old.txt asks first; button 1 answers No, after which the chooser must show
        // again for the second choose to find it.
        click(waitForOptionPane(), 1);

        choose(chooser, "old");
        // Button 0 answers Yes, so showDialog approves and the selected file is the existing one.
        click(waitForOptionPane(), 0);

        assertEquals(JFileChooser.APPROVE_OPTION, (int) result(shown));
        assertEquals(existing, chooser.getSelectedFile());
    }
}
