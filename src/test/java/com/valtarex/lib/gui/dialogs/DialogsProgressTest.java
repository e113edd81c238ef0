/*
 * Tests the progress dialog and the two stream wrappers that drive it. setUp shows a frame-owned
 * dialog before each test. The tests check how a value in a range maps to a percentage, and that
 * Cancel and window closing notify listeners and set the cancel flag. They also check that
 * monitored streams pass data through unchanged while advancing the percentage, that sizes beyond
 * the int range work, and that cancelling makes reads and writes throw IOException.
 */
package com.valtarex.lib.gui.dialogs;

import static com.valtarex.lib.gui.dialogs.DialogsTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DialogsProgressTest
{
    private JDialogProgress progress;

    @Before
    public void setUp() throws Exception
    {
        progress = onEdt(() -> new JDialogProgress(new JFrame(), "Progress"));
        onEdt(() -> progress.setVisible(true));
    }

    @After
    public void tearDown() throws Exception
    {
        disposeAll();
    }

    @Test
    public void rangeValueStepAndCancel() throws Exception
    {
        AtomicInteger told = new AtomicInteger();
        onEdt(() -> {
            // The percentage is relative to the range: 150 in 100..300 is (150 - 100) / 200 = 25%,
            // one step of 50 reaches 200, which is 50%, and 1000, past the end, shows 100%.
            progress.setRange(100, 300);
            progress.setValue(150);
            assertEquals(25, progress.getPercentValue());
            progress.setStep(50);
            progress.stepIt();
            assertEquals(50, progress.getPercentValue());
            progress.setValue(1000);
            assertEquals(100, progress.getPercentValue());
            // In a range of 50,000,000, the value 30,000,000 must give 60%, although 30,000,000 ×
            // 100 = 3,000,000,000 is beyond the int range.
            progress.setRange(0, 50000000);
            progress.setValue(30000000);
            assertEquals(60, progress.getPercentValue());
            progress.addListener(e -> told.incrementAndGet());
            progress.jButtonCancel.doClick();
        });
        assertEquals(1, told.get());
        assertTrue(progress.checkCancelButton());
    }

    @Test
    public void closingAFrameOrDialogOwnedProgressCancelsAndTellsTheListeners() throws Exception
    {
        // The second dialog has a JDialog owner instead of a JFrame, so closing is checked for
        // both kinds of owner.
        for (JDialogProgress owned : new JDialogProgress[] { progress,
            onEdt(() -> new JDialogProgress(new JDialog(), "Progress")) })
        {
            AtomicInteger told = new AtomicInteger();
            owned.addListener(e -> told.incrementAndGet());
            onEdt(() -> owned.dispatchEvent(new WindowEvent(owned, WindowEvent.WINDOW_CLOSING)));
            assertEquals(1, told.get());
            assertTrue(owned.checkCancelButton());
        }
    }

    @Test
    public void streamsDriveTheProgressToTheEnd() throws Exception
    {
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) i;

        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        try (InputStream in = new InputStreamProgressMonitoring(new ByteArrayInputStream(data), data.length, progress))
        {
            byte[] buffer = new byte[700];
            // With 700-byte reads, 5000 bytes end in a short last read of 100 bytes (5000 = 7 ×
            // 700 + 100), and the percentage must still reach 100.
            for (int n; (n = in.read(buffer)) != -1;)
                copy.write(buffer, 0, n);
        }
        assertArrayEquals(data, copy.toByteArray());
        assertEquals(100, progress.getPercentValue());

        JDialogProgress written = onEdt(() -> new JDialogProgress(new JFrame(), "Writing"));
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        try (OutputStream out = new OutputStreamProgressMonitoring(sink, data.length * 2, written))
        {
            out.write(data);
        }
        assertArrayEquals(data, sink.toByteArray());
        // The wrapper was told twice the real size, so writing all 5000 of a declared 10000 bytes
        // shows 50%.
        assertEquals(50, written.getPercentValue());
    }

    @Test
    public void filesOverTwoGigabytesShowTheirProgress() throws Exception
    {
        File file = File.createTempFile("progress", ".bin");
        try
        {
            try (RandomAccessFile sparse = new RandomAccessFile(file, "rw"))
            {
                // 3L << 30 is 3 GiB, a length beyond Integer.MAX_VALUE.
                sparse.setLength(3L << 30);
            }
            try (InputStream in = new InputStreamProgressMonitoring(file, progress))
            {
                // Skipping 3L << 29 bytes, 1.5 GiB, covers half the file, so 50% is expected.
                in.skip(3L << 29);
            }
            assertEquals(50, progress.getPercentValue());

            JDialogProgress written = onEdt(() -> new JDialogProgress(new JFrame(), "Writing"));
            // Writing 1 MiB of a declared 3 GiB is 1/3072, about 0.03%, which truncates to 0.
            try (OutputStream out = new OutputStreamProgressMonitoring(file, 3L << 30, written))
            {
                out.write(new byte[1 << 20]);
            }
            assertEquals(0, written.getPercentValue());
        }
        finally
        {
            file.delete();
        }
    }

    @Test
    public void cancelMakesBothStreamsThrow() throws Exception
    {
        InputStream in = new InputStreamProgressMonitoring(new ByteArrayInputStream(new byte[10]), 10, progress);
        onEdt(() -> progress.jButtonCancel.doClick());
        try
        {
            in.read(new byte[4]);
            fail("read after cancel");
        }
        catch (IOException expected)
        {
        }

        // The output wrapper shares the dialog cancelled above, and Cancel is clicked again before
        // each write is checked.
        OutputStream out = new OutputStreamProgressMonitoring(new ByteArrayOutputStream(), 10, progress);
        onEdt(() -> progress.jButtonCancel.doClick());
        try
        {
            out.write(new byte[4]);
            fail("write after cancel");
        }
        catch (IOException expected)
        {
        }

        // The single-byte write(int) is checked separately from the array write.
        onEdt(() -> progress.jButtonCancel.doClick());
        try
        {
            out.write(1);
            fail("single byte written after cancel");
        }
        catch (IOException expected)
        {
        }
    }
}
