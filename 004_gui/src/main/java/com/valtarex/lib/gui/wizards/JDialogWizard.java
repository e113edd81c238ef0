/*
 * Builds a modal step-by-step dialog that stacks wizard pages as cards and drives them with Back,
 * Next and Cancel buttons. Each page is found by the integer ID it reports, and its onNext, onBack
 * or onFinish result picks the next card to show. A bit mask in buttonState controls which buttons
 * are enabled and which label the shared Next button shows. The button handlers run page callbacks
 * on new worker threads, and every change to Swing components is queued onto the Swing event
 * thread. A shared key/value table lets pages pass data to each other, and a history stack records
 * the pages visited.
 */
package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionAlreadyExists;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;
import com.valtarex.lib.exceptions.ExceptionRequestFailed;
import com.valtarex.lib.gui.components.ButtonPanel;
import com.valtarex.lib.gui.dialogs.JDialogCentered;
import com.valtarex.lib.gui.dialogs.Message;
import com.valtarex.lib.util.ResourceManager;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class JDialogWizard extends JDialogCentered
{
    /**
     * One resource bundle shared by all instances; it supplies every button label, mnemonic and
     * message text.
     */
    static ResourceManager resources = ResourceManager.getManager(zkmToString(""));

    JPanel contentPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    GridBagLayout contentLayout = new GridBagLayout();
    JButton backButton = new JButton();
    JButton nextButton = new JButton();
    JButton cancelButton = new JButton();
    GridBagLayout buttonLayout = new GridBagLayout();
    JPanel cardPanel = new JPanel();
    CardLayout cardLayout = new CardLayout();
    JPanel separator = new JPanel();

    /**
     * Bit mask last applied by setWizardButtons: 0x01 Back, 0x02/0x04/0x10 the shared Next button,
     * 0x08 Cancel. The start value 2 has only the 0x02 bit set.
     */
    private int buttonState = 2;
    /**
     * ID of the card in front, or -1 before any page has been shown. showPage writes it, and the
     * worker threads read it to find which panel gets the button callbacks.
     */
    private int currentPage = -1;
    /**
     * Hashtable methods are synchronized, so pages running on worker threads and code on the event
     * thread can share this table through putValue, getValue and removeValue.
     */
    private Hashtable values = new Hashtable();
    /**
     * Stack of Integer page IDs. Next pushes the page it leaves, Back pops the top one, and
     * getPreviousPageID reads the top without removing it.
     */
    private Vector pageHistory = new Vector();
    /**
     * Written by closeWizard through the synchronized setter and read through isCanceled, usually
     * after the modal dialog has returned.
     */
    private boolean canceled = false;

    /**
     * Loaded once by main through loadClass and kept for later runs.
     */
    static Class iconResourceClass;

    /**
     * Creates a modal dialog with no owner frame.
     */
    public JDialogWizard() throws ExceptionConstructorFailed
    {
        this(null, true);
    }

    public JDialogWizard(Frame frame) throws ExceptionConstructorFailed
    {
        this(frame, true);
    }

    /**
     * Both public constructors pass true here, so every wizard is modal. Any failure while
     * building the layout is reported to the user, logged, and turned into
     * ExceptionConstructorFailed.
     */
    private JDialogWizard(Frame frame, boolean mode) throws ExceptionConstructorFailed
    {
        super(frame, "", mode);

        try
        {
            jbInit();
            pack();
            setResizable(false);
            ButtonPanel.equalize(buttonPanel);  // must pack after the equalize
            pack();  // to recenter after the equalize
        }
        catch(Exception e)
        {
            Message.show(frame, resources.getString(zkmToString("")));
            Trace.logError(zkmToString(""), zkmToString(""));
            throw new ExceptionConstructorFailed();
        }
    }

    /**
     * Builds the component tree. The card area sits in row 0 and takes the spare space, a 2-pixel
     * etched separator sits in row 1, and the button row sits in row 2.
     */
    void jbInit() throws Exception 
    {
        contentPanel.setLayout(contentLayout);

        buttonPanel.setLayout(buttonLayout);

        // The mnemonic is the first character of a resource string. The Next button gets its
        // mnemonic later from setWizardButtons, not here.
        backButton.setMnemonic(resources.getString(zkmToString("")).charAt(0));
        backButton.setText(resources.getString(zkmToString("")));
        backButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonBack_actionPerformed(e);
            }
        }
        );
            
        nextButton.setText(resources.getString(zkmToString("")));
        nextButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonNextFinDone_actionPerformed(e);
            }
        }
        );
        
        cancelButton.setText(resources.getString(zkmToString("")));
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonCancel_actionPerformed(e);
            }
        }
        );
            
        cardPanel.setLayout(cardLayout);

        separator.setBorder(BorderFactory.createEtchedBorder());
        separator.setMaximumSize(new Dimension(32767, 2));
        separator.setMinimumSize(new Dimension(14, 2));
        separator.setPreferredSize(new Dimension(14, 2));

        // Escape is caught by a key listener on the dialog itself and handled in
        // jpanelWizard_keyPressed.
        addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                jpanelWizard_keyPressed(e);
            }
        }
        );

        getContentPane().add(contentPanel);

        // Back is the only button with horizontal weight (0.5), and it is anchored EAST. This
        // pushes the Back, Next and Cancel group to the right edge.
        buttonPanel.add(backButton, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(12, 12, 11, 0), 0, 0));
        buttonPanel.add(nextButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 11, 0), 0, 0));
        buttonPanel.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 5, 11, 11), 7, 0));

        contentPanel.add(separator, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // The card panel is the only cell with weight in both directions, so resizing or packing
        // gives the extra room to the pages.
        contentPanel.add(cardPanel, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        contentPanel.add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Demo that builds a three-page wizard over a plain frame: a welcome page 1 leading to page 2,
     * a template page 2 with sample values in the shared table, and a completion page 3.
     */
    public static void main(String[] args)
    {
        try
        {
            // If the system look and feel fails to load, the stack trace is printed and the
            // default look stays in place.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        Trace.startLogging(null);

        try
        {
            JFrame f = new JFrame(zkmToString(""));
            f.setBounds(50, 50, 500, 400);
            f.setVisible(true);
            // The frame is shown first, so setVisible can centre the wizard over real bounds.
            JDialogWizard wd = new JDialogWizard(f);

            // Add the first page
            if(iconResourceClass == null)
                iconResourceClass = loadClass(zkmToString(""));
            ImageIcon icon = new ImageIcon(iconResourceClass.getResource(zkmToString("")));
            // Adding the welcome page also makes it the current page through showPage.
            wd.addWelcomePage(1, 2, zkmToString(""), zkmToString(""), zkmToString(""), icon);

            // Add a component panel
            JPanelWizardTemplate cp = new JPanelWizardTemplate(wd, 2, zkmToString(""));
            wd.addInteriorPage(zkmToString(""), zkmToString(""), null, cp);
            wd.putValue(zkmToString(""), zkmToString(""));
            wd.putValue(zkmToString(""), zkmToString(""));
            wd.putValue(zkmToString(""), new Integer(25));
            wd.putValue(zkmToString(""), zkmToString(""));
            wd.putValue(zkmToString(""), new Boolean(true));

            // Add the data field
            String[] listData = new String[] {zkmToString(""), zkmToString(""), zkmToString(""), zkmToString(""),
                zkmToString(""), zkmToString(""), zkmToString(""), zkmToString(""), zkmToString(""),
                zkmToString(""), zkmToString("")};
            JList list = new JList(listData);
            wd.putValue(zkmToString(""), list);

            // Add the completion page
            wd.addCompletionPage(3, zkmToString(""), icon);

            wd.pack();
            // The dialog is modal, so this call blocks until closeWizard hides it. Only then does
            // the program exit.
            wd.setVisible(true);
        }
        catch(Exception e)
        {
            Trace.logError(zkmToString(""), zkmToString(""));
        }

        System.exit(0);
    }

    /**
     * All values in the wizard are stored using this method.
     * The values are stored based on a "key"
     * If that key already exists in this wizard dialog then it will be updated.
     * If the key just created does not exist then it will be added.
     *
     * @param key object that holds the key.
     * @param value object that holds the new info.
    */
    public Object putValue(Object key, Object value)
    {
        // Returns the value previously stored under the key, or null if there was none. Hashtable
        // throws NullPointerException for a null key or value.
        return values.put(key, value);
    }

    /**
     * pull a "key" with its associated "value".
     *
     * @param key object with the key embedded.
     * @return the object data that was removed.
     */
    public Object removeValue(Object key)
    {
        return values.remove(key);
    }

    /**
     * retrieve "value" based on the provided key data "value" object.
     *
     * @param key object with the key embedded.
     * @return the object data with the embedded key "key".
     */
    public Object getValue(Object key)
    {
        return values.get(key);
    }

    /**
     * Centres the dialog over its parent before showing it. Hiding skips the placement step.
     */
    public void setVisible(boolean show)
    {
        if(show)
        {
            Rectangle parentBounds = getParent().getBounds();
            Rectangle bounds = getBounds();
            // Example: parent at (50,50) sized 500x400, dialog sized 300x200, gives x = 50 + 100 =
            // 150 and y = 50 + 100 = 150.
            int x = parentBounds.x + (parentBounds.width - bounds.width) / 2;
            int y = parentBounds.y + (parentBounds.height - bounds.height) / 2;
            // A dialog larger than its parent would get a negative position. For instance, parent
            // x 0 width 200 with dialog width 400 gives -100, which is clamped to 0 so the dialog
            // stays on screen.
            x = x > 0 ? x : 0;
            y = y > 0 ? y : 0;
            setLocation(x, y);
        }
        
        super.setVisible(show);
    }

    /**
     * The card name is the decimal page ID, which matches the name showPage passes to
     * CardLayout.show. A panel that is not a JPanel throws ClassCastException, and the public
     * callers turn that into ExceptionRequestFailed.
     */
    private void addPage(InterfaceWizardPanel wpanel)
    {
        JPanel jpanel = (JPanel)wpanel;
        String name = Integer.toString(wpanel.getID());
        cardPanel.add(name, jpanel);
    }

    /**
     * This function does not check the validity of the parameters sent. If there is
     * any problem with the input the object is not added and an exception is thrown.
     */
    public void addWelcomePage(int pageID, int nextPageID, String title, String caption, String descr, ImageIcon icon)
        throws ExceptionRequestFailed
    {
        try
        {
            addPage(new JPanelWelcome(this, pageID, nextPageID, title, caption, descr, icon));
            // The welcome page becomes the current page as soon as it is added. The completion and
            // interior adders only register their cards.
            showPage(pageID);
        }
        catch(Exception e)
        {
            // Every adder logs and rethrows any failure as ExceptionRequestFailed, so callers see
            // one exception type whatever went wrong.
            Trace.logError(zkmToString(""), zkmToString("") + title);
            throw new ExceptionRequestFailed();
        }
    }

    public void addCompletionPage(JPanelCompletion cpanel)
        throws ExceptionRequestFailed
    {
        try
        {
            addPage(cpanel);
        }
        catch(Exception e)
        {
            Trace.logError(zkmToString(""), zkmToString(""));
            throw new ExceptionRequestFailed();
        }
    }

    public void addCompletionPage(int pageID, String caption, ImageIcon icon)
        throws ExceptionRequestFailed
    {
        try
        {
            addPage(new JPanelCompletion(this, pageID, caption, icon));
        }
        catch(Exception e)
        {
            Trace.logError(zkmToString(""), zkmToString("") + caption);
            throw new ExceptionRequestFailed();
        }
    }

    /**
     * Wraps the caller's panel in a JPanelInterior along with the title, description and icon. The
     * card is registered under whatever ID the wrapper reports.
     */
    public void addInteriorPage(String title, String description, ImageIcon icon, InterfaceWizardPanel data)
        throws ExceptionAlreadyExists, ExceptionRequestFailed
    {
        try
        {
            JPanelInterior ipanel = new JPanelInterior();
            ipanel.setComponentPanel(title, description, icon, data);
            addPage(ipanel);
        }
        catch(Exception e)
        {
            Trace.logError(zkmToString(""), zkmToString("") + title);
            throw new ExceptionRequestFailed();
        }
    }

    /**
     * Queues the update without waiting. Any failure is only logged, so this form can be called
     * from any thread without handling exceptions.
     */
    public void setWizardButtons(int buttonsToEnable)
    {
        try
        {
            setWizardButtons(buttonsToEnable, true);
        }
        catch(Exception e)
        {
            Trace.logError(zkmToString(""), zkmToString(""), e);
        }
    }

    // When asyncButtonUpdate is true the update is queued on the Swing thread,
    // otherwise this call waits for it to complete.
    public void setWizardButtons(final int buttonsToEnable, final boolean asyncButtonUpdate)
        throws ExceptionRequestFailed
    {
        // Updates the button states on the Swing thread.
        final Runnable enableButtons = new Runnable()
        {
            // Runs on the event thread. It applies the mask to the three buttons and records it in
            // buttonState.
            public void run()
            {
                // Next, Finish and Done share one button and cannot all be requested together
                if(((buttonsToEnable & 0x02) != 0) && ((buttonsToEnable & 0x04) != 0) &&
                    ((buttonsToEnable & 0x10) != 0))
                {
                    Trace.logError(zkmToString(""), zkmToString(""));
                    // A rejected mask leaves both buttons and buttonState unchanged.
                    return;
                }

                // Records the mask before touching the buttons; the Next, Back and Cancel handlers
                // read it to decide between finishing and advancing.
                buttonState = buttonsToEnable;                
           
                if((buttonsToEnable & 0x01) != 0)
                {
                    backButton.setEnabled(true);  // enable the BACK button
                }
                else 
                {
                    backButton.setEnabled(false);
                }

                if((buttonsToEnable & 0x08) != 0)
                {
                    cancelButton.setEnabled(true);  // enable the CANCEL button
                }
                else
                {
                    cancelButton.setEnabled(false);
                }

                // The label follows the first set bit in the order 0x02, 0x04, 0x10. For example,
                // 0x0D (0x01|0x04|0x08) enables Back and Cancel and gives Next the 0x04 label.
                if((buttonsToEnable & 0x02) != 0)
                {
                    nextButton.setEnabled(true);  // enable the nextButton but set its text manually
                    nextButton.setText(resources.getString(zkmToString("")));	
                    nextButton.setMnemonic(resources.getString(zkmToString("")).charAt(0));	
                }
                else if((buttonsToEnable & 0x04) != 0)
                {
                    nextButton.setEnabled(true);  // enable the nextButton but set its text manually
                    nextButton.setText(resources.getString(zkmToString("")));	
                    nextButton.setMnemonic(resources.getString(zkmToString("")).charAt(0));	
                }
                else if((buttonsToEnable & 0x10) != 0)
                {
                    nextButton.setEnabled(true);  // enable the nextButton but set its text manually
                    nextButton.setText(resources.getString(zkmToString("")));	
                    nextButton.setMnemonic(resources.getString(zkmToString("")).charAt(0));	
                }
                else
                {
                    // With none of the three bits set, Next is disabled but still gets a label and
                    // mnemonic.
                    nextButton.setEnabled(false);
                    nextButton.setText(resources.getString(zkmToString("")));	
                    nextButton.setMnemonic(resources.getString(zkmToString("")).charAt(0));	
                }
            }

            // Strings are stored XOR-masked; this restores them.
            private String zkmToString(String s)
            {
                char[] chars = s.toCharArray();
                for(int i = 0; i < chars.length; i++)
                {
                    int key;
                    // Character i is XORed with key i % 5, so the sixth character reuses the first
                    // key.
                    switch(i % 5)
                    {
                        case 0: key = 58; break;
                        case 1: key = 69; break;
                        case 2: key = 6; break;
                        case 3: key = 4; break;
                        default: key = 38; break;
                    }
                    chars[i] = (char)(chars[i] ^ key);
                }
                return new String(chars);
            }
        };

        // The asynchronous path returns at once. Updates queued this way run in the order they
        // were queued.
        if(asyncButtonUpdate)
        {
            SwingUtilities.invokeLater(enableButtons);
            return;
        }

        try
        {
            // Blocks the calling thread until the Runnable has finished. A failure while waiting
            // becomes ExceptionRequestFailed.
            SwingUtilities.invokeAndWait(enableButtons);
        }
        catch(Exception e)
        {
            Trace.logError(zkmToString(""), zkmToString(""), e);
            throw new ExceptionRequestFailed();
        }
    }

    /**
     * Uses the same priority as the button labels: any Next-button bit wins, then Back, then
     * Cancel. A mask with none of these bits leaves the current default button as it is.
     */
    public void setDefaultButton(int dbutton)
    {
        if((dbutton & 0x02) != 0)
            getRootPane().setDefaultButton(nextButton);   // nextButton is the default!
        else if((dbutton & 0x04) != 0)
            getRootPane().setDefaultButton(nextButton);   // nextButton is the default!
        else if((dbutton & 0x10) != 0)
            getRootPane().setDefaultButton(nextButton);   // nextButton is the default!
        else if((dbutton & 0x01) != 0)
            getRootPane().setDefaultButton(backButton);
        else if((dbutton & 0x08) != 0)
            getRootPane().setDefaultButton(cancelButton);
    }

    public void setDefaultButton(JButton dbutton)
    {
        getRootPane().setDefaultButton(dbutton);
    }
    
    

    /**
     * Makes pageID current and activates the first card with that ID, in container order.
     * currentPage changes even if no card matches, and in that case nothing is shown.
     */
    public void showPage(int pageID)
    {
        Trace.logInfo(zkmToString(""), zkmToString("") + pageID);

        final String name = Integer.toString(pageID);
        currentPage = pageID;

        // Check all the pages, one by one.
        Trace.logInfo(zkmToString(""), zkmToString(""));		
        
        Component objCards[] = cardPanel.getComponents();
        for(int i = 0; i < objCards.length; i++)
        {
            InterfaceWizardPanel wpanel = (InterfaceWizardPanel)objCards[i];
            // Cards are matched by the ID they report, not by their CardLayout name.
            if(currentPage != wpanel.getID())
                continue;
                
            // The name is resolved and the card should be displayed.
            Trace.logInfo(zkmToString(""), zkmToString(""));
            // onSetActive runs on the calling thread, often a worker thread, before the title and
            // card switch are queued.
            wpanel.onSetActive();
            Trace.logInfo(zkmToString(""), zkmToString(""));

            final String title = wpanel.getTitle();
            // The title and the visible card change on the event thread; title is final so the
            // Runnable can capture it.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    Trace.logInfo(zkmToString(""), zkmToString(""));
                    setTitle(title);
                    Trace.logInfo(zkmToString(""), zkmToString(""));
                    ((CardLayout)cardPanel.getLayout()).show(cardPanel, name);
                    Trace.logInfo(zkmToString(""), zkmToString(""));
                }

                // Strings are stored XOR-masked; this restores them.
                private String zkmToString(String s)
                {
                    char[] chars = s.toCharArray();
                    for(int i = 0; i < chars.length; i++)
                    {
                        int key;
                        switch(i % 5)
                        {
                            case 0: key = 75; break;
                            case 1: key = 11; break;
                            case 2: key = 50; break;
                            case 3: key = 28; break;
                            default: key = 24; break;
                        }
                        chars[i] = (char)(chars[i] ^ key);
                    }
                    return new String(chars);
                }
            });
            Trace.logInfo(zkmToString(""), zkmToString(""));
            // Only the first matching card is activated.
            break;
        }
    }

    /**
     * Runs the Next, Finish or Done action on a new thread, so a slow page callback does not
     * freeze the event thread.
     */
    void jButtonNextFinDone_actionPerformed(ActionEvent e)
    {
        // we need to create a thread to run the following otherwise we block the UI
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                // Takes focus off the button that was pressed, into the card area.
                cardPanel.grabFocus();

                // Check all the pages, one by one.
                Component objCards[] = cardPanel.getComponents();
                for(int i = 0; i < objCards.length; i++)
                {
                    InterfaceWizardPanel wpanel = (InterfaceWizardPanel)objCards[i];
                    if(currentPage != wpanel.getID())
                        continue;
                
                    // The button reads Finish or Done when 4 or 0x10 is set without 2.
                    if(((buttonState & 0x02) == 0) && ((buttonState & 0x14) != 0))
                    {
                        // The button reads Finish or Done here. Example: buttonState 0x0D has 0x0D
                        // & 0x02 == 0 and 0x0D & 0x14 == 0x04, so onFinish runs instead of onNext.
                        int prevButtonState = buttonState;
                        // All buttons are disabled while the callback runs, so a second click
                        // cannot start another worker.
                        setWizardButtons(0);
                       
                        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                        Trace.logInfo(zkmToString(""), zkmToString(""));	
                        boolean ok = wpanel.onFinish();
                        Trace.logInfo(zkmToString(""), zkmToString("") + new Boolean(ok).toString());	
                        // The old buttons come back even on success. closeWizard, called next,
                        // queues its own all-off update after this one.
                        setWizardButtons(prevButtonState);

                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                        if(ok)
                            closeWizard(false);
                    
                        Trace.logInfo(zkmToString(""), zkmToString(""));
                        return;
                    }

                    Trace.logInfo(zkmToString(""), zkmToString("") + buttonState + "");
                    int prevButtonState = buttonState;
                    setWizardButtons(0);

                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                    Trace.logInfo(zkmToString(""), zkmToString(""));
                    // onNext returns the ID of the page to show. Returning -1 or the current ID
                    // keeps the wizard on the same page.
                    int pageID = wpanel.onNext();
                    Trace.logInfo(zkmToString(""), zkmToString("") + pageID);
                    Trace.logInfo(zkmToString(""), zkmToString("") + prevButtonState + "");
                    // Restored before showPage. Any button update queued later, for example while
                    // the new page activates, runs after this restore because invokeLater keeps
                    // order.
                    setWizardButtons(prevButtonState);

                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                    if((pageID == -1) || (pageID == currentPage))
                    {
                        Trace.logInfo(zkmToString(""), zkmToString("") + pageID + zkmToString(""));
                        Trace.logInfo(zkmToString(""), zkmToString(""));
                        return;
                    }

                    // The page being left is pushed only when the move really happens, so Back can
                    // report where the user came from.
                    pageHistory.addElement(new Integer(currentPage));
                    Trace.logInfo(zkmToString(""), zkmToString("") + pageID);
                    showPage(pageID);
                    Trace.logInfo(zkmToString(""), zkmToString(""));
                    return;
                }
                // Reached only when no card has the current ID.
                Trace.logError(zkmToString(""), zkmToString("") + currentPage);
            }

            // Strings are stored XOR-masked; this restores them.
            private String zkmToString(String s)
            {
                char[] chars = s.toCharArray();
                for(int i = 0; i < chars.length; i++)
                {
                    int key;
                    switch(i % 5)
                    {
                        case 0: key = 50; break;
                        case 1: key = 18; break;
                        case 2: key = 55; break;
                        case 3: key = 77; break;
                        default: key = 4; break;
                    }
                    chars[i] = (char)(chars[i] ^ key);
                }
                return new String(chars);
            }
        });
        t.start();
    }

    /**
     * Runs the page's onBack on a new thread. A move to a different page pops one history entry;
     * otherwise the previous buttons come back.
     */
    void jButtonBack_actionPerformed(ActionEvent e)
    {
        // we need to create a thread to run the following otherwise we block the UI
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                cardPanel.grabFocus();

                // Check all the pages, one by one.
                Component objCards[] = cardPanel.getComponents();
                for(int i = 0; i < objCards.length; i++)
                {
                    InterfaceWizardPanel wpanel = (InterfaceWizardPanel)objCards[i];
                    if(currentPage != wpanel.getID())
                        continue;
                
                    // The mask is saved before the buttons are cleared, so the stay branch can put
                    // it back.
                    int prevButtonState = buttonState;
           
                    setWizardButtons(0);

                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                    Trace.logInfo(zkmToString(""), zkmToString(""));
                    int pageID = wpanel.onBack();					
                    Trace.logInfo(zkmToString(""), zkmToString("") + pageID);

                    // On a move, the top history entry is popped whatever ID onBack returned, and
                    // the earlier buttons are not restored here.
                    if((pageID != -1) && (pageID != currentPage))
                    {
                        if(pageHistory.size() > 0)
                            pageHistory.removeElementAt(pageHistory.size() - 1);

                        Trace.logInfo(zkmToString(""), zkmToString("") + pageID);
                        showPage(pageID);
                    }
                    else
                    {
                        Trace.logInfo(zkmToString(""), zkmToString("") + pageID + zkmToString(""));
                        // A refused move (-1 or the same page) leaves the wizard where it was,
                        // with its earlier buttons.
                        setWizardButtons(prevButtonState);
                    }

                    Trace.logInfo(zkmToString(""), zkmToString("") + prevButtonState + "");
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
            }

            // Strings are stored XOR-masked; this restores them.
            private String zkmToString(String s)
            {
                char[] chars = s.toCharArray();
                for(int i = 0; i < chars.length; i++)
                {
                    int key;
                    switch(i % 5)
                    {
                        case 0: key = 52; break;
                        case 1: key = 95; break;
                        case 2: key = 91; break;
                        case 3: key = 124; break;
                        default: key = 2; break;
                    }
                    chars[i] = (char)(chars[i] ^ key);
                }
                return new String(chars);
            }
        });
        t.start();
    }

    /**
     * Handles Cancel on a new thread, so the modal confirmation box does not block the event
     * thread while the worker waits for an answer.
     */
    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                int dialogResult = JOptionPane.NO_OPTION;
                
                // When the button reads Finish or Done, Cancel closes at once and records the
                // wizard as not canceled.
                if(((buttonState & 0x02) == 0) && ((buttonState & 0x14) != 0))  // the button reads Finish or Done
                    closeWizard(false); // do not confirm and close
                else
                {
                    // Any answer other than Yes, including closing the box, leaves the wizard
                    // open.
                    dialogResult = JOptionPane.showConfirmDialog(JDialogWizard.this, 
                        resources.getString("JDialogWizard.DestructiveOperationConfirmCancel"),
                        resources.getString("JComponent.Warning"), JOptionPane.YES_NO_OPTION, 
                        JOptionPane.WARNING_MESSAGE);
                    if(dialogResult == JOptionPane.YES_OPTION)
                        closeWizard(true); // if cancel then close with cancel set to TRUE
                }
            }
        });
        t.start();
    }

    /**
     * Shuts down the wizard: it disables the buttons, records the cancel flag, calls onDestroy on
     * every card (not only the current one), then hides the dialog.
     */
    public void closeWizard(boolean canceled)
    {
        // This goes through the one-argument form, so the disable is queued and the method does
        // not wait for it.
        setWizardButtons(0);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        // The flag is set before the pages are destroyed and the dialog is hidden, so isCanceled
        // already holds the final value when the modal setVisible returns.
        setCanceled(canceled);

        Component objCards[] = cardPanel.getComponents();
        for(int i = 0; i < objCards.length; i++)
        {
            InterfaceWizardPanel wpanel = (InterfaceWizardPanel)objCards[i];
            wpanel.onDestroy();
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));      
        // Hiding the dialog goes through the centring override; with false it only calls the
        // superclass.
        setVisible(false);
    }

    /**
     * Escape always closes as canceled, with no confirmation, even on a Finish or Done page.
     */
    public boolean doEscape()
    {
        closeWizard(true);
        return true; // we processed the ESC, event should stop propagating
    }

    /**
     * Synchronized because closeWizard runs on worker threads while callers read the flag on other
     * threads.
     */
    public synchronized boolean isCanceled()
    {
        return canceled;
    }

    private synchronized void setCanceled(boolean state)
    {
        canceled = state;
    }

    public int getPreviousPageID()
    {
        // Example: after moving from page 1 to 2 to 3 the history is [1, 2], so this returns 2. It
        // returns -1 when the history is empty.
        int prevPage = -1;

        if(pageHistory.size() > 0)
            prevPage = ((Integer)pageHistory.elementAt(pageHistory.size() - 1)).intValue();
        
        return prevPage;
    }

    /**
     * Escape with any Ctrl, Alt or Shift modifier held is ignored.
     */
    void jpanelWizard_keyPressed(KeyEvent e)
    {
        int keyCode = e.getKeyCode();
        if(e.isControlDown())
            return;
        if(e.isAltDown())
            return;
        if(e.isShiftDown())
            return;

        // Escape is the only key handled. The close runs on a new thread, like the button
        // handlers.
        switch(keyCode)
        {
            case KeyEvent.VK_ESCAPE:
                Thread t = new Thread(new Runnable()
                {
                    public void run()
                    {
                        cardPanel.grabFocus();

                        // Check all the pages, one by one.
                        Component objCards[] = cardPanel.getComponents();
                        for(int i = 0; i < objCards.length; i++)
                        {
                            InterfaceWizardPanel wpanel = (InterfaceWizardPanel)objCards[i];
                            if(currentPage != wpanel.getID())
                                continue;
                            // Closes only if some card has the current ID, so nothing happens
                            // before the first page is shown.
                            closeWizard(true);
                        }
                    }
                });
                t.start();
        }
    }

    /**
     * This method shows the busy cursor.
     */
    public void showBusyCursor()
    {
        // Queued onto the event thread, so page code running on a worker thread can call it
        // directly.
        SwingUtilities.invokeLater(new Runnable()  
        {
            public void run() 
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
        });
    }
    
    /**
     * This method shows the normal cursor.
     */
    public void showNormalCursor()
    {
        // Queued after any earlier cursor change, so the last call made is the one that takes
        // effect.
        SwingUtilities.invokeLater(new Runnable()  
        {
            public void run() 
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });        
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError and keeps
     * the original as its cause.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

    // Strings are stored XOR-masked; this restores them.
    private static String zkmToString(String s)
    {
        // Inside each inner class above, an unqualified call to this name resolves to that class's
        // own copy with its own five keys, not to this one.
        char[] chars = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
                case 0: key = 23; break;
                case 1: key = 84; break;
                case 2: key = 42; break;
                case 3: key = 64; break;
                default: key = 72; break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
}
