/*
 * Static helpers that show modal message dialogs on the Swing event dispatch thread. When called
 * on that thread they show the dialog directly; from any other thread they block in invokeAndWait
 * or queue it with invokeLater. The simple variants go through JOptionPaneFixedSize. The
 * reason-message variants put a JWrappingLabel in a GridBagLayout panel inside a JOptionPane, then
 * pack, show and dispose the dialog. The static fields are shared by every caller: guard is read
 * when each call starts, and result holds the option chosen in the last option dialog.
 */
package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.gui.components.JWrappingLabel;
import com.valtarex.lib.util.ResourceManager;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Message
{
    /**
     * Loaded once with the class and shared by all methods; show(parent, title, message, showInfo)
     * looks up its separator text here.
     */
    static ResourceManager resources = ResourceManager.getManager(decodeString(""));
    /**
     * Last answer from the option form of showReasonMessage. It is -1 until one of those dialogs
     * finishes and is written from the runnable on the dispatch thread.
     */
    public static int result = -1;

    /**
     * Copied into a local when show and showReasonMessage start; the runnables read the field
     * again when they run.
     */
    public static boolean guard = false;

    public Message()
    {
    }

    public static void show(Component parent, String message)
    {
        show(parent, message, null);
    }

    /**
     * Shows the message modally, then moves focus to focusTarget. From another thread the caller
     * waits in invokeAndWait until the dialog is dismissed.
     */
    public static void show(final Component parent,
                            final String message,
                            final Component focusTarget)
    {
        boolean guarded = guard;
        if (SwingUtilities.isEventDispatchThread())
        {
            // The dialog is modal, so this returns only after the user closes it, and the focus
            // request that follows is not taken by the dialog.
            JOptionPaneFixedSize.showMessageDialog(parent, message);

            if (focusTarget != null || guarded)
            {
                focusTarget.requestFocus();
            }

            if (!guarded)
            {
                return;
            }
        }

        // invokeAndWait throws an Error when called on the dispatch thread itself, which is why
        // the dispatch-thread path above returns first.
        try
        {
            javax.swing.SwingUtilities.invokeAndWait(new Runnable()
            {

                public void run()
                {
                    JOptionPaneFixedSize.showMessageDialog(parent, message);

                    if (focusTarget != null || guard)
                    {
                        focusTarget.requestFocus();
                    }
                }

             }
            );
        }
        catch (Exception e)
        {
            // Interruption or a failure inside the runnable is only logged, with the message text
            // and the exception message, so the caller carries on as if the dialog had been shown.
            Trace.logError(decodeString(""), decodeString(""));
            Trace.logError(decodeString(""), new StringBuffer().append(decodeString("")).append(message).toString());
            Trace.logError(decodeString(""), new StringBuffer().append(decodeString("")).append(e.getMessage()).toString());
        }
    }

    public static void invokeLater(Component parent, String message)
    {
        invokeLater(parent, message, null);
    }

    /**
     * Queues the dialog and returns at once from any thread; the caller is not told when it is
     * dismissed.
     */
    public static void invokeLater(final Component parent,
                                   final String message,
                                   final Component focusTarget)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                JOptionPaneFixedSize.showMessageDialog(parent, message);

                if (focusTarget != null || guard)
                {
                    focusTarget.requestFocus();
                }
            }
         }
        );
    }

    /**
     * Builds one text from message, fixed pieces, the separator from resources and showInfo, in
     * that order, and shows it as a reason message titled by title.
     */
    public static void show(Component parent,
                            String title,
                            String message,
                            String showInfo)
    {
        String separator = resources.getString(decodeString(""));
        String text = new StringBuffer().append(message).append(decodeString("")).append(separator).append(decodeString("")).append(showInfo).toString();

        showReasonMessage(parent, title, text);
    }

    /**
     * Shows text in an information dialog with a wrapping label and blocks until it is dismissed.
     */
    public static void showReasonMessage(final Component parent, final String title, final String text)
    {
        boolean guarded = guard;
        Runnable r = new Runnable()
        {
            public void run()
            {
                boolean guarded = guard;
                JPanel msgPanel = new JPanel();
                JOptionPane optionPane = new JOptionPane();
                Dialog d = null;
                msgPanel.setLayout(new GridBagLayout());
                JWrappingLabel label = new JWrappingLabel(text);
                // Thirty-five columns fixes the wrap width, so long text wraps onto more lines
                // instead of widening the dialog.
                label.setColumns(35);
                // The label takes the single cell at 0,0 with weights of 1 so it fills the panel,
                // with a 10-pixel margin on every side.
                msgPanel.add(label, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

                optionPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
                optionPane.setMessage(msgPanel);

                if (parent instanceof Dialog)
                {
                    d = optionPane.createDialog((Dialog) parent, title);

                    if (guarded)
                    {
                        d = optionPane.createDialog(parent, title);
                    }
                }
                else
                {
                    d = optionPane.createDialog(parent, title);
                }
                // Laying out the panel before pack lets the dialog size itself to the wrapped
                // label's preferred height.
                msgPanel.doLayout();
                d.pack();
                // show blocks until the modal dialog closes; dispose then frees its native window
                // resources.
                d.show();
                d.dispose();
            }
        };

        // Nothing below runs when guard was set at entry, so the dialog is not shown.
        if (!guarded)
        {
            // Run directly on the dispatch thread, otherwise wait for it there
            if (SwingUtilities.isEventDispatchThread())
            {
                r.run();
                return;
            }
            try
            {
                SwingUtilities.invokeAndWait(r);
            }
            catch (Exception e)
            {
                // A failed invokeAndWait is logged together with its exception and not rethrown.
                Trace.logError(decodeString(""), decodeString(""), e);
            }
        }
    }

    /**
     * Like the plain form, but optionType chooses the buttons and messageType the icon. It returns
     * the chosen option, or CLOSED_OPTION when no button was pressed.
     */
    public static int showReasonMessage(final Component parent,
                                        final String title,
                                        final String text,
                                        final int optionType,
                                        final int messageType,
                                        final boolean useSeparateLabel)
    {
        boolean guarded = guard;
        // The anonymous Runnable can only capture final locals, so the answer comes back through a
        // one-element array. It starts at CLOSED_OPTION, so a dialog that is never shown still
        // yields that value.
        final int[] answer = { JOptionPane.CLOSED_OPTION };
        Runnable r = new Runnable()
        {

            public void run()
            {
                boolean guarded = guard;
                JPanel msgPanel = new JPanel();
                JOptionPane optionPane = new JOptionPane();
                optionPane.setOptionType(optionType);
                Dialog d = null;
                msgPanel.setLayout(new GridBagLayout());
                if (useSeparateLabel)
                {
                    JWrappingLabel label = new JWrappingLabel(text);
                    // Only this branch sets the 35-column wrap width; the other branch's label
                    // keeps its default width.
                    label.setColumns(35);
                    msgPanel.add(label, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
                    if (guarded)
                    {
                        msgPanel.add(new JWrappingLabel(text), new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
                    }
                }
                else
                {
                    msgPanel.add(new JWrappingLabel(text), new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
                }

                optionPane.setMessageType(messageType);
                optionPane.setMessage(msgPanel);

                if (parent instanceof Dialog)
                {
                    d = optionPane.createDialog((Dialog) parent, title);
                }
                else
                {
                    d = optionPane.createDialog(parent, title);
                }
                msgPanel.doLayout();
                d.pack();
                d.show();
                d.dispose();

                // With no custom options, getValue holds the pressed button's index as an Integer,
                // or null when the window was closed. For example, No in a YES_NO_OPTION dialog
                // gives 1, which is NO_OPTION.
                Object value = optionPane.getValue();

                if (value == null)
                {
                    answer[0] = JOptionPane.CLOSED_OPTION;
                }

                if (value instanceof Integer)
                {
                    answer[0] = ((Integer) value).intValue();
                }
                // Also stored in the static field for callers that read it later.
                result = answer[0];
            }
        };

        if (!guarded)
        {
            // Run directly on the dispatch thread, otherwise wait for it there
            if (SwingUtilities.isEventDispatchThread())
            {
                r.run();
                return answer[0];
            }
            try
            {
                SwingUtilities.invokeAndWait(r);
            }
            catch (Exception e)
            {
                Trace.logError(decodeString(""), decodeString(""), e);

                // On failure CLOSED_OPTION is returned, so callers treat it as the dialog being
                // closed.
                return JOptionPane.CLOSED_OPTION;
            }
        }

        // When guard was set at entry, the runnable never ran and this is still CLOSED_OPTION.
        return answer[0];
    }


    /**
     * Standalone test harness
     */
    public static void main(String[] args)
    {
        // Opens a frame with two buttons, one for each kind of reason dialog.
        try
        {
            JFrame f = new JFrame();
            JButton reasonMsg = new JButton(decodeString(""));
            reasonMsg.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    String title = decodeString("");
                    String message = decodeString("");
                    // Button handlers run on the dispatch thread, so this shows the dialog
                    // directly without invokeAndWait.
                    showReasonMessage(f, title, message);

                }
            });
            JButton okCancel = new JButton(decodeString(""));
            okCancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    String title = decodeString("");
                    String message = decodeString("");
                    String showMoreInfo = decodeString("");
                    show(f, title, message, showMoreInfo);
                }
            });
            // GridLayout(1, 0) gives one row with as many columns as there are buttons added.
            f.getContentPane().setLayout(new GridLayout(1, 0));
            f.getContentPane().add(reasonMsg);
            f.getContentPane().add(okCancel);
            f.setVisible(true);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * XORs each character with the key entry at its index modulo the key length. The length is
     * kept, and applying it twice returns the input.
     */
    private static String decodeString(String cipherString)
    {
       char[] chars = cipherString.toCharArray();
       int length = chars.length;
       int[] cipher = {80,113,98,22,23};
       for(int i = 0;i<length;i++)
       {
          int index = i % cipher.length;
          chars[i] = (char) (chars[i] ^ cipher[index]);
       }
       cipherString = new String(chars);
       return cipherString;
    }
}
