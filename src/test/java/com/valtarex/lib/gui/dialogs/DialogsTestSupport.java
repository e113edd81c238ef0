package com.valtarex.lib.gui.dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the dialogs on the event thread: modal calls run on their own thread,
 * windows and components are found by type, buttons are clicked with doClick().
 */
public class DialogsTestSupport
{
    public static <T> T onEdt(Callable<T> call) throws Exception
    {
        FutureTask<T> task = new FutureTask<T>(call);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    public static void onEdt(Runnable run) throws Exception
    {
        SwingUtilities.invokeAndWait(run);
    }

    /** Starts a call that blocks on a modal dialog; get(...) its result later. */
    public static <T> FutureTask<T> inBackground(Callable<T> call)
    {
        FutureTask<T> task = new FutureTask<T>(call);
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    public static <T> T result(FutureTask<T> task) throws Exception
    {
        return task.get(10, TimeUnit.SECONDS);
    }

    /** Waits up to ten seconds for a showing window of the type that passes the test. */
    public static <T extends Window> T waitForWindow(Class<T> type, Predicate<T> test) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            T found = onEdt(() -> {
                for (Window window : Window.getWindows())
                    if (type.isInstance(window) && window.isShowing() && test.test(type.cast(window)))
                        return type.cast(window);
                return null;
            });
            if (found != null)
            {
                // a window counts as showing before its shown event is queued (under this lock),
                // and a JOptionPane resets its value on that event: let it be handled first
                synchronized (found.getTreeLock()) { }
                onEdt(() -> { });
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /** Waits for a dialog made by JOptionPane (a message, confirmation or input). */
    public static JDialog waitForOptionPane() throws Exception
    {
        return waitForWindow(JDialog.class, d -> find(d, JOptionPane.class, 0) != null);
    }

    /** Waits up to ten seconds for the condition, tested on the event thread. */
    public static void waitFor(Callable<Boolean> condition) throws Exception
    {
        for (int i = 0; i < 200 && !onEdt(condition); i++)
            Thread.sleep(50);
        if (!onEdt(condition))
            throw new AssertionError("condition not met");
    }

    /** The index-th component of the type, depth first, or null. */
    public static <T extends Component> T find(Container root, Class<T> type, int index)
    {
        int[] left = { index };
        return type.cast(find(root, type, left));
    }

    private static Component find(Container root, Class<?> type, int[] left)
    {
        for (Component child : root.getComponents())
        {
            if (type.isInstance(child) && left[0]-- == 0)
                return child;
            if (child instanceof Container)
            {
                Component found = find((Container) child, type, left);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Clicks the index-th button of the window on the event thread. */
    public static void click(Container root, int index) throws Exception
    {
        onEdt(() -> find(root, AbstractButton.class, index).doClick());
    }

    /** Clicks the button of the window whose text is the given one. */
    public static void click(Container root, String text) throws Exception
    {
        onEdt(() -> {
            for (int i = 0; find(root, AbstractButton.class, i) != null; i++)
                if (text.equals(find(root, AbstractButton.class, i).getText()))
                {
                    find(root, AbstractButton.class, i).doClick();
                    return;
                }
            throw new AssertionError("no button " + text);
        });
    }

    public static void type(Container root, int index, String text) throws Exception
    {
        onEdt(() -> find(root, JTextComponent.class, index).setText(text));
    }

    public static void disposeAll() throws Exception
    {
        onEdt(() -> {
            for (Window window : Window.getWindows())
                window.dispose();
        });
    }
}
